/*
 * Time-window entity used as both the query and the result of the times page; it adds nothing to
 * Times but a serial version.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.Times;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 进出时段视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "TimesVO对象", description = "进出时段")
public class TimesVO extends Times {

	private static final long serialVersionUID = 1L;
}
