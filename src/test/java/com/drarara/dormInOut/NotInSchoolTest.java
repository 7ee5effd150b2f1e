/*
 * Covers the not-in-school streak records: the CRUD endpoints, the page query with its dept-tree,
 * date-range and minimum-days filters, and the service lookups by day. Streaks are inserted
 * directly with streak, while rows the service makes through save and submit are deleted by
 * student id after the test. Date ranges are sent as two browser Date strings joined by a comma,
 * and the tests fix how they are read in China time.
 */
package com.drarara.dormInOut;

import com.drarara.dormInOut.service.INotInSchoolService;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class NotInSchoolTest extends TestSupport {

	@Autowired
	private INotInSchoolService notInSchoolService;

	/**
	 * Inserts one streak of a student with end_status 0; days is taken as given and the callers
	 * keep it equal to the inclusive day count, e.g. a streak over the first to the third of a
	 * month has days 3.
	 */
	private void streak(long id, long studentId, String start, String end, int days) {
		row("dorm_inout_not_in_school", "id", id, "student_id", studentId, "start_day", start, "end_day", end, "days", days, "end_status", 0);
	}

	@Test
	void saveDetailUpdateSubmitAndRemoveHidesFromList() throws Exception {
		afterwards("DELETE FROM dorm_inout_not_in_school WHERE student_id IN (920001, 920002)");
		String json = "{\"studentId\":\"920001\",\"startDay\":\"2001-01-01\",\"endDay\":\"2001-01-02\",\"days\":2}";
		call(post("/notinschool/save").contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(jsonPath("$.success").value(true));
		// The service assigns the id, so it is read back to drive update, detail and remove.
		String id = jdbc.queryForObject("SELECT id FROM dorm_inout_not_in_school WHERE student_id = 920001", String.class);
		// Only id and days are sent; detail later still shows the saved end day, so fields left
		// out keep their stored values.
		call(post("/notinschool/update").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id + "\",\"days\":3}"));
		call(post("/notinschool/submit").contentType(MediaType.APPLICATION_JSON).content("{\"studentId\":\"920002\",\"days\":1}"));
		call(get("/notinschool/detail").param("id", id)).andExpect(jsonPath("$.data.days").value(3)).andExpect(jsonPath("$.data.endDay").value("2001-01-02"));
		call(get("/notinschool/list").param("studentId", "920002")).andExpect(jsonPath("$.data.total").value(1));
		// Remove is logical: the row stays with is_deleted 1, as the last assertion checks, yet
		// the list no longer counts it.
		call(post("/notinschool/remove").param("ids", id)).andExpect(jsonPath("$.success").value(true));
		call(get("/notinschool/list").param("studentId", "920001")).andExpect(jsonPath("$.data.total").value(0));
		assertThat(jdbc.queryForObject("SELECT is_deleted FROM dorm_inout_not_in_school WHERE id = ?", Integer.class, id)).isEqualTo(1);
	}

	@Test
	void pageFindsLongStreaksOfTheDeptTreeInTheRange() throws Exception {
		row("blade_dept", "id", 920100L, "parent_id", 0L, "dept_name", "学院");
		row("blade_dept", "id", 920101L, "parent_id", 920100L, "dept_name", "系");
		row("blade_dept", "id", 920102L, "parent_id", 920101L, "dept_name", "专业");
		row("blade_dept", "id", 920200L, "parent_id", 0L, "dept_name", "其他");
		// Student 920011 is in a dept two levels below 920100, while 920012 is under an unrelated
		// root.
		student(920011L, null, 920102L);
		student(920012L, null, 920200L);
		streak(920011L, 920011L, "2001-03-01", "2001-03-02", 2);
		streak(920012L, 920012L, "2001-03-01", "2001-03-02", 2);
		// Five days long and in the student's tree, but in February, outside the March range.
		streak(920013L, 920011L, "2001-02-01", "2001-02-05", 5);
		String range = "Thu Mar 01 2001 12:00:00 GMT+0800 (中国标准时间),Sat Mar 10 2001 12:00:00 GMT+0800 (中国标准时间)";
		// With days 2 only the March streak of the student under the tree matches, and deptName is
		// the student's own dept, not the queried root.
		call(get("/notinschool/page").param("deptId", "920100").param("date", range).param("days", "2"))
			.andExpect(jsonPath("$.data.records[*].id", contains("920011"))).andExpect(jsonPath("$.data.records[0].deptName").value("专业"));
		// without days the configured 3 days apply
		call(get("/notinschool/page").param("deptId", "920100").param("date", range)).andExpect(jsonPath("$.data.total").value(0));
		// with no date, the seven days ending yesterday
		streak(920014L, 920012L, LocalDate.now().minusDays(3).toString(), LocalDate.now().minusDays(1).toString(), 3);
		// The key selects student 920012, whose March streak lies outside the default window, so
		// only the recent three-day streak, long enough for the configured minimum, is returned.
		call(get("/notinschool/page").param("queryKey", "920012")).andExpect(jsonPath("$.data.records[*].id", contains("920014")));
	}

	@Test
	void pageReadsAMidnightBrowserRangeInChinaTime() throws Exception {
		student(920031L, null, null);
		streak(920031L, 920031L, "2001-02-25", "2001-03-01", 5);
		streak(920032L, 920031L, "2001-02-20", "2001-02-28", 9);
		String range = "Thu Mar 01 2001 00:00:00 GMT+0800 (中国标准时间),Sat Mar 10 2001 00:00:00 GMT+0800 (中国标准时间)";
		// Both ends are midnight at GMT+8, the previous afternoon in UTC; the streak ending on the
		// first of March must be found and the one ending the day before must not, so the start is
		// read as that March day itself.
		call(get("/notinschool/page").param("queryKey", "920031").param("date", range).param("days", "1"))
			.andExpect(jsonPath("$.data.records[*].id", contains("920031")));
	}

	@Test
	void queryByTimeAndDeleteByTime() {
		// Three streaks of one student: three days, then after a one-day gap a single day, then
		// two days after another gap.
		streak(920021L, 920021L, "2001-04-01", "2001-04-03", 3);
		streak(920022L, 920021L, "2001-04-05", "2001-04-05", 1);
		streak(920023L, 920021L, "2001-04-07", "2001-04-08", 2);
		// queryByTime finds the streak that covers a day, here the first streak's last day, and
		// gives null for the gap day after it.
		assertThat(notInSchoolService.queryByTime("2001-04-03", 920021L).getId()).isEqualTo(920021L);
		assertThat(notInSchoolService.queryByTime("2001-04-04", 920021L)).isNull();
		// Of the streaks touching this range only the single-day one is removed; the streak
		// beginning on the range's first day and the one after the range are kept.
		notInSchoolService.deleteByTime("2001-04-01", "2001-04-05");
		assertThat(jdbc.queryForList("SELECT id FROM dorm_inout_not_in_school WHERE student_id = 920021", Long.class)).containsExactly(920021L, 920023L);
	}
}
