/*
 * Builds and queries dormitory in/out exception records. collectRecord walks each day of a range,
 * clears that day's stored rows of each type, pulls rows through commonModelClient.getModelJson
 * named queries, maps each OUTID to a student and saves UnusualRecord rows, optionally tagged with
 * a reason from autoSign. No-swipe rows also extend or open NotInSchool streaks through
 * checkNotInSchool. stuExist copies recent swipes into each student's in/out flag and, when
 * DORM_ELECTRIC_OPEN is "1", posts a signed room-occupancy request through sendVerify, storing the
 * room state only on a success reply. sendMessage sums per-class, per-department or per-building
 * counts into one text per recipient and hands the batch to sendMessageClient, while the remaining
 * methods prepare query parameters (department subtree, date range, LIKE wildcards) for
 * UnusualRecordMapper.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.mapper.UnusualRecordMapper;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.INotInSchoolService;
import com.drarara.dormInOut.service.ITimesService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.util.Pboc3desmac;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.DormClockRecordVO;
import com.drarara.dormInOut.vo.InOutStudentVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.stuwork.team.feign.IDeptManagerClient;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.api.ResultCode;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 异常学生记录ServiceImpl
 */
@Service
public class UnusualRecordServiceImpl extends BasicServiceImpl<UnusualRecordMapper, UnusualRecord> implements IUnusualRecordService {

	/**
	 * Runs named data queries (studentNoRecord, studentUnusualRecord, existRecord) with a string
	 * parameter map; its rows come back as maps read here by the keys OUTID, IOTYPE and OPERTIME.
	 */
	@Autowired
	private ICommonModelClient commonModelClient;

	/**
	 * Supplies the time windows whose start and end clock times bound the late-in and late-out
	 * search in laterRecord.
	 */
	@Autowired
	private ITimesService timesService;

	/**
	 * Resolves the classes tied to the logged-in user's id; both abnormal-analysis queries receive
	 * that class list as a filter.
	 */
	@Autowired
	private IClassTeacherClient classTeacherClient;

	/**
	 * Holds the not-in-school streaks: collectRecord clears them starting from the day before the
	 * range, and checkNotInSchool extends or opens them day by day.
	 */
	@Autowired
	private INotInSchoolService iNotInSchoolService;

	/**
	 * Read for auto_sign_enable and for the message title and switch keys; only a code value of
	 * "1" turns a feature on.
	 */
	@Autowired
	private IConfigService configService;

	/**
	 * Gives the list of send-type codes and delivers batches of MessageReceptionVO.
	 */
	@Autowired
	private ISendMessageClient sendMessageClient;

	/**
	 * Lists managers per recipient type, each with a managerIdList of department or class ids and
	 * a teacherNo.
	 */
	@Autowired
	private IDeptManagerClient deptManagerClient;

	/**
	 * Day pattern used by collectRecord, getDate and the output of parseTimeZone.
	 */
	public static final String FORMAT_STRING = "yyyy-MM-dd";

	/**
	 * English-locale pattern for browser Date strings such as "Wed Jan 01 2000 00:00:00
	 * GMT+08:00"; used only by parseTimeZone.
	 */
	public static final String FORMAT_STRING2 = "EEE MMM dd yyyy HH:mm:ss z";


	/**
	 * 获取时间段内未归寝、晚归、晚出学生列表
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	@Override
	public IPage<UnusualRecordVO> selectUnusualRecordPage(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		// The department filter covers the given department plus every child SysCache returns;
		// with no cached children the list holds just the given id, and with no deptId deptIds is
		// left unset.
		List<Long> deptIds = new ArrayList<>();
		if (unusualRecord.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(unusualRecord.getDeptId());
			if (deptChild != null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
			}
			deptIds.add(unusualRecord.getDeptId());
			unusualRecord.setDeptIds(deptIds);
		}
		// date arrives as "start,end"; a value without a comma makes split(",")[1] throw
		// ArrayIndexOutOfBoundsException.
		if (unusualRecord.getDate() != null && !"".equals(unusualRecord.getDate())){
			unusualRecord.setStartTime(unusualRecord.getDate().split(",")[0]);
			unusualRecord.setEndTime(unusualRecord.getDate().split(",")[1]);
		}
		// Wrapping in % turns the key into a contains-match pattern for a LIKE clause.
		if (StrUtil.isNotBlank(unusualRecord.getQueryKey())){
			unusualRecord.setQueryKey("%" + unusualRecord.getQueryKey() + "%");
		}
		// The same page object goes to the mapper for paging and then receives the returned rows.
		return page.setRecords(baseMapper.selectUnusualRecordPage(page,unusualRecord));
	}

	/**
	 * 获取未在校记录
	 * @param page
	 * @param unusualRecord
	 * @return
	 */
	@Override
	public IPage<UnusualRecordVO> getNotInSchoolList(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		if (unusualRecord.getDate() != null && !"".equals(unusualRecord.getDate())){
			// Each half may be a browser Date string; parseTimeZone turns it into yyyy-MM-dd, or
			// returns it nearly unchanged when it cannot parse.
			String startTime = parseTimeZone(unusualRecord.getDate().split(",")[0]);
			String endTime = parseTimeZone(unusualRecord.getDate().split(",")[1]);
			unusualRecord.setStartTime(startTime);
			unusualRecord.setEndTime(endTime);
		}else{
			// Without a date the range is the seven days ending yesterday: end is today minus 1,
			// start is that minus 6 more, so on day D the range is D-7 through D-1 inclusive.
			Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, -1);
			date = calendar.getTime();
			String endTime = df.format(date);
			calendar.add(Calendar.DATE, -6);
			date = calendar.getTime();
			String startTime = df.format(date);
			unusualRecord.setEndTime(endTime);
			unusualRecord.setStartTime(startTime);
			if (unusualRecord.getDate() != null && !"".equals(unusualRecord.getDate()) && unusualRecord.getDate().length() < 22){
				unusualRecord.setStartTime(unusualRecord.getDate().split(",")[0]);
				unusualRecord.setEndTime(unusualRecord.getDate().split(",")[1]);
			}
		}
		// Same department subtree expansion as selectUnusualRecordPage.
		List<Long> deptIds = new ArrayList<>();
		if (unusualRecord.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(unusualRecord.getDeptId());
			if (deptChild != null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
			}
			deptIds.add(unusualRecord.getDeptId());
			unusualRecord.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(unusualRecord.getQueryKey())){
			unusualRecord.setQueryKey("%" + unusualRecord.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.getNotInSchoolList(page,unusualRecord));
	}
	/**
	 * 处理打卡数据
	 */
	@Override
	public boolean collectRecord(String startTime, String endTime) {
		// dateSplit gives every day from startTime to endTime in ascending order, both ends
		// included.
		List<Date> dateList = dateSplit(startTime,endTime);
		// Starts from the day before startTime, matching the previous-day lookup checkNotInSchool
		// uses to continue a streak into the first day of the range.
		iNotInSchoolService.deleteByTime(getDate(startTime),endTime);
		String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern(FORMAT_STRING)); //获取当前系统日期
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STRING);
		if  (!dateList.isEmpty()) {
			// Days must run in ascending order because checkNotInSchool extends a streak found on
			// the previous day; out of order, one absence run would be stored as several streaks.
			for (Date date : dateList) {
				System.out.println("处理打卡数据---------"+today);
				// Type "1" selects which Times windows laterRecord uses.
				String type = "1";
				// Each pass first deletes that day's rows of its own type, so re-running a range
				// replaces records rather than duplicating them.
				noneRecord(sdf.format(date));
				neverBackRecord(sdf.format(date));
				laterRecord(sdf.format(date),type);
			}
		}
		return true;
	}

	/**
	 * Records students returned by studentNoRecord for the whole day (00:00:00 to 23:59:59) as
	 * DORM_NONE_RECORD and feeds each saved row into the streak logic.
	 */
	private void noneRecord(String day) {
		String startTime = day+" 00:00:00";
		String endTime = day+" 23:59:59";
		ZoneId zoneId = ZoneId.systemDefault();
		// unusualDay is the given day at local midnight in the system zone.
		LocalDateTime localDateTime = LocalDateTime.ofInstant(DateUtil.parse(day,"yyyy-MM-dd").toInstant(), zoneId);
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("startTime",startTime);
		paramsMap.put("endTime",endTime);
		// Deleted before the query, so a rerun of the same day starts from an empty set for this
		// type.
		baseMapper.deleteByDayAndType(day,InOutConstant.DORM_NONE_RECORD);
		List<Map<String, Object>> listRecord = commonModelClient.getModelJson("studentNoRecord",paramsMap).getData();
		// Read once per day; when its code value is "1" each record is pre-filled from autoSign.
		ConfigVO enable = configService.getParamByKey("auto_sign_enable");
		if (listRecord != null && listRecord.size() > 0){
			for (Map map : listRecord) {
				String studentNo = "";
				// A row without OUTID still reaches queryStudent; a student that is not found is
				// only logged and the loop continues.
				if (map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
					studentNo = map.get("OUTID").toString();
				}
				//根据学号获取学生信息
				Student student = baseMapper.queryStudent(studentNo);
				if (student != null){
					if (student.getId() != null){
						UnusualRecord unusualRecord = new UnusualRecord();
						unusualRecord.setStudentId(student.getId());
						unusualRecord.setUnusualDay(localDateTime);
						unusualRecord.setUnusualType(InOutConstant.DORM_NONE_RECORD);
						if ("1".equals(enable.getCodeValue())){
							SignTypeVO sign = autoSign(student.getId(),day);
							if (sign != null && sign.getTypeId() != null){
								unusualRecord.setSignType(sign.getTypeId());
								unusualRecord.setSignRemark(sign.getTypeName());
							}
						}
						// The streak is touched only when the insert succeeds.
						if (this.save(unusualRecord)){
							checkNotInSchool(day,student.getId());
						}
					}
				}else{
					log.error("未刷卡：未查到"+studentNo+"学生");
				}
			}
		}else{
			log.error("未查到未刷卡学生");
		}
	}

	/**
	 * Looks up a streak by the previous day: if one exists it now ends on day and its count grows
	 * by one; otherwise a new streak starts and ends on day. Example: no swipe on D-1 and D, so
	 * D-1 opens a streak and D finds it and sets endDay to D with days increased by one.
	 */
	private void checkNotInSchool(String day, Long studentId) {
		NotInSchool notInSchool = iNotInSchoolService.queryByTime(getDate(day),studentId);
		if (notInSchool != null){
			notInSchool.setEndDay(LocalDate.parse(day,DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setDays(notInSchool.getDays()+1);
			iNotInSchoolService.saveOrUpdate(notInSchool);
		}else{
			notInSchool = new NotInSchool();
			notInSchool.setStudentId(studentId);
			notInSchool.setStartDay(LocalDate.parse(day,DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setEndDay(LocalDate.parse(day,DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			// A new streak begins with NOT_IN_SCHOOL_DAY as its count and NOT_IN_SCHOOL_STATUS as
			// its state, which checkNotInSchoolBefore later replaces with the end status.
			notInSchool.setDays(InOutConstant.NOT_IN_SCHOOL_DAY);
			notInSchool.setEndStatus(InOutConstant.NOT_IN_SCHOOL_STATUS);
			iNotInSchoolService.save(notInSchool);
			this.checkNotInSchoolBefore(getDate(day),studentId);
		}
	}

	/**
	 * Receives the previous day and shifts it back once more, so for a no-swipe day D it looks up
	 * the streak at D-2, sets its end day to D-2 and marks it NOT_IN_SCHOOL_END_STATUS.
	 */
	private void checkNotInSchoolBefore(String day,Long studentId) {
		String beforeDay = getDate(day);
		NotInSchool notInSchool = iNotInSchoolService.queryByTime(beforeDay,studentId);
		if (notInSchool != null){
			notInSchool.setEndDay(LocalDate.parse(beforeDay,DateTimeFormatter.ofPattern("yyyy-MM-dd")));
			notInSchool.setEndStatus(InOutConstant.NOT_IN_SCHOOL_END_STATUS);
			iNotInSchoolService.saveOrUpdate(notInSchool);
		}
	}

	/**
	 * Returns the calendar day before a yyyy-MM-dd string; Calendar handles month and year
	 * boundaries. Unparseable input becomes a ServiceException.
	 */
	private String getDate(String dateGiven){
		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_STRING);
		try {
			Date date = formatter.parse(dateGiven);
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			calendar.add(Calendar.DATE,-1);
			date = calendar.getTime();
			return formatter.format(date);
		} catch (ParseException e) {
			throw  new ServiceException(e.getMessage());
		}
	}

	/**
	 * Queries studentUnusualRecord over the whole day and keeps only rows whose IOTYPE equals
	 * IO_TYPE_OUT, saving them as DORM_NEVER_BACK; rows with another or missing IOTYPE are
	 * skipped. Unlike noneRecord, no streak update follows.
	 */
	private void neverBackRecord(String day) {
		String startTime = day+" 00:00:00";
		String endTime = day+" 23:59:59";
		ZoneId zoneId = ZoneId.systemDefault();
		LocalDateTime localDateTime = LocalDateTime.ofInstant(DateUtil.parse(day,"yyyy-MM-dd").toInstant(), zoneId);
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("startTime",startTime);
		paramsMap.put("endTime",endTime);
		List<Map<String, Object>> listRecord = commonModelClient.getModelJson("studentUnusualRecord",paramsMap).getData();
		// The delete runs after the remote query but before any insert, so a rerun still replaces
		// the day's rows.
		baseMapper.deleteByDayAndType(day,InOutConstant.DORM_NEVER_BACK);
		ConfigVO enable = configService.getParamByKey("auto_sign_enable");
		if (listRecord != null && listRecord.size() > 0){
			for (Map map : listRecord) {
				String studentNo = "";
				if (map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
					studentNo = map.get("OUTID").toString();
				}
				//根据学号获取学生信息
				Student student = baseMapper.queryStudent(studentNo);
				if (student != null){
					UnusualRecord unusualRecord = new UnusualRecord();
					unusualRecord.setStudentId(student.getId());
					unusualRecord.setUnusualDay(localDateTime);
					if (map.get("OPERTIME") != null && !"".equals(map.get("OPERTIME"))){
						// OPERTIME is parsed as yyyy-MM-dd HH:mm:ss and stored in the system zone
						// as unusualTime.
						LocalDateTime opertime = LocalDateTime.ofInstant(DateUtil.parse(map.get("OPERTIME").toString(),"yyyy-MM-dd HH:mm:ss").toInstant(), zoneId);
						unusualRecord.setUnusualTime(opertime);
					}
					String ioType = "";
					if (map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE")) && InOutConstant.IO_TYPE_OUT.equals(map.get("IOTYPE").toString())){
						//未归
						ioType = InOutConstant.DORM_NEVER_BACK;
					}
					if (!"".equals(ioType)){
						if ("1".equals(enable.getCodeValue())){
							SignTypeVO sign = autoSign(student.getId(),day);
							if (sign != null && sign.getTypeId() != null){
								unusualRecord.setSignType(sign.getTypeId());
								unusualRecord.setSignRemark(sign.getTypeName());
							}
						}
						unusualRecord.setUnusualType(ioType);
						this.save(unusualRecord);
					}
				}else{
					log.error("未归：未查到"+studentNo+"学生");
				}
			}
		}else{
			log.error("未查到未归学生");
		}
	}

	/**
	 * For each Times window of the given type, queries studentUnusualRecord between the window
	 * bounds and saves out rows as DORM_LATER_OUT and in rows as DORM_LATER_IN. Both types are
	 * deleted once before any window runs, so rows from several windows accumulate for the day.
	 */
	private void laterRecord(String day,String type){
		List<Times> list = timesService.selectTimesByType(type);
		baseMapper.deleteByDayAndType(day,InOutConstant.DORM_LATER_IN);
		baseMapper.deleteByDayAndType(day,InOutConstant.DORM_LATER_OUT);
		if (list != null && list.size() > 0){
			list.forEach(times -> {
				Date startDate = DateUtil.parse(times.getStartTime(),"HH:mm:ss");
				Date endDate = DateUtil.parse(times.getEndTime(),"HH:mm:ss");
				String startTime = day+" "+times.getStartTime();
				String endDay = day;
				// A start later than end means the window crosses midnight: 22:00:00 to 02:00:00
				// on day D becomes D 22:00:00 through D+1 02:00:00. Equal times keep both ends on
				// D.
				if (startDate.getTime() > endDate.getTime()){
					endDay = getSpecifiedDayAfter(day);
				}
				String endTime = endDay+" "+times.getEndTime();
				ZoneId zoneId = ZoneId.systemDefault();
				LocalDateTime localDateTime = LocalDateTime.ofInstant(DateUtil.parse(day,"yyyy-MM-dd").toInstant(), zoneId);
				Map<String, String> paramsMap = new HashMap<>();
				paramsMap.put("startTime",startTime);
				paramsMap.put("endTime",endTime);
				// Read once per window rather than once per day.
				ConfigVO enable = configService.getParamByKey("auto_sign_enable");
				List<Map<String, Object>> listRecord = commonModelClient.getModelJson("studentUnusualRecord",paramsMap).getData();
				if (listRecord != null && listRecord.size() > 0){
					for (Map map : listRecord) {
						String studentNo = "";
						if (map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
							studentNo = map.get("OUTID").toString();
						}
						//根据学号获取学生信息
						Student student = baseMapper.queryStudent(studentNo);
						if (student != null){
							UnusualRecord unusualRecord = new UnusualRecord();
							unusualRecord.setStudentId(student.getId());
							unusualRecord.setUnusualDay(localDateTime);
							if (map.get("OPERTIME") != null && !"".equals(map.get("OPERTIME"))){
								LocalDateTime opertime = LocalDateTime.ofInstant(DateUtil.parse(map.get("OPERTIME").toString(),"yyyy-MM-dd HH:mm:ss").toInstant(), zoneId);
								unusualRecord.setUnusualTime(opertime);
							}
							String ioType = "";
							if (map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))){
								if (InOutConstant.IO_TYPE_OUT.equals(map.get("IOTYPE").toString())){
									//晚出
									ioType = InOutConstant.DORM_LATER_OUT;
								}else if(InOutConstant.IO_TYPE_IN.equals(map.get("IOTYPE").toString())){
									//晚归
									ioType = InOutConstant.DORM_LATER_IN;
								}
							}
							if (!"".equals(ioType)){
								if ("1".equals(enable.getCodeValue())){
									SignTypeVO sign = autoSign(student.getId(),day);
									if (sign != null && sign.getTypeId() != null){
										unusualRecord.setSignType(sign.getTypeId());
										unusualRecord.setSignRemark(sign.getTypeName());
									}
								}
								unusualRecord.setUnusualType(ioType);
								this.save(unusualRecord);
							}
						}else{
							log.error("晚出 晚归：未查到"+studentNo+"学生");
						}
					}
				}else{
					log.error("未查到晚出 晚归学生");
				}
			});
		}
	}

	/**
	 * Chooses the reason to pre-fill, first match wins: the student's own leave on that day, then
	 * a holiday (queryHolidayLeave count above zero), then team leave. With no match it returns an
	 * empty VO whose null typeId makes callers leave the record untagged.
	 */
	private SignTypeVO autoSign(Long studentId, String time){
		SignTypeVO vo = new SignTypeVO();
		//查看学生本人是否请假
		List<SignTypeVO> leaveList = baseMapper.queryStudentLeave(studentId, time);
		if(leaveList.size()>0){
		    return leaveList.get(0);
		}
		int holidayInt = baseMapper.queryHolidayLeave(studentId,time);
		if(holidayInt>0){
			//是节假日
			vo.setTypeId(InOutConstant.SIGN_TYPE_HOLIDAY_ID);
			vo.setTypeName(InOutConstant.SIGN_TYPE_HOLIDAY_NAME);
			return vo;
		}
		List<SignTypeVO> teamLeaveList = baseMapper.queryTeamLeave(studentId, time);
		if(teamLeaveList.size()>0){
		    return teamLeaveList.get(0);
		}
		return vo;
	}

	/**
	 * Counts whole days between the two dates and steps back 24 hours from endDate that many
	 * times, then reverses. Example: start D, end D+2 gives step 2, list [D+2, D+1, D] reversed to
	 * [D, D+1, D+2]. If start is after end, step is not positive and only endDate is returned.
	 */
	private List<Date> dateSplit(String startTime, String endTime) {
		Date startDate = DateUtil.parse(startTime,"yyyy-MM-dd");
		Date endDate = DateUtil.parse(endTime,"yyyy-MM-dd");
		Long span = endDate.getTime() - startDate.getTime();
		Long step = span / (24 * 60 * 60 * 1000);// 相隔天数
		List<Date> dateList = new ArrayList<>();
		dateList.add(endDate);
		for (int i = 1; i <= step; i++) {
			dateList.add(new Date(dateList.get(i - 1).getTime() - (24 * 60 * 60 * 1000)));// 比上一天减一
		}
		Collections.reverse(dateList); //按日期从小到大排序
		return dateList;
	}

	private static boolean checkHoliday(String day){
		boolean holiday = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date d = null;
		try {
			d = df.parse(day);
		} catch (ParseException e) {}
		calendar.setTime(d);
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1 || calendar.get(Calendar.DAY_OF_WEEK) == 7)
			holiday = true;
		return holiday;
	}

	/**
	 * 得到所给日期的后一天
	 * @param specifiedDay
	 * @return
	 */
	public String getSpecifiedDayAfter(String specifiedDay) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		// Calendar is lenient by default, so adding one past the last day of a month rolls into
		// the first day of the next month.
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day + 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}


	/**
	 * 定义归寝定时器
	 */
	@Override
	public void stuExist() {
		System.out.println("2======归寝定时器开始");
		// DORM_STU_EXIT_MINUTES sets the look-back window: with 5, startTime is now minus 300000
		// ms, and that time is passed to existRecord.
		String min = SysCache.getParamByKey("DORM_STU_EXIT_MINUTES");
		String eleOpen = SysCache.getParamByKey("DORM_ELECTRIC_OPEN");
        long time = Integer.parseInt(min)*60*1000;
        Date now = new Date();
        Date beforeDate = new Date(now.getTime()-time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startTime = df.format(beforeDate);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("startTime",startTime);
        List<Map<String, Object>> list = commonModelClient.getModelJson("existRecord",paramsMap).getData();
        if  (list!=null && list.size()>0) {
			// The student's in/out flag is written before any room handling, so the
			// checkRoomIoList query in the out branch runs after this swipe has been applied.
			list.forEach(map -> {
				String studentNo = "";
				String ioType = "";
				if (map.get("OUTID") != null && !"".equals(map.get("OUTID"))){
					studentNo = map.get("OUTID").toString();
				}
				if (map.get("IOTYPE") != null && !"".equals(map.get("IOTYPE"))){
					ioType = map.get("IOTYPE").toString();
				}
				//根据学号获取学生信息
				Student student = baseMapper.queryStudent(studentNo);
				if (student != null){
					baseMapper.changeIoFlag(student.getId(),ioType);
                    if ("1".equals(eleOpen)) {
                        StudentbedVO vo = baseMapper.checkStudentBed(student.getId());
                        if (vo != null){
                            Long roomId = vo.getRoomId();
                            String hasEmpty = vo.getIsEmpty();
                            String verify = vo.getRoomVerify();
                            String isVerify = vo.getIsVerify();
                            // In: notify occupied only when the room's isEmpty value is "0". Out:
                            // notify empty only when checkRoomIoList returns no rows.
                            if (InOutConstant.IO_TYPE_IN.equals(ioType)){
                                //学生归寝，房间状态为0时通知电控有人
                                if ("0".equals(hasEmpty)){
                                    JSONObject json =  JSONObject.fromObject(sendVerify(verify, "1",isVerify));
                                    String result = json.getString("opresult");
                                    String msg = json.getString("opmsg");
                                    System.out.println("电控接口返回值=======>"+result);
                                    System.out.println("电控接口返回值=======>"+msg);
                                    // The room state changes in the database only on
                                    // DORM_ELECTRIC_STATE_YES; otherwise it stays as it was, so
                                    // the next matching swipe sends the request again.
                                    if (InOutConstant.DORM_ELECTRIC_STATE_YES.equals(result)){
                                        //更新房间状态
                                        System.out.println("修改房间状态=======>");
                                        baseMapper.changeRoomState(roomId,"1");
                                    }
                                }
                            }else if(InOutConstant.IO_TYPE_OUT.equals(ioType)){
                            	// An empty result is taken as nobody left in the room, as the log
                            	// line below states.
                            	List<StudentbedVO>checkRoomIoList =baseMapper.checkRoomIoList(roomId);
                            	if(checkRoomIoList.size()==0){
									System.out.println("======寝室最后一人出门");
									//最后一个人出去，通知电控无人
									JSONObject json =  JSONObject.fromObject(sendVerify(verify, "0",isVerify));
									String result = json.getString("opresult");
									String msg = json.getString("opmsg");
									System.out.println("电控接口返回值=======>"+result);
									System.out.println("电控接口返回值=======>"+msg);
									if (InOutConstant.DORM_ELECTRIC_STATE_YES.equals(result)){
										//更新房间状态
										baseMapper.changeRoomState(roomId,"0");

									}

								}
                            }
                        }
                    }
				}
			});
		}
		System.out.println("2======归寝定时器结束");
	}


    /**
     * 发送消息
     * @param sendTime
     */
    @Override
    public void sendMessage(String sendTime) {
		// Joins the CODE values of all send types into one comma-separated string by appending a
		// comma to each and cutting the last; an empty list makes substring(0, -1) throw.
		R r = sendMessageClient.getSendTypeList();
		if (r.isSuccess()){
			List<Map<String,String>> list = (List<Map<String, String>>) r.getData();
			String messageType = "";
			for (Map<String,String> map : list) {
				messageType += map.get("CODE")+",";
			}
			messageType = messageType.substring(0,messageType.length() - 1);
			// message_title is used as both name and title of every message; each recipient group
			// is sent only when its switch code value is "1".
			ConfigVO message = configService.getParamByKey("message_title");
			ConfigVO tutorMessageEnable = configService.getParamByKey("tutor_message_enable");
			if (tutorMessageEnable != null && "1".equals(tutorMessageEnable.getCodeValue())){
				sendMessage(sendTime,message.getCodeValue(),messageType,"counselor");
			}
			ConfigVO deptMessageEnable = configService.getParamByKey("dept_message_enable");
			if (deptMessageEnable != null &&  "1".equals(deptMessageEnable.getCodeValue())){
				sendMessage(sendTime,message.getCodeValue(),messageType,"dept");
			}
			ConfigVO buildingMessageEnable = configService.getParamByKey("building_admin_enable");
			if (buildingMessageEnable != null &&  "1".equals(buildingMessageEnable.getCodeValue())){
				sendBuildingMessage(sendTime,message.getCodeValue(),messageType,"building");
			}
		}
    }

	@Override
	public List<SignTypeVO> getSignList() {
		return baseMapper.getSignList();
	}

	/**
	 * Fetches per-department or per-class counts for sendTime, then for each manager sums the rows
	 * whose deptId or classId matches one of the manager's ids. Example: a counselor with ids [11,
	 * 12] and rows for class 11 (count 30) and class 12 (count 25) gets countNum 55. Managers with
	 * an empty id list get no message.
	 */
	private void sendMessage(String sendTime,String title,String messageType,String type) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<UnusualRecordVO> classList = new ArrayList<>();
		// For a type other than dept or counselor classList stays empty and every count sums to
		// zero.
		switch (type){
			case "dept" :
				// dept
				classList = baseMapper.queryUnusualRecordByDept(sendTime);
				break;
			case "counselor" :
				// counselor
				classList = baseMapper.queryUnusualRecordByClass(sendTime);
				break;
		}
		R<List<Map<String, Object>>> r = deptManagerClient.listDeptManager(type);
		// The batch is sent only when the call succeeds and at least one manager is returned.
		if (r.isSuccess() && r.getData().size() > 0){
			List<Map<String, Object>> teaList = r.getData();
			for (Map<String, Object> map: teaList) {
				List<String> managerIdList = (List<String>) map.get("managerIdList");
				if (managerIdList.size() > 0){
					int countNum = 0,laterBackNum = 0,neverBackNum = 0,laterOutNum = 0,noneRecordNum = 0,sleepoverNum = 0,inRoomNum = 0;
					for (int i = 0; i < managerIdList.size(); i++) {
						String key = managerIdList.get(i);
						for (UnusualRecordVO vo: classList) {
							// Ids are compared as strings because managerIdList holds strings.
							if ("dept".equals(type) && String.valueOf(vo.getDeptId()).equals(key)){
								countNum += vo.getCountNum();
								laterBackNum += vo.getLaterBackNum();
								neverBackNum += vo.getNeverBackNum();
								laterOutNum += vo.getLaterOutNum();
								noneRecordNum += vo.getNoneRecordNum();
								sleepoverNum += vo.getSleepoverNum();
								inRoomNum += vo.getInRoomNum();
							}
							if ("counselor".equals(type) && String.valueOf(vo.getClassId()).equals(key)){
								countNum += vo.getCountNum();
								laterBackNum += vo.getLaterBackNum();
								neverBackNum += vo.getNeverBackNum();
								laterOutNum += vo.getLaterOutNum();
								noneRecordNum += vo.getNoneRecordNum();
								sleepoverNum += vo.getSleepoverNum();
								inRoomNum += vo.getInRoomNum();
							}
						}
					}
					String content = "今天统计总人数"+countNum+"人，晚归人员"+laterBackNum+
							"人、未归人员"+neverBackNum+"人、晚出人员"+laterOutNum+"人、未刷卡人员"+noneRecordNum+"人、临时外宿人员"+sleepoverNum+"人、在寝人数"+inRoomNum+"人；请点击查看详情。";
					MessageReceptionVO reception = new MessageReceptionVO();
					reception.setClassify("drarara-dorm-inout");
					reception.setContent(content);
					reception.setSendType(messageType);
					reception.setName(title);
					reception.setTitle(title);
					reception.setPersonNo(String.valueOf(map.get("teacherNo")));
					reception.setAddrKeyAPP("dorm_inout_message");
					messageReceptionList.add(reception);
				}
			}
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}


	/**
	 * Sends one message per building admin number, summing that admin's rows from
	 * queryUnusualRecordByBuilding; an admin with no rows still gets a message with all counts
	 * zero.
	 */
	private void sendBuildingMessage(String sendTime,String title,String messageType,String type) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		List<String> teaList = baseMapper.queryBuildingAdminList();
		for (String teacherNo: teaList){
			int countNum = 0,laterBackNum = 0,neverBackNum = 0,laterOutNum = 0,noneRecordNum = 0,sleepoverNum = 0,inRoomNum = 0;
			List<UnusualRecordVO> buildingList = baseMapper.queryUnusualRecordByBuilding(sendTime,teacherNo);
			for (UnusualRecordVO vo : buildingList){
				countNum += vo.getCountNum();
				laterBackNum += vo.getLaterBackNum();
				neverBackNum += vo.getNeverBackNum();
				laterOutNum += vo.getLaterOutNum();
				noneRecordNum += vo.getNoneRecordNum();
				sleepoverNum += vo.getSleepoverNum();
				inRoomNum += vo.getInRoomNum();
			}
			String content = "今天统计总人数"+countNum+"人，晚归人员"+laterBackNum+
					"人、未归人员"+neverBackNum+"人、晚出人员"+laterOutNum+"人、未刷卡人员"+noneRecordNum+"人、临时外宿人员"+sleepoverNum+"人、在寝人数"+inRoomNum+"人；请点击查看详情。";
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-inout");
			reception.setContent(content);
			reception.setSendType(messageType);
			reception.setName(title);
			reception.setTitle(title);
			reception.setPersonNo(teacherNo);
			reception.setAddrKeyAPP("building_admin_message");
			messageReceptionList.add(reception);
		}
		sendMessageClient.sendMessageList(messageReceptionList);

	}



    /**
     * Builds the request fields, signs them with Pboc3desmac.sign keyed by DORM_ELECTRIC_SIGN,
     * then posts the fields plus sign as form parameters to the host and path in
     * DORM_ELECTRIC_INTERFACE.
     */
    public String sendVerify(String verify, String isEmpty, String isVerify) {
        System.out.println("======与电控同步程序开始调用接口");
        String url = "http://" + SysCache.getParamByKey("DORM_ELECTRIC_INTERFACE");
        String keys = SysCache.getParamByKey("DORM_ELECTRIC_SIGN");
        String appId = SysCache.getParamByKey("DORM_ELECTRIC_APPID");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = df.format(new Date());
        System.out.println("请求时间=======>"+nowTime);
        Map<String, String> datamap = new HashMap();
        datamap.put("roomverify", verify);
        datamap.put("appid", appId);
        datamap.put("existpeople", isEmpty);
        // The timestamp has second resolution in server local time and is part of the signed data.
        datamap.put("timestamp", nowTime);
        datamap.put("enablestate", isVerify);
        // The sign is computed before it is put into the map, so it covers only the five data
        // fields.
        String strsign = Pboc3desmac.sign(datamap, keys);
        datamap.put("sign", strsign);
        System.out.println("sign=======>"+strsign);
        PostMethod postMethod = new PostMethod(url);
        // Each value is trimmed, so a null from SysCache or the caller throws NullPointerException
        // before any request is sent.
        NameValuePair[] data = { new NameValuePair("appid",datamap.get("appid").trim()), new NameValuePair("roomverify",datamap.get("roomverify").trim()), new NameValuePair("timestamp",datamap.get("timestamp").trim()),new NameValuePair("sign",datamap.get("sign").trim()),
                new NameValuePair("existpeople",datamap.get("existpeople").trim()),
                new NameValuePair("enablestate",datamap.get("enablestate").trim())};
        postMethod.setRequestBody(data);
        HttpClient httpClient = new HttpClient();
        String jsonresult = "{\"opresult\":\"0\",\"opmsg\":\"发送电控请求失败\"}";
        try {
			System.out.println("提交请求====>");
            httpClient.executeMethod(postMethod);
            try {
                jsonresult = postMethod.getResponseBodyAsString();
            } catch (IOException e) {
                log.error("发送电控请求失败", e);
            }
            System.out.println(jsonresult);
        } catch (HttpException e) {
            log.error("发送电控请求失败", e);
        } catch (IOException e) {
            log.error("发送电控请求失败", e);
        } finally {
            // Releases the connection on every path, including a failed execute or body read.
            postMethod.releaseConnection();
        }

        // Answers opresult 0 when the request or the body read fails. The HTTP status code is not checked.
        return jsonresult;
    }

    /**
     * 班级考勤
     * @param unusualRecord
     * @return
     */
    @Override
    public R selectClassUnusualRecord(UnusualRecordVO unusualRecord) {
        List<UnusualRecordVO> list = baseMapper.selectClassUnusualRecordPage(unusualRecord);
        return R.data(list);
    }

    /**
     * 楼栋管理员看板首页
     * @param unusualRecord
     * @return
     */
    @Override
    public R buildingUnusualRecord(UnusualRecordVO unusualRecord) {
        List<UnusualRecordVO> list = baseMapper.selectBuildingUnusualRecordPage(unusualRecord);
        return R.data(list);
    }

    /**
     * 班级考勤点击班级详情
     * @param page
     * @param unusualRecord
     * @return
     */
    @Override
    public R selectUnusualRecordDetails(IPage<UnusualRecordVO> page, UnusualRecordVO unusualRecord) {
        // Wrapping in % makes studentInfo a contains match.
        if (StrUtil.isNotBlank(unusualRecord.getStudentInfo())){
            unusualRecord.setStudentInfo("%"+unusualRecord.getStudentInfo()+"%");
        }
    	page.setRecords(baseMapper.selectUnusualRecordDetailList(page, unusualRecord));
        return R.data(page);
    }

	/**
	 * Updates the sign fields of each comma-separated id that exists and skips missing ones. The
	 * result reflects only the last update made, so input with no existing ids returns true; a
	 * non-numeric id throws NumberFormatException from Long.valueOf.
	 */
	@Override
	public boolean updateSignTypeById(String ids, Long signType, String signRemark) {
		Boolean success = true;
		String [] id = ids.split(",");
		for (int i = 0;i<id.length;i++){
			UnusualRecord record = this.getById(Long.valueOf(id[i]));
			if (record != null){
				record.setSignRemark(signRemark);
				record.setSignType(signType);
				success = this.updateById(record);
			}
		}
		return success;
	}

	@Override
	public R selectInOutRoomRecord(String inputVal) {
		// A VO is always returned: the found record with success true, or an empty one with
		// success false when nothing matches inputVal.
		InOutStudentVO vo = baseMapper.selectInOutRoomRecordPage(inputVal);
		if (vo != null){
			vo.setSuccess(true);
		}else{
			vo  = new InOutStudentVO();
			vo.setSuccess(false);
		}
		return R.data(vo);
	}

	/**
	 * 辅导员异常统计
	 * @param dimension
	 * @return
	 */
	@Override
	public R selectAbnormalAnalysis(String dimension) {
		// The current user id serves as the teacher id for the class lookup; if that lookup fails,
		// an empty list is returned without querying. Counts are taken for today's date.
		Long teacherId = SecureUtil.getUserId();
		R<List<com.drarara.basedata.entity.Class>> classList = classTeacherClient.selectClassListByTeacherId(teacherId+"");
		List<com.drarara.basedata.entity.Class> list = null;
		List<UnusualRecordVO> voList = new ArrayList<>();
		if (classList != null && classList.getCode() == ResultCode.SUCCESS.getCode()){
			list = classList.getData();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			voList = baseMapper.selectAbnormalAnalysis(dimension,sdf.format(new Date()),list);
		}
		return R.data(voList);
	}

	/**
	 * 辅导员异常统计详情
	 * @param page
	 * @param type
	 * @param dimension
	 * @param id
	 * @param inputVal
	 * @return
	 */
	@Override
	public R selectAbnormalAnalysisDetails(IPage<Map<String, Object>> page, String type, String dimension, String id, String inputVal) {
		// classList stays null when the class lookup fails and is then passed to the mapper as
		// null.
		List<Map<String, Object>> list = null;
		Long teacherId = SecureUtil.getUserId();
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(teacherId+"");
		List<com.drarara.basedata.entity.Class> classList = null;
		if (r != null && r.getCode() == ResultCode.SUCCESS.getCode()){
			classList = r.getData();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (StrUtil.isNotBlank(inputVal)){
			inputVal = "%"+inputVal+"%";
		}
		if ("leave".equals(type)){

		}else if ("sleepover".equals(type)){
			// sleepover and goSchool are filtered by today's date, while inRoom and outRoom take
			// no date.
			list = baseMapper.selectSleepoverStudentInfo(page, dimension, id, inputVal, sdf.format(new Date()),classList);
		}else if("goSchool".equals(type)){
			list = baseMapper.selectGoSchoolStudentInfo(page, dimension, id,inputVal,sdf.format(new Date()),classList);
		}else if ("inRoom".equals(type)){
			list = baseMapper.selectInRoomStudentInfo(page, dimension, id,inputVal,classList);
		}else if ("outRoom".equals(type)){
			list = baseMapper.selectOutRoomStudentInfo(page, dimension, id,inputVal,classList);
		}
		page.setRecords(list);
		return R.data(page);
	}

	/**
	 * 获取当前学生的异常记录
	 * @param time
	 * @return
	 */
	@Override
	public R selectUnusualRecordByStudentId(String time) {
    	//当前登录用户ID作为学生ID
		Long studentId = SecureUtil.getUserId();
		// Appending % makes time a prefix match, so a year and month value matches every record in
		// that month.
		return R.data(baseMapper.selectUnusualRecordByStudentId(studentId,time+"%"));
	}



	/**
	 * 获取学生出入记录
	 * @param page
	 * @param dormClockRecord
	 * @return
	 */
	@Override
	public IPage<DormClockRecordVO> queryDormClockRecord(IPage<DormClockRecordVO> page, DormClockRecordVO dormClockRecord) {
		// Wrapping in % makes the key a contains match for the LIKE clause.
		if (StrUtil.isNotBlank(dormClockRecord.getQueryKey())){
			dormClockRecord.setQueryKey("%" + dormClockRecord.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.queryDormClockRecord(page, dormClockRecord));
	}

	/**
	 * parseTimeZone rewrites the first form into the second before parsing with the z pattern.
	 */
	public static final String[] REPLACE_STRING = {"GMT+0800","GMT+08:00"};

	public static final String SPLIT_STRING = "(中国标准时间)";

	/**
	 * Cuts everything from "(中国标准时间)" on, rewrites GMT+0800 to GMT+08:00, parses with
	 * FORMAT_STRING2 in English locale and formats as yyyy-MM-dd in the server zone. Example: "Wed
	 * Jan 01 2000 08:00:00 GMT+0800 (中国标准时间)" becomes "2000-01-01". On any parse failure the cut
	 * and rewritten string is returned, so a plain yyyy-MM-dd input comes back unchanged.
	 */
	public String parseTimeZone(String dateString) {
		try {
			dateString = dateString.split(Pattern.quote(SPLIT_STRING))[0].replace(REPLACE_STRING[0],REPLACE_STRING[1]);
			SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_STRING2, Locale.ENGLISH);
			Date date = sf1.parse(dateString);
			return new SimpleDateFormat(FORMAT_STRING).format(date);
		}catch (Exception e){
			return dateString;
		}
	}
}
