/*
 * One mark category, id and name, offered when marking exception records; the id goes out as a
 * string, like signType on a record.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 异常标记类别视图实体类
 */
@Data
@ApiModel(value = "SignTypeVO对象", description = "异常标记类别")
public class SignTypeVO {

	@ApiModelProperty(value = "类别id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long typeId;
	@ApiModelProperty(value = "类别名称")
	private String typeName;
}
