/*
 * Runs the collect endpoint over day ranges and checks the exception records and no-swipe streaks
 * it writes from seeded swipes, leaves and holidays. Everything collect writes in the tested month
 * is deleted afterwards. Each student's number is T plus the id, matching the outid of a swipe.
 * The last test turns the sync setting off and expects both entry points to refuse.
 */
package com.drarara.dormInOut;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class CollectTest extends TestSupport {

	@BeforeEach
	void removeWhatCollectMakes() {
		afterwards("DELETE FROM dorm_inout_unusual_record WHERE unusual_day BETWEEN '2001-05-01' AND '2001-05-31'");
		afterwards("DELETE FROM dorm_inout_not_in_school WHERE start_day BETWEEN '2001-05-01' AND '2001-05-31'");
	}

	/**
	 * In these seeds iotype 0 is an in swipe and 1 an out swipe, judging by the late-back and
	 * not-back records they produce.
	 */
	private void swipe(long id, String studentNo, String time, String ioType) {
		row("card_io_record", "id", id, "outid", studentNo, "opertime", time, "iotype", ioType);
	}

	private void collect(String times) throws Exception {
		// times is a first,last pair of days, both included, as a range of three days giving a
		// three-day streak shows.
		call(post("/unusualrecord/collect").param("times", times)).andExpect(jsonPath("$.success").value(true));
	}

	private List<Map<String, Object>> records(String studentIds) {
		// Keeps only the hour and minute of the swipe, null when the record has none, and orders
		// rows by student so that assertions can list them in order.
		return jdbc.queryForList("SELECT student_id, unusual_type, DATE_FORMAT(unusual_time, '%H:%i') at, sign_type FROM dorm_inout_unusual_record"
			+ " WHERE student_id IN (" + studentIds + ") ORDER BY student_id, unusual_day");
	}

	@Test
	void aDayOfSwipesBecomesNoSwipeNotBackAndLateBackRecords() throws Exception {
		student(940001L, null, null);
		student(940002L, null, null);
		student(940003L, null, null);
		// For 940002 an in at 07:30 followed by an out at 20:00 with no return gives not back at
		// the out time; 940001, with no swipe at all, gets type 4.
		swipe(940001L, "T940002", "2001-05-10 07:30:00", "0");
		swipe(940002L, "T940002", "2001-05-10 20:00:00", "1");
		swipe(940003L, "T940003", "2001-05-10 23:30:00", "0");
		collect("2001-05-10,2001-05-10");
		// Collecting the same day twice must still leave one record per student, so collect
		// replaces its earlier output.
		collect("2001-05-10,2001-05-10");
		assertThat(records("940001, 940002, 940003")).extracting(r -> r.get("student_id"), r -> r.get("unusual_type"), r -> r.get("at"))
			.containsExactly(tuple(940001L, "4", null), tuple(940002L, "2", "20:00"), tuple(940003L, "1", "23:30"));
	}

	private List<Map<String, Object>> streaks(long studentId) {
		return jdbc.queryForList("SELECT DATE_FORMAT(start_day, '%d') s, DATE_FORMAT(end_day, '%d') e, days FROM dorm_inout_not_in_school WHERE student_id = ?", studentId);
	}

	@Test
	void threeDaysWithoutSwipesMakeOneStreakOfThreeDays() throws Exception {
		student(940011L, null, null);
		collect("2001-05-01,2001-05-03");
		// One no-swipe record per day, and the three days merge into a single streak of 3.
		assertThat(records("940011")).hasSize(3);
		assertThat(streaks(940011L)).extracting(r -> r.get("s"), r -> r.get("e"), r -> r.get("days")).containsExactly(tuple("01", "03", 3));
	}

	@Test
	void collectingTheLastDayAgainRebuildsItsStreak() throws Exception {
		student(940031L, null, null);
		collect("2001-05-10,2001-05-11");
		// A later run for the next day extends the existing streak, and running it again does not
		// count the day twice.
		collect("2001-05-12,2001-05-12");
		collect("2001-05-12,2001-05-12");
		assertThat(streaks(940031L)).extracting(r -> r.get("s"), r -> r.get("e"), r -> r.get("days")).containsExactly(tuple("10", "12", 3));
		swipe(940031L, "T940031", "2001-05-12 10:00:00", "0");
		// Once a swipe falls on the last day, collecting that day again takes it off the streak.
		collect("2001-05-12,2001-05-12");
		assertThat(streaks(940031L)).extracting(r -> r.get("s"), r -> r.get("e"), r -> r.get("days")).containsExactly(tuple("10", "11", 2));
	}

	@Test
	void autoSignTakesOwnLeaveThenHolidayThenClassLeave() throws Exception {
		row("base_class", "id", 940020L, "class_name", "请假班");
		student(940021L, 940020L, null);
		student(940022L, null, null);
		student(940023L, 940020L, null);
		row("stuwork_leave", "id", 940021L, "student_id", 940021L, "leave_type", 2L, "start_time", "2001-05-19 08:00:00", "end_time", "2001-05-21 18:00:00");
		row("stuwork_holiday_leave", "id", 940022L, "student_id", 940022L, "start_day", "2001-05-20", "end_day", "2001-05-20");
		row("stuwork_class_leave", "id", 940020L, "class_id", 940020L, "leave_type", 3L, "start_time", "2001-05-20 00:00:00", "end_time", "2001-05-20 23:59:59");
		collect("2001-05-20,2001-05-20");
		assertThat(records("940021, 940022, 940023")).extracting(r -> r.get("sign_type")).containsExactly(2L, 123456L, 3L);
	}

	@Test
	void bothRefuseWhenTheSyncIsOff() throws Exception {
		// With the setting at 0, collect and autoRecord both refuse with the same message instead
		// of running.
		setting("dorm_inout_enable", "0");
		call(post("/unusualrecord/collect").param("times", "2001-05-10,2001-05-10"))
			.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("未开启门禁同步！"));
		call(post("/unusualrecord/autoRecord")).andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("未开启门禁同步！"));
	}
}
