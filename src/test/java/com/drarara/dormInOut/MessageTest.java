/*
 * Exercises the daily statistics messages sent to counsellors, dept managers and building admins.
 * Each test starts from one class whose counsellor is teacher TT950001, builds students with their
 * swipes or unusual records for yesterday, calls an endpoint, and reads the thirdpart_message rows
 * written for a teacher. The expected text is the fixed sentence built by counts, so any change of
 * wording or of a count breaks these assertions. The service inserts messages itself, so those for
 * teachers numbered TT95… are deleted after each test.
 */
package com.drarara.dormInOut;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class MessageTest extends TestSupport {

	/**
	 * Yesterday's ISO date, recomputed before each test so swipes and records fall on the day
	 * autoRecord and the statistics look at.
	 */
	private String yesterday;

	@BeforeEach
	void aCounsellorOfAClass() {
		yesterday = LocalDate.now().minusDays(1).toString();
		row("base_class", "id", 950001L, "class_name", "一班", "dept_id", 950001L);
		row("stuwork_dept_manager", "id", 950001L, "teacher_no", "TT950001", "manager_type", "counselor", "manager_id", 950001L);
		afterwards("DELETE FROM thirdpart_message WHERE person_no LIKE 'TT95%'");
	}

	private List<String> messages(String teacherNo) {
		return jdbc.queryForList("SELECT content FROM thirdpart_message WHERE person_no = ?", String.class, teacherNo);
	}

	/**
	 * Builds the expected message; the not-returned and temporary-stay counts are always 0 here.
	 * For example, counts(2, 1, 0, 1, 0) reads 总人数2人, 晚归人员1人, 晚出人员0人, 未刷卡人员1人, 在寝人数0人.
	 */
	private static String counts(int all, int laterBack, int laterOut, int noneRecord, int inRoom) {
		return "今天统计总人数" + all + "人，晚归人员" + laterBack + "人、未归人员0人、晚出人员" + laterOut + "人、未刷卡人员" + noneRecord
			+ "人、临时外宿人员0人、在寝人数" + inRoom + "人；请点击查看详情。";
	}

	@Test
	void autoRecordCollectsYesterdayAndTellsTheCounsellor() throws Exception {
		// Both students are in the class, but only T950002 swipes in, at 23:30 yesterday, so
		// autoRecord must find one late return and one student with no swipe, as counts(2, 1, 0,
		// 1, 0) expects.
		student(950001L, 950001L, null);
		student(950002L, 950001L, null);
		row("card_io_record", "id", 950001L, "outid", "T950002", "opertime", yesterday + " 23:30:00", "iotype", "0");
		// autoRecord writes unusual and not-in-school rows itself, so they are deleted by student
		// id rather than through row.
		afterwards("DELETE FROM dorm_inout_unusual_record WHERE student_id IN (950001, 950002)");
		afterwards("DELETE FROM dorm_inout_not_in_school WHERE student_id IN (950001, 950002)");
		call(post("/unusualrecord/autoRecord")).andExpect(jsonPath("$.success").value(true));
		assertThat(messages("TT950001")).containsExactly(counts(2, 1, 0, 1, 0));
		// Besides the content, the message must carry this title, the app send type and the
		// dorm_inout_message app address key.
		assertThat(jdbc.queryForList("SELECT CONCAT_WS('|', title, send_type, addr_key_app) FROM thirdpart_message WHERE person_no = 'TT950001'", String.class))
			.containsExactly("宿舍进出异常统计|app|dorm_inout_message");
	}

	@Test
	void testSendsTheDaysCountsToDeptsAndBuildingAdmins() throws Exception {
		// One student of the class and of dept 950001 sleeps in a room of a building whose admin
		// is TT950003; dept 950001 has manager TT950002.
		row("blade_dept", "id", 950001L, "parent_id", 0L, "dept_name", "学院");
		row("stuwork_dept_manager", "id", 950002L, "teacher_no", "TT950002", "manager_type", "dept", "manager_id", 950001L);
		row("dorm_building", "id", 950001L, "building_name", "一号楼", "admin_no", "TT950003");
		row("dorm_room", "id", 950001L, "building_id", 950001L, "room_name", "101");
		student(950003L, 950001L, 950001L);
		// io_flag 0 counts as in the room, giving 在寝人数1人.
		row("dorm_bed", "id", 950001L, "room_id", 950001L, "bed_name", "1", "student_id", 950003L, "io_flag", "0");
		// A type 3 record yesterday shows up as one late-out student in counts(1, 0, 1, 0, 1).
		row("dorm_inout_unusual_record", "id", 950001L, "student_id", 950003L, "unusual_day", yesterday, "unusual_type", "3");
		// The same text must reach all three: the class counsellor, the dept manager and the
		// building admin.
		call(post("/unusualrecord/test")).andExpect(jsonPath("$.success").value(true));
		assertThat(messages("TT950001")).containsExactly(counts(1, 0, 1, 0, 1));
		assertThat(messages("TT950002")).containsExactly(counts(1, 0, 1, 0, 1));
		assertThat(messages("TT950003")).containsExactly(counts(1, 0, 1, 0, 1));
	}

	@Test
	void noCounsellorMessageWhenItsSwitchIsOff() throws Exception {
		// Turns off the counsellor switch in dorm_inout_config; setting puts the old value back
		// after the test.
		setting("tutor_message_enable", "0");
		call(post("/unusualrecord/test")).andExpect(jsonPath("$.success").value(true));
		assertThat(messages("TT950001")).isEmpty();
	}
}
