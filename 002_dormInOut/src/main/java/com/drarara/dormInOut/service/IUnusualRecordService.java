package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 *  服务类
 *
 */
public interface IUnusualRecordService extends BasicService<UnusualRecord> {

	IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

    IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page,UnusualRecordVO unusualRecordVO);

    boolean collectRecord(String startDate, String endDate);

    /**
     * The result is wrapped in an R response, not returned as a page.
     */
    R selectClassUnusualRecord(UnusualRecordVO unusualRecordVO);

    R buildingUnusualRecord(UnusualRecordVO unusualRecordVO);

    /**
     * Paged, yet the page comes back wrapped in R.
     */
    R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

    boolean updateSignTypeById(String day, Long id,String signType);

    R selectInOutRoomRecord(String studentNo);

    R selectAbnormalAnalysis(String day);

    /**
     * The page holds raw column maps, and dates are passed as strings.
     */
    R selectAbnormalAnalysisDetails(IPage<Map<String,Object>> page,String startDate,String endDate, String type, String str);

    R selectUnusualRecordByStudentId(String studentId);

    void stuExist();

    void sendMessage(String message);

    List<SignTypeVO> getSignList();
}
