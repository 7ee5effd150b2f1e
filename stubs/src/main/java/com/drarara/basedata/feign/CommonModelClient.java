package com.drarara.basedata.feign;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the card system's models, computed from the card_io_record and base_student stand-in
 * tables: studentNoRecord (students with no swipe between startTime and endTime),
 * studentUnusualRecord (each student's latest swipe in that window) and existRecord (swipes since
 * startTime, oldest first).
 */
@Component
@AllArgsConstructor
public class CommonModelClient implements ICommonModelClient {

	private static final String COLUMNS = "SELECT r.outid OUTID, DATE_FORMAT(r.opertime, '%Y-%m-%d %H:%i:%s') OPERTIME, r.iotype IOTYPE FROM card_io_record r";

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<List<Map<String, Object>>> getModelJson(String code, Map<String, String> params) {
		String start = params.get("startTime");
		String end = params.get("endTime");
		switch (code) {
			case "studentNoRecord":
				return R.data(jdbcTemplate.queryForList("SELECT s.student_no OUTID FROM base_student s WHERE NOT EXISTS"
					+ " (SELECT 1 FROM card_io_record r WHERE r.outid = s.student_no AND r.opertime BETWEEN ? AND ?)", start, end));
			case "studentUnusualRecord":
				return R.data(jdbcTemplate.queryForList(COLUMNS + " WHERE r.opertime BETWEEN ? AND ? AND NOT EXISTS (SELECT 1 FROM card_io_record x"
					+ " WHERE x.outid = r.outid AND x.opertime BETWEEN ? AND ? AND (x.opertime > r.opertime OR x.opertime = r.opertime AND x.id > r.id))",
					start, end, start, end));
			case "existRecord":
				return R.data(jdbcTemplate.queryForList(COLUMNS + " WHERE r.opertime >= ? ORDER BY r.opertime, r.id", start));
			default:
				return R.fail("未知模型：" + code);
		}
	}
}
