/*
 * Passes Times page and type queries unchanged to TimesMapper, which it reaches through the
 * inherited baseMapper.
 */
package com.drarara.dormInOut.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.mapper.TimesMapper;
import com.drarara.dormInOut.service.ITimesService;
import com.drarara.dormInOut.vo.TimesVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 */
@Service
public class TimesServiceImpl extends BasicServiceImpl<TimesMapper, Times> implements ITimesService {


	@Override
	public IPage<TimesVO> selectTimesPage(IPage<TimesVO> page, TimesVO times) {
		// Unlike the other page services, no wildcards are added here, so any filter values reach
		// the mapper exactly as given.
		return page.setRecords(baseMapper.selectTimesPage(page, times));
	}

	@Override
	public List<Times> selectTimesByType(String type) {
		// The list is returned directly from the mapper.
		return baseMapper.selectTimesByType(type);
	}
}
