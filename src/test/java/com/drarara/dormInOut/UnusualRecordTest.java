/*
 * Covers the unusual-record endpoints: the CRUD cycle, the page query filtered by dept tree, date
 * range and type, sign marking, the per-student count of no-swipe days and the list of sign types.
 * Records are inserted directly with record, while rows the service makes through save and submit
 * are deleted by student id after the test. The expectations fix both which rows come back and in
 * what order.
 */
package com.drarara.dormInOut;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UnusualRecordTest extends TestSupport {

	/**
	 * Inserts one unusual record of a student on a day, with the type code as given.
	 */
	private void record(long id, long studentId, String day, String type) {
		row("dorm_inout_unusual_record", "id", id, "student_id", studentId, "unusual_day", day, "unusual_type", type);
	}

	/**
	 * Sign type and remark joined by '|', e.g. "2|病假"; CONCAT_WS skips NULLs, so an unsigned
	 * record gives an empty string.
	 */
	private String sign(long id) {
		return jdbc.queryForObject("SELECT CONCAT_WS('|', sign_type, sign_remark) FROM dorm_inout_unusual_record WHERE id = ?", String.class, id);
	}

	@Test
	void saveDetailUpdateSubmitListAndRemove() throws Exception {
		afterwards("DELETE FROM dorm_inout_unusual_record WHERE student_id IN (970001, 970002)");
		// The day is sent with a midnight time; detail later returns it in the same yyyy-MM-dd
		// HH:mm:ss form.
		String json = "{\"studentId\":\"970001\",\"unusualDay\":\"2001-07-01 00:00:00\",\"unusualType\":\"4\"}";
		call(post("/unusualrecord/save").contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(jsonPath("$.success").value(true));
		String id = jdbc.queryForObject("SELECT id FROM dorm_inout_unusual_record WHERE student_id = 970001", String.class);
		// Only the type changes, from 4 to 2; detail then shows the saved day kept.
		call(post("/unusualrecord/update").contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id + "\",\"unusualType\":\"2\"}"));
		// A second student's record, submitted without a day, which the list must still count.
		call(post("/unusualrecord/submit").contentType(MediaType.APPLICATION_JSON).content("{\"studentId\":\"970002\",\"unusualType\":\"1\"}"));
		call(get("/unusualrecord/detail").param("id", id))
			.andExpect(jsonPath("$.data.unusualType").value("2")).andExpect(jsonPath("$.data.unusualDay").value("2001-07-01 00:00:00"));
		call(get("/unusualrecord/list").param("unusualDay", "2001-07-01 00:00:00")).andExpect(jsonPath("$.data.records[*].id", contains(id)));
		// After remove, the first student's record no longer lists, while the submitted one
		// remains.
		call(post("/unusualrecord/remove").param("ids", id));
		call(get("/unusualrecord/list").param("studentId", "970001")).andExpect(jsonPath("$.data.total").value(0));
		call(get("/unusualrecord/list").param("studentId", "970002")).andExpect(jsonPath("$.data.total").value(1));
	}

	@Test
	void pageFiltersByDeptTreeDateRangeAndType() throws Exception {
		// Dept 970101 is a child of 970100, so student 970011 is in the tree; 970012's dept 970200
		// is outside it.
		row("blade_dept", "id", 970100L, "parent_id", 0L, "dept_name", "学院");
		row("blade_dept", "id", 970101L, "parent_id", 970100L, "dept_name", "系");
		student(970011L, null, 970101L);
		student(970012L, null, 970200L);
		// Of 970011's type 4 records the first lies before the range; 970014 has type 1 and 970015
		// belongs to the other student, leaving 970012 and 970013.
		record(970011L, 970011L, "2001-07-02", "4");
		record(970012L, 970011L, "2001-07-03", "4");
		record(970013L, 970011L, "2001-07-04", "4");
		record(970014L, 970011L, "2001-07-03", "1");
		record(970015L, 970012L, "2001-07-03", "4");
		// The range includes both days, results come latest day first, so 970013 precedes 970012,
		// and deptName is the student's dept 系 rather than the queried root.
		call(get("/unusualrecord/page").param("deptId", "970100").param("date", "2001-07-03,2001-07-04").param("unusualType", "4"))
			.andExpect(jsonPath("$.data.records[*].id", contains("970013", "970012")))
			.andExpect(jsonPath("$.data.records[0].deptName").value("系"));
	}

	@Test
	void signSaveMarksEveryIdAndChangeTypeOne() throws Exception {
		record(970021L, 970021L, "2001-07-05", "4");
		record(970022L, 970022L, "2001-07-05", "2");
		// ids is comma-separated; every listed record gets the same sign type and remark, whatever
		// its unusual type.
		call(post("/unusualrecord/signSave").param("ids", "970021,970022").param("signType", "2").param("signRemark", "病假"))
			.andExpect(jsonPath("$.success").value(true));
		assertThat(sign(970021L)).isEqualTo("2|病假");
		assertThat(sign(970022L)).isEqualTo("2|病假");
		// changeType sets only the sign type of one record; its remark stays.
		call(post("/unusualrecord/changeType").param("id", "970022").param("signType", "3")).andExpect(jsonPath("$.success").value(true));
		assertThat(sign(970022L)).isEqualTo("3|病假");
	}

	@Test
	void notInSchoolListCountsTheNoSwipeDaysInTheRange() throws Exception {
		// Student 970031 has type 4 records on three days in a row; 970032 has only a type 1
		// record.
		student(970031L, null, null);
		student(970032L, null, null);
		record(970031L, 970031L, "2001-07-10", "4");
		record(970032L, 970031L, "2001-07-11", "4");
		record(970033L, 970031L, "2001-07-12", "4");
		record(970034L, 970032L, "2001-07-11", "1");
		String range = "Tue Jul 10 2001 12:00:00 GMT+0800 (中国标准时间),Wed Jul 11 2001 12:00:00 GMT+0800 (中国标准时间)";
		// The range runs from noon of the first day to noon of the second, so two of the three
		// days count; the key matches both student numbers, but only 970031, with type 4 days, is
		// listed.
		call(get("/unusualrecord/getNotInSchoolList").param("date", range).param("queryKey", "T97003"))
			.andExpect(jsonPath("$.data.records[*].studentNo", contains("T970031"))).andExpect(jsonPath("$.data.records[0].noneRecordNum").value(2));
	}

	@Test
	void signListIsTheLeaveTypes() throws Exception {
		// A leave type added here must appear among the sign types, alongside any already in the
		// table.
		row("stuwork_leave_type", "id", 970041L, "type_name", "实习");
		call(get("/unusualrecord/getSignList")).andExpect(jsonPath("$.data[*].typeName", hasItem("实习")));
	}
}
