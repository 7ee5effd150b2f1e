package com.drarara.stuwork.team.feign;

import java.util.List;
import java.util.Map;

import org.springblade.core.tool.api.R;

/**
 * Stand-in for student work's dept manager client.
 */
public interface IDeptManagerClient {

	/**
	 * One row a teacher of that type (dept or counselor): teacherNo and managerIdList, the ids of the
	 * depts or classes the teacher manages, as strings.
	 */
	R<List<Map<String, Object>>> listDeptManager(String type);
}
