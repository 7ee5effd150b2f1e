package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface UnusualRecordMapper extends BaseMapper<UnusualRecord> {

	/**
	 * Paged query; the filter is bound as query in the mapped SQL.
	 */
	List<UnusualRecordVO> selectUnusualRecordPage(IPage page, @Param("query") UnusualRecordVO unusualRecord);

    List<UnusualRecordVO> getNotInSchoolList(IPage page, @Param("query") UnusualRecordVO unusualRecord);

    UnusualRecordVO selectByStuId(Long studentId, String startTime, String endTime);

    void deleteByDayAndType(String day, String type);

    /**
     * No page argument, so the whole result comes back despite the name.
     */
    List<UnusualRecordVO> selectClassUnusualRecordPage(@Param("query") UnusualRecordVO unusualRecord);

    /**
     * Also takes no page argument, so it is not paged.
     */
    List<UnusualRecordVO> selectBuildingUnusualRecordPage(@Param("query")UnusualRecordVO unusualRecord);

    List<UnusualRecordVO> selectUnusualRecordDetailList(IPage page,@Param("query") UnusualRecordVO unusualRecord);

    boolean updateSignTypeById(UnusualRecordVO unusualRecordVO);

    /**
     * Returns a single object, not a list, for the student number.
     */
    InOutStudentVO selectInOutRoomRecordPage(String studentNo);

    List<UnusualRecordVO> selectAbnormalAnalysis(String startDate, String endDate, List<com.drarara.basedata.entity.Class> classList);

    /**
     * Rows come back as column-name maps, not typed view objects.
     */
    List<Map<String,Object>> selectInRoomStudentInfo(IPage page, String startDate, String endDate, String day, List<com.drarara.basedata.entity.Class> classList);

    List<Map<String,Object>> selectOutRoomStudentInfo(IPage page, String startDate, String endDate, String day, List<com.drarara.basedata.entity.Class> classList);

    /**
     * Takes two day values besides the start and end dates.
     */
    List<Map<String,Object>> selectGoSchoolStudentInfo(IPage page, String startDate, String endDate, String day, String day2, List<com.drarara.basedata.entity.Class> classList);

    List<Map<String,Object>> selectSleepoverStudentInfo(IPage page, String startDate, String endDate, String day, String day2, List<com.drarara.basedata.entity.Class> classList);

    List<Map<String,Object>> selectUnusualRecordByStudentId(Long studentId, String day);

    Student queryStudent(String studentNo);

    StudentbedVO checkStudentBed(Long studentId);

    void changeIoFlag(Long studentId, String ioFlag);

    void changeRoomState(Long roomId, String state);

    List<StudentbedVO> checkRoomIoList(Long roomId, String day, Long studentId);

    List<UnusualRecordVO> queryUnusualRecordByClass(String classId);

    List<UnusualRecordVO> queryUnusualRecordByDept(String deptId);

    List<String> queryBuildingAdminList();

    List<UnusualRecordVO> queryUnusualRecordByBuilding(String buildingManager, String day);

    List<SignTypeVO> getSignList();

    List<SignTypeVO> queryStudentLeave(Long studentId, String day);

    /**
     * Returns a count rather than the matching rows.
     */
    int queryHoildayLeave(Long studentId, String day);

    List<SignTypeVO> queryTeamLeave(Long studentId, String day);
}
