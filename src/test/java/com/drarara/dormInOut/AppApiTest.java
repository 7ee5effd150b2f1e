/*
 * Drives the app-facing exception endpoints over HTTP against rows seeded before each test. The
 * seed is two classes in one department, one building with one room, three students with beds and
 * one exception each, a leave for one student and a swipe for another. Each test checks the JSON
 * of one endpoint. Some calls run through as with a user id, so the data is limited to that
 * teacher's classes or that student's own records.
 */
package com.drarara.dormInOut;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Class 1 (teacher 980001) holds student 980001, in room 101 and back late, and student 980002, out,
 * on leave and without a swipe; class 2 (another teacher) holds student 980003, out and not back.
 */
class AppApiTest extends TestSupport {

	private static final String API = "/v1/api/dorm/inout/unusual/";

	/**
	 * The single day on which every seeded record, the leave and the swipe fall; the tests pass it
	 * as date or dimension.
	 */
	private static final String DAY = "2001-08-01";

	@BeforeEach
	void twoClasses() {
		row("base_class", "id", 980001L, "class_name", "1班", "dept_id", 980001L, "teacher_id", 980001L);
		row("base_class", "id", 980002L, "class_name", "2班", "dept_id", 980001L, "teacher_id", 980002L);
		row("dorm_building", "id", 980001L, "building_name", "一号楼");
		row("dorm_room", "id", 980001L, "building_id", 980001L, "room_name", "101");
		// Students 980001 and 980002 go to class 1 and 980003 to class 2; the endpoints show each
		// one's number as T plus its id, which is also what the swipe's outid carries.
		student(980001L, 980001L, 980001L);
		student(980002L, 980001L, 980001L);
		student(980003L, 980002L, 980001L);
		// io_flag 0 marks the one student counted in the room (inRoomNum 1 for class 1); the two
		// with 1 are the students who are out.
		row("dorm_bed", "id", 980001L, "room_id", 980001L, "bed_name", "1", "student_id", 980001L, "io_flag", "0");
		row("dorm_bed", "id", 980002L, "room_id", 980001L, "bed_name", "2", "student_id", 980002L, "io_flag", "1");
		row("dorm_bed", "id", 980003L, "room_id", 980001L, "bed_name", "3", "student_id", 980003L, "io_flag", "1");
		// One record per student, using the record type codes: 1 late back for 980001, 4 no swipe
		// for 980002 and 2 not back for 980003.
		row("dorm_inout_unusual_record", "id", 980001L, "student_id", 980001L, "unusual_day", DAY, "unusual_type", "1");
		row("dorm_inout_unusual_record", "id", 980002L, "student_id", 980002L, "unusual_day", DAY, "unusual_type", "4");
		row("dorm_inout_unusual_record", "id", 980003L, "student_id", 980003L, "unusual_day", DAY, "unusual_type", "2");
		// The leave covers only part of the day, yet it is enough for 980002 to count in
		// sleepoverNum.
		row("stuwork_leave", "id", 980002L, "student_id", 980002L, "leave_type", 1L, "start_time", DAY + " 08:00:00", "end_time", DAY + " 20:00:00");
		// The latest swipe of 980001, which inOutRoomRecord must return as opertime.
		row("card_io_record", "id", 980001L, "outid", "T980001", "opertime", DAY + " 23:10:00", "iotype", "0");
	}

	@Test
	void classAndBuildingCountersOfTheDay() throws Exception {
		// deptId 980001 holds both classes, so both come back in class order. Only class 1 carries
		// the late-back, no-swipe, leave and in-room counts, and class 2 the not-back count.
		call(get(API + "classUnusualRecord").param("date", DAY).param("deptId", "980001"))
			.andExpect(jsonPath("$.data[*].className", contains("1班", "2班")))
			.andExpect(jsonPath("$.data[0].countNum").value(2)).andExpect(jsonPath("$.data[0].laterBackNum").value(1))
			.andExpect(jsonPath("$.data[0].noneRecordNum").value(1)).andExpect(jsonPath("$.data[0].sleepoverNum").value(1))
			.andExpect(jsonPath("$.data[0].inRoomNum").value(1)).andExpect(jsonPath("$.data[1].neverBackNum").value(1));
		// By building every student counts, because all three beds are in the one room.
		call(get(API + "buildingUnusualRecord").param("date", DAY).param("buildingId", "980001"))
			.andExpect(jsonPath("$.data[*].buildingName", contains("一号楼"))).andExpect(jsonPath("$.data[0].countNum").value(3))
			.andExpect(jsonPath("$.data[0].neverBackNum").value(1));
	}

	@Test
	void detailsOfAClassByTypeAndStudent() throws Exception {
		// The fragment 9800 matches both students by number, and classId keeps 980003 out.
		call(get(API + "unusualRecordDetails").param("date", DAY).param("classId", "980001").param("studentInfo", "9800"))
			.andExpect(jsonPath("$.data.records[*].studentNo", contains("T980001", "T980002")));
		// Building and type 4 leave only record 980002; its id comes back as a string because of
		// ToStringSerializer.
		call(get(API + "unusualRecordDetails").param("date", DAY).param("buildingId", "980001").param("unusualType", "4"))
			.andExpect(jsonPath("$.data.records[*].id", contains("980002")));
	}

	@Test
	void updateSignTypeByIdMarksEachRecordThereIs() throws Exception {
		// 980002 is not listed, so its sign_type stays null. 980009 names no record, yet the call
		// still reports true.
		call(get(API + "updateSignTypeById").param("ids", "980001,980009,980003").param("signType", "1").param("signRemark", "事假"))
			.andExpect(jsonPath("$.data").value(true));
		assertThat(jdbc.queryForList("SELECT sign_type FROM dorm_inout_unusual_record WHERE id BETWEEN 980001 AND 980003 ORDER BY id", Long.class))
			.containsExactly(1L, null, 1L);
	}

	@Test
	void inOutRoomRecordOfAStudent() throws Exception {
		// A lookup by number returns the student's room, flag and last swipe.
		call(get(API + "inOutRoomRecord").param("inputVal", "T980001"))
			.andExpect(jsonPath("$.data.success").value(true)).andExpect(jsonPath("$.data.roomName").value("101"))
			.andExpect(jsonPath("$.data.ioFlag").value("0")).andExpect(jsonPath("$.data.opertime").value(DAY + " 23:10:00"));
		// An unknown number yields success false rather than an error.
		call(get(API + "inOutRoomRecord").param("inputVal", "T989999")).andExpect(jsonPath("$.data.success").value(false));
	}

	@Test
	void abnormalAnalysisCoversOnlyTheTeachersClasses() throws Exception {
		// As teacher 980001 only class 1 comes back, even though class 2 also has a record that
		// day.
		as(980001L, get(API + "abnormalAnalysis").param("dimension", DAY))
			.andExpect(jsonPath("$.data[*].className", contains("1班"))).andExpect(jsonPath("$.data[0].laterBackNum").value(1))
			.andExpect(jsonPath("$.data[0].sleepoverNum").value(1));
	}

	@Test
	void abnormalAnalysisDetailsByType() throws Exception {
		// Each pair is a type and the only student number expected for it when the list is
		// narrowed by the prefix T98.
		String[][] expected = {{"inRoom", "T980001"}, {"outRoom", "T980002"}, {"sleepover", "T980002"}, {"goSchool", "T980001"}};
		for (String[] typeAndStudent : expected) {
			as(980001L, get(API + "abnormalAnalysisDetails").param("dimension", DAY).param("type", typeAndStudent[0]).param("inputVal", "T98"))
				.andExpect(jsonPath("$.data.records[*].studentNo", contains(typeAndStudent[1])));
		}
		// With id 980002, class 2's id, the out list switches to that class and shows T980003.
		as(980001L, get(API + "abnormalAnalysisDetails").param("dimension", DAY).param("type", "outRoom").param("id", "980002"))
			.andExpect(jsonPath("$.data.records[*].studentNo", contains("T980003")));
	}

	@Test
	void studentUnusualRecordIsTheStudentsOwn() throws Exception {
		// Calling as student 980003 with a month returns only that student's own not-back record.
		as(980003L, get(API + "studentUnusualRecord").param("time", "2001-08"))
			.andExpect(jsonPath("$.data[*].unusualType", contains("2")));
	}
}
