/*
 * Maps one row of dorm_inout_unusual_record: one exception of one student on one day, with the
 * swipe that caused it, its type code and a mark with a remark that updateSignTypeById can set
 * later. Both ids go out as strings.
 */
package com.drarara.dormInOut.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.base.BaseEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 学生异常记录实体类
 */
@Data
@TableName("dorm_inout_unusual_record")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnusualRecord对象", description = "学生异常记录")
public class UnusualRecord extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableId
	private Long id;
	@ApiModelProperty(value = "学生id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long studentId;
	/**
	 * The same pattern governs form binding and JSON output, so both read and write yyyy-MM-dd
	 * HH:mm:ss.
	 */
	@ApiModelProperty(value = "异常日期")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime unusualDay;
	/**
	 * Null for a no-swipe record; in CollectTest an out swipe at 20:00 gives not back at 20:00,
	 * and an in swipe at 23:30 gives late back at 23:30.
	 */
	@ApiModelProperty(value = "刷卡时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime unusualTime;
	/**
	 * 1 late back, 2 not back, 3 late out, 4 no swipe
	 */
	@ApiModelProperty(value = "异常类型")
	private String unusualType;
	/**
	 * CollectTest shows collect filling this from leave records when it writes the record, and
	 * updateSignTypeById overwrites it.
	 */
	@ApiModelProperty(value = "标记类型")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long signType;
	@ApiModelProperty(value = "标记说明")
	private String signRemark;
}
