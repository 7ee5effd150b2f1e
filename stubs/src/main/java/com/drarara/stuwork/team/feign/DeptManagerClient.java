package com.drarara.stuwork.team.feign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for student work's dept manager client, from the stuwork_dept_manager stand-in table.
 */
@Component
@AllArgsConstructor
public class DeptManagerClient implements IDeptManagerClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<List<Map<String, Object>>> listDeptManager(String type) {
		Map<String, List<String>> idsByTeacher = new LinkedHashMap<>();
		jdbcTemplate.queryForList("SELECT teacher_no, manager_id FROM stuwork_dept_manager WHERE manager_type = ? ORDER BY id", type)
			.forEach(row -> idsByTeacher.computeIfAbsent(String.valueOf(row.get("teacher_no")), teacherNo -> new ArrayList<>())
				.add(String.valueOf(row.get("manager_id"))));
		List<Map<String, Object>> managers = new ArrayList<>();
		idsByTeacher.forEach((teacherNo, ids) -> {
			Map<String, Object> manager = new HashMap<>();
			manager.put("teacherNo", teacherNo);
			manager.put("managerIdList", ids);
			managers.add(manager);
		});
		return R.data(managers);
	}
}
