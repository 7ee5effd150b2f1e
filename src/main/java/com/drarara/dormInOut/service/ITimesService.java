/*
 * Service contract for Times records: BasicService operations, a paged query and a list by type.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.vo.TimesVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface ITimesService extends BasicService<Times> {

	IPage<TimesVO> selectTimesPage(IPage<TimesVO> page, TimesVO times);

    /**
     * Returns every Times entity of the given type.
     */
    List<Times> selectTimesByType(String type);
}
