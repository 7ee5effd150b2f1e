/*
 * Setting entity used as both the query and the result of the config page; it adds nothing to
 * Config but a serial version.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.Config;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 进出配置视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ConfigVO对象", description = "进出配置")
public class ConfigVO extends Config {

	private static final long serialVersionUID = 1L;
}
