/*
 * Maps one row of dorm_inout_not_in_school: one run of consecutive days on which a student had no
 * swipe, from startDay to endDay, with its length kept in days.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.base.BaseEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 学生离寝表实体类
 */
@Data
@TableName("dorm_inout_not_in_school")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "NotInSchool对象", description = "学生离寝表")
public class NotInSchool extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableId
	private Long id;
	/**
	 * Sent as a string, like the primary key, so large ids survive JSON.
	 */
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * Form values bind only in yyyy-MM-dd form.
	 */
	@ApiModelProperty(value = "开始日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private LocalDate startDay;
	@ApiModelProperty(value = "结束日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private LocalDate endDay;
	/**
	 * Counts both ends: a run from the 10th to the 12th gives 3, and once the 12th gets a swipe
	 * and is collected again the row shrinks to the 10th–11th and 2.
	 */
	@ApiModelProperty(value = "连续天数")
	private Integer days;
	@ApiModelProperty(value = "状态")
	private Integer endStatus;
}
