package com.drarara.basedata.feign;

import com.drarara.basedata.entity.Class;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for base data's class teacher client: the classes of the base_class stand-in table
 * whose teacher is that id.
 */
@Component
@AllArgsConstructor
public class ClassTeacherClient implements IClassTeacherClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<List<Class>> selectClassListByTeacherId(String teacherId) {
		return R.data(jdbcTemplate.query("SELECT id FROM base_class WHERE teacher_id = ?", BeanPropertyRowMapper.newInstance(Class.class), teacherId));
	}
}
