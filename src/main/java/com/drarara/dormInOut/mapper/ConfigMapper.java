/*
 * Declares Config data access: the inherited BaseMapper CRUD methods, a paged view query, and a
 * single lookup by code.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.vo.ConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface ConfigMapper extends BaseMapper<Config> {

	List<ConfigVO> selectConfigPage(IPage page, @Param("query") ConfigVO config);

    /**
     * Returns one ConfigVO for the given code.
     */
    ConfigVO getParamByKey(String code);
}
