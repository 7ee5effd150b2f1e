package org.springblade.system.cache;

import java.util.List;

import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.system.entity.Dept;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for blade-system's SysCache: reads the blade_dept and blade_param stand-in tables
 * directly, with no cache.
 */
public class SysCache {

	/**
	 * Every descendant of the dept, at any depth, by parent id; not the dept itself.
	 */
	public static List<Dept> getDeptChild(Long deptId) {
		// Each Dept returned here carries only its id, unlike blade-system's getDeptChild, whose
		// Dept rows also fill parentId, deptName and the other columns.
		return jdbc().query("WITH RECURSIVE child AS (SELECT id FROM blade_dept WHERE parent_id = ?"
			+ " UNION ALL SELECT d.id FROM blade_dept d JOIN child c ON d.parent_id = c.id) SELECT id FROM child",
			BeanPropertyRowMapper.newInstance(Dept.class), deptId);
	}

	/**
	 * The param's value, or null when the key is not there.
	 */
	public static String getParamByKey(String paramKey) {
		List<String> values = jdbc().queryForList("SELECT param_value FROM blade_param WHERE param_key = ?", String.class, paramKey);
		return values.isEmpty() ? null : values.get(0);
	}

	private static JdbcTemplate jdbc() {
		return SpringUtil.getBean(JdbcTemplate.class);
	}
}
