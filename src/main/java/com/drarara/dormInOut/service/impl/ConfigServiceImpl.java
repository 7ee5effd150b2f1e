/*
 * Adds substring matching to the paged Config query and passes key lookups directly to
 * ConfigMapper. Both filter fields of the caller's object are changed in place before the query
 * runs.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.mapper.ConfigMapper;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.vo.ConfigVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 */
@Service
public class ConfigServiceImpl extends BasicServiceImpl<ConfigMapper, Config> implements IConfigService {


	@Override
	public IPage<ConfigVO> selectConfigPage(IPage<ConfigVO> page, ConfigVO config) {
		// Each filter field is wrapped only when it is not blank, so that a blank field adds no
		// pattern.
		if(StrUtil.isNotBlank(config.getCode())) {
			// For example, the code "dorm" becomes "%dorm%", which matches any value containing
			// "dorm".
			config.setCode("%"+config.getCode()+"%");
		}
		if(StrUtil.isNotBlank(config.getCodeName())) {
			config.setCodeName("%"+config.getCodeName()+"%");
		}
		// The page object passed in is the one returned, with the mapper's rows set as its
		// records.
		return page.setRecords(baseMapper.selectConfigPage(page, config));
	}

	@Override
	public ConfigVO getParamByKey(String code) {
		// Unlike the page query, the code is passed through exactly, with no wildcards added.
		return baseMapper.getParamByKey(code);
	}
}
