/*
 * Declares NotInSchool data access: BaseMapper CRUD, a paged view query, a lookup by day and
 * student, and a deletion over a time range.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.vo.NotInSchoolVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface NotInSchoolMapper extends BaseMapper<NotInSchool> {

	List<NotInSchoolVO> selectNotInSchoolPage(IPage page, @Param("query") NotInSchoolVO notInSchool);

    /**
     * Finds the single record for one student on one day.
     */
    NotInSchool queryByTime(String day, Long studentId);

    /**
     * Removes the records that lie between the two time strings.
     */
    void deleteByTime(String startTime, String endTime);
}
