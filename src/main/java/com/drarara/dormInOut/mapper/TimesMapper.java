/*
 * Declares Times data access: BaseMapper CRUD, a paged view query and a lookup of Times rows by
 * type.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.vo.TimesVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface TimesMapper extends BaseMapper<Times> {

	List<TimesVO> selectTimesPage(IPage page, @Param("query") TimesVO times);

    /**
     * Returns entities, not view objects, for all rows of the given type.
     */
    List<Times> selectTimesByType(String type);
}
