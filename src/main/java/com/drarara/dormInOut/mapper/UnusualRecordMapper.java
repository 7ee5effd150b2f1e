/*
 * Declares the MyBatis-Plus mapper for UnusualRecord rows. BaseMapper supplies the generic insert,
 * select, update and delete calls, and the methods here add custom queries and updates keyed by
 * student, room, class, building or day strings. Paged queries take an IPage as their first
 * argument and return the rows of one page as a list. The queries filtered by a VO expose that
 * filter object to the statement under the name query.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Class;
import com.drarara.basedata.entity.Student;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.DormClockRecordVO;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper 接口
 *
 */
public interface UnusualRecordMapper extends BaseMapper<UnusualRecord> {

	List<UnusualRecordVO> selectUnusualRecordPage(IPage page, @Param("query") UnusualRecordVO unusualRecordVO);

	List<UnusualRecordVO> getNotInSchoolList(IPage page, @Param("query") UnusualRecordVO unusualRecordVO);

	UnusualRecordVO selectByStuId(Long id,String day,String type);

	void deleteByDayAndType(String day,String  type);

	List<UnusualRecordVO> selectClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecordVO);

	List<UnusualRecordVO> selectBuildingUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecordVO);


	List<UnusualRecordVO> selectUnusualRecordDetailList(IPage page, @Param("query") UnusualRecordVO unusualRecordVO);

	boolean updateSignTypeById(UnusualRecordVO unusualRecordVO);

	InOutStudentVO selectInOutRoomRecordPage(String inputVal);

	List<UnusualRecordVO> selectAbnormalAnalysis(String startDay, String endDay, List<Class> classes);

	/**
	 * Rows come back as column-keyed maps rather than a typed VO, so callers read each value by
	 * its key.
	 */
	List<Map<String,Object>>  selectInRoomStudentInfo(IPage page, String startDay, String classId, String inputVal,List<Class> classes);

	List<Map<String,Object>>  selectOutRoomStudentInfo(IPage page, String startDay, String classId, String inputVal,List<Class> classes);

	List<Map<String,Object>>  selectGoSchoolStudentInfo(IPage page, String startDay, String classId, String inputVal, String endDay,List<Class> classes);

	List<Map<String,Object>>  selectSleepoverStudentInfo(IPage page, String startDay, String classId, String inputVal, String endDay,List<Class> classes);

	List<Map<String,Object>> selectUnusualRecordByStudentId(Long id,String day);
	Student queryStudent(String studentNo);


	StudentbedVO  checkStudentBed(Long id);

	/**
	 * Returns void, so callers cannot tell how many rows the update changed.
	 */
	void changeIoFlag(Long studentid,String inOut);

	void changeRoomState(Long roomId,String state);

	List<StudentbedVO>  checkRoomIoList(Long roomId);

	List<UnusualRecordVO> queryUnusualRecordByClass(String day);

	List<UnusualRecordVO> queryUnusualRecordByDept(String day);

	List<String> queryBuildingAdminList();

	List<UnusualRecordVO> queryUnusualRecordByBuilding(String day,String buildingAdminId);

	List<SignTypeVO> getSignList();

    List<SignTypeVO> queryStudentLeave(Long id, String day);

	int queryHolidayLeave(Long id, String day);

    List<SignTypeVO> queryTeamLeave(Long id, String day);

	/**
	 * Takes DormClockRecordVO rather than UnusualRecordVO as its filter, also bound under the name
	 * query.
	 */
	List<DormClockRecordVO> queryDormClockRecord(IPage page, @Param("query") DormClockRecordVO dormClockRecord);
}
