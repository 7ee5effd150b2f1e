/*
 * Checks that the dorm clock-record query, given a key that matches only part of one student's
 * name, returns only that student's swipes. Each of the two students has one swipe with a
 * different iotype, so the single row's student number and its iotype show that no other swipe
 * leaked in.
 */
package com.drarara.dormInOut;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.DormClockRecordVO;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class DormClockRecordTest extends TestSupport {

	@Autowired
	private IUnusualRecordService unusualRecordService;

	@Test
	void queryKeyKeepsOneStudentsSwipes() {
		row("base_student", "id", 910001L, "student_no", "T910001", "student_name", "张三丰");
		row("base_student", "id", 910002L, "student_no", "T910002", "student_name", "李四");
		row("card_io_record", "id", 910001L, "outid", "T910001", "opertime", "2001-01-01 08:00:00", "iotype", "1");
		row("card_io_record", "id", 910002L, "outid", "T910002", "opertime", "2001-01-01 09:00:00", "iotype", "0");
		DormClockRecordVO query = new DormClockRecordVO();
		// The key is part of the name and not of the student number, so the match must come from
		// the name.
		query.setQueryKey("三丰");
		List<DormClockRecordVO> records = unusualRecordService.queryDormClockRecord(new Page<>(1, 10), query).getRecords();
		assertThat(records).extracting(DormClockRecordVO::getStudentNo).containsExactly("T910001");
		assertThat(records.get(0).getIotype()).isEqualTo("1");
	}
}
