/*
 * Declares the MyBatis-Plus data access for BlackUser rows: the inherited BaseMapper CRUD methods
 * plus one paged view query.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.vo.BlackUserVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface BlackUserMapper extends BaseMapper<BlackUser> {

	/**
	 * The filter object is bound under the name query for use in the statement.
	 */
	List<BlackUserVO> selectBlackUserPage(IPage page, @Param("query") BlackUserVO blackUser);

}
