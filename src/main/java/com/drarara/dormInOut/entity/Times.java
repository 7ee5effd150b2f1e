/*
 * Maps one row of dorm_inout_times: a time window of a given type, with its bounds stored as
 * HH:mm:ss text; the service lists windows by type and pages them.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.base.BaseEntity;

/**
 * 进出时段实体类
 */
@Data
@TableName("dorm_inout_times")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Times对象", description = "进出时段")
public class Times extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableId
	private Long id;
	/**
	 * Matched as an exact string by selectTimesByType; the tests use codes such as 9 and 8 only as
	 * labels.
	 */
	@ApiModelProperty(value = "时段类型")
	private String type;
	/**
	 * HH:mm:ss; an end before the start crosses midnight.
	 */
	@ApiModelProperty(value = "开始时间")
	private String startTime;
	/**
	 * With a start of 22:00:00 and an end of 05:00:00 the window runs from one evening into the
	 * next morning, so the end sorts below the start.
	 */
	@ApiModelProperty(value = "结束时间")
	private String endTime;
}
