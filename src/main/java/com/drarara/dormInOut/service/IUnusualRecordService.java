package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.DormClockRecordVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 学生异常记录 服务类
 *
 */
public interface IUnusualRecordService extends BasicService<UnusualRecord> {

	/**
	 * 获得异常记录分页数据
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
    IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 获得离校异常记录分页数据
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord);

	/**
	 * 整理异常数据
	 * @param startTime 开始时间
	 * @param endTime	结束时间
	 * @return
	 */
	boolean collectRecord(String startTime, String endTime);

	/**
	 * 班级异常信息
	 * The result is wrapped in an R response, not returned as a page.
	 * @param unusualRecordVO
	 * @return
	 */
	R selectClassUnusualRecord(UnusualRecordVO unusualRecordVO);

	/**
	 * 楼宇异常信息
	 * @param unusualRecordVO
	 * @return
	 */
	R buildingUnusualRecord(UnusualRecordVO unusualRecordVO);

	/**
	 * 班级异常详情
	 * Paged, yet the page comes back wrapped in R.
	 * @param page
	 * @param unusualRecordVO
	 * @return
	 */
	R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecordVO);

	/**
	 * 修改 signType
	 * @param ids
	 * @param signType
	 * @param signRemark 打卡名称
	 * @return
	 */
	boolean updateSignTypeById(String ids, Long signType, String signRemark);

	/**
	 * 查询楼宇进出记录详情
	 * @param inputVal
	 * @return
	 */
	R selectInOutRoomRecord(String inputVal);

	/**
	 * 进出记录异常分析
	 * @return
	 */
	R selectAbnormalAnalysis(String dimension);

	/**
	 * 进出记录异常分析详情
	 * The page holds raw column maps, and dates are passed as strings.
	 * @param page
	 * @param type
	 * @param dimension
	 * @param id
	 * @param inputVal
	 * @return
	 */
	R selectAbnormalAnalysisDetails(IPage<Map<String,Object>> page, String type, String dimension, String id, String inputVal);

	/**
	 * 查询学生异常记录
	 * @param time
	 * @return
	 */
	R selectUnusualRecordByStudentId(String time);

	/**
	 * 学生是否存在
	 */
	void stuExist();

	/**
	 * 给学生推送消息
	 */
	public void sendMessage(String sendTime);

	/**
	 * 查询打卡
	 * @return
	 */
	List<SignTypeVO> getSignList();

	/**
	 * 获取学生出入记录
	 * @param page
	 * @param dormClockRecord
	 * @return
	 */
	IPage<DormClockRecordVO> queryDormClockRecord(IPage<DormClockRecordVO> page, DormClockRecordVO dormClockRecord);
}
