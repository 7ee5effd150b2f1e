/*
 * Service contract for Config records: BasicService operations, a paged query and a lookup by
 * code.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.vo.ConfigVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IConfigService extends BasicService<Config> {

	IPage<ConfigVO> selectConfigPage(IPage<ConfigVO> page, ConfigVO config);

    /**
     * Looks up a single config entry by its exact code.
     */
    ConfigVO getParamByKey(String code);
}
