/*
 * Maps one row of dorm_inout_config: a setting named by code, with a display name and a value kept
 * as text; audit fields come from BaseEntity.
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
 * 进出配置实体类
 */
@Data
@TableName("dorm_inout_config")
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "Config对象", description = "进出配置")
public class Config extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "主键")
	@JsonSerialize(using = ToStringSerializer.class)
	@TableId
	private Long id;
	/**
	 * ConfigAndTimesTest shows getParamByKey matching this exactly and returning null for an
	 * unknown code, while the page query matches part of it.
	 */
	@ApiModelProperty(value = "配置编码")
	private String code;
	@ApiModelProperty(value = "配置名称")
	private String codeName;
	@ApiModelProperty(value = "配置值")
	private String codeValue;
}
