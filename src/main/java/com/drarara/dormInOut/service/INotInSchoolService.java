/*
 * Service contract for NotInSchool records: paging, a lookup by day and student, and deletion by
 * time range.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.vo.NotInSchoolVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface INotInSchoolService extends BasicService<NotInSchool> {

	IPage<NotInSchoolVO> selectNotInSchoolPage(IPage<NotInSchoolVO> page, NotInSchoolVO notInSchool);

    /**
     * Returns the record for the given student on the given day.
     */
    NotInSchool queryByTime(String day, Long stuId);

    void deleteByTime(String startTime, String endTime);
}
