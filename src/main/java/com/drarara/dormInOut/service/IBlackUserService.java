/*
 * Service contract for BlackUser records: BasicService operations plus one paged query.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.vo.BlackUserVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IBlackUserService extends BasicService<BlackUser> {

	/**
	 * The implementation returns the same page object it was given, with its records filled in.
	 */
	IPage<BlackUserVO> selectBlackUserPage(IPage<BlackUserVO> page, BlackUserVO blackUser);

}
