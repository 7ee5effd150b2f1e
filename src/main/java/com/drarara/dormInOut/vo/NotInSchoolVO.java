/*
 * Streak row plus what the streak pages filter on and show. The filters are a minimum length, a
 * start,end date range, query times, a department or its subtree, and a quick search. Joined
 * student name, number, class and department come back for display.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.NotInSchool;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生离寝表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "NotInSchoolVO对象", description = "学生离寝表")
public class NotInSchoolVO extends NotInSchool {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "最少连续天数")
	private String countDay;
	/**
	 * "start,end"
	 */
	@ApiModelProperty(value = "日期范围")
	private String date;
	@ApiModelProperty(value = "查询开始时间")
	private String startTime;
	@ApiModelProperty(value = "查询结束时间")
	private String endTime;
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "院系及其下级id")
	private List<Long> deptIds;
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
	@ApiModelProperty(value = "班级名称")
	private String className;
	@ApiModelProperty(value = "院系名称")
	private String deptName;
}
