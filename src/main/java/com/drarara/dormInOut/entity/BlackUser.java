/*
 * Maps one row of dorm_inout_black_user, a blacklist entry holding a person's name, number and
 * type; audit and deletion columns come from BaseEntity.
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
 * 黑名单实体类
 */
@Data
@TableName("dorm_inout_black_user")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "BlackUser对象", description = "黑名单")
public class BlackUser extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent to the browser as a string so a 64-bit id keeps all its digits in JavaScript numbers.
	 */
	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableId
	private Long id;
	@ApiModelProperty(value = "姓名")
	private String userName;
	/**
	 * BlackUserTest treats this number as the key the single and batch save endpoints check for
	 * repeats.
	 */
	@ApiModelProperty(value = "学号/工号")
	private String userNumber;
	@ApiModelProperty(value = "人员类型")
	private String userType;
}
