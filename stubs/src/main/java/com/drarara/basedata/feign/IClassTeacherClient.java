package com.drarara.basedata.feign;

import com.drarara.basedata.entity.Class;

import java.util.List;

import org.springblade.core.tool.api.R;

/**
 * Stand-in for base data's class teacher client.
 */
public interface IClassTeacherClient {

	R<List<Class>> selectClassListByTeacherId(String teacherId);
}
