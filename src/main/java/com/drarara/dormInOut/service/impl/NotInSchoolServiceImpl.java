/*
 * Builds the paged list of students recorded as away from the dormitory: selectNotInSchoolPage
 * fills the request object's day threshold, date range, department ids and search pattern in
 * place, then hands it to the mapper as the filter. parseTimeZone turns browser-style date strings
 * into yyyy-MM-dd for that range. The two other methods pass their arguments straight to the
 * mapper.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.mapper.NotInSchoolMapper;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.INotInSchoolService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.NotInSchoolVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 学生离寝表 服务实现类
 *
 */
@Service
public class NotInSchoolServiceImpl extends BasicServiceImpl<NotInSchoolMapper, NotInSchool> implements INotInSchoolService {

	@Autowired
	private IConfigService configService;
	public static final String FORMAT_STRING = "yyyy-MM-dd";

	public static final String FORMAT_STRING2="EEE MMM dd yyyy HH:mm:ss z";



	@Override
	public IPage<NotInSchoolVO> selectNotInSchoolPage(IPage<NotInSchoolVO> page, NotInSchoolVO notInSchool) {
		// The configured day count is used only when the request has no positive days value and
		// the stored code value consists only of digits; otherwise countDay stays as the caller
		// sent it.
		ConfigVO vo = configService.getParamByKey("dorm_inout_not_school");
		//天数
		if (notInSchool.getDays() != null && notInSchool.getDays() > 0){
			notInSchool.setCountDay(String.valueOf(notInSchool.getDays()));
		}else {
			if (vo.getCodeValue() != null){
				String str = vo.getCodeValue();
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(str);
				if (isNum.matches()){
					notInSchool.setCountDay(vo.getCodeValue());
				}
			}
		}
		//日期
		SimpleDateFormat df = new SimpleDateFormat(FORMAT_STRING);
		// A non-empty date must hold two comma-separated parts, start then end, and each is
		// reduced to yyyy-MM-dd by parseTimeZone.
		if (notInSchool.getDate() != null && !"".equals(notInSchool.getDate())) {
			String startTime = parseTimeZone(notInSchool.getDate().split(",")[0]);
			String endTime = parseTimeZone(notInSchool.getDate().split(",")[1]);
			notInSchool.setStartTime(startTime);
			notInSchool.setEndTime(endTime);
		}else {
			//默认
			Date date = new Date();
			// Without a date the range is the seven days ending yesterday: run on the 10th, the
			// end is the 9th and the start is the 3rd.
			Calendar calendar= Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE,-1);
			date = calendar.getTime();
			String endTime = df.format(date);
			calendar.add(Calendar.DATE,-6);
			date = calendar.getTime();
			String startTime = df.format(date);
			notInSchool.setEndTime(endTime);
			notInSchool.setStartTime(startTime);

			if (notInSchool.getDate() != null && !"".equals(notInSchool.getDate())&& notInSchool.getDate().length() < 22) {

				notInSchool.setStartTime(notInSchool.getDate().split(",")[0]);
				notInSchool.setEndTime(notInSchool.getDate().split(",")[1]);

			}
		}
		// The filter covers the chosen department plus each child department SysCache returns, so
		// a college query also matches its sub-units.
		List<Long> deptIds = new ArrayList<>();
		//院系及其下级部门id
		if(notInSchool.getDeptId()!=null){
			List<Dept> deptChild = SysCache.getDeptChild(notInSchool.getDeptId());
			if(deptChild!=null && deptChild.size()>0){
				 deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(notInSchool.getDeptId());
			notInSchool.setDeptIds(deptIds);
		}
		//学号/学生姓名快捷查询
		if(StrUtil.isNotBlank(notInSchool.getQueryKey())){
			// Wrapped in % on both sides for a contains-style match on the student number or name.
			notInSchool.setQueryKey("%".concat(notInSchool.getQueryKey()).concat("%"));
		}

		// The mapper's list becomes the page's records, with the filled request object as its
		// filter.
		return page.setRecords(baseMapper.selectNotInSchoolPage(page, notInSchool));
	}

	@Override
	public NotInSchool queryByTime(String day, Long studentId) {
		return baseMapper.queryByTime(day,studentId);
	}

	@Override
	public void deleteByTime(String startTime, String endTime) {
		baseMapper.deleteByTime(startTime,endTime);
	}

	public static final String[] REPLACE_STRING = {"GMT+0800", "GMT+08:00"};
	public final static String SPLIT_STRING = "(中国标准时间)";
	/**
	 * Drops the (中国标准时间) suffix and rewrites GMT+0800 as GMT+08:00 so the z pattern accepts the
	 * zone, then parses with English day and month names. Any failure returns the input as
	 * modified so far, so a value already in yyyy-MM-dd form fails to parse and passes through
	 * unchanged.
	 */
	public static String parseTimeZone(String dateString) {
		try {
			String[] tempS = dateString.split(Pattern.quote(SPLIT_STRING));
			// 把“GMT+0800”转换为“GMT+08:00”
			dateString = tempS[0].replace(REPLACE_STRING[0], REPLACE_STRING[1]);
			SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_STRING2,
					Locale.ENGLISH);
			Date date = sf1.parse(dateString);
			return new SimpleDateFormat(FORMAT_STRING).format(date);
		} catch (Exception e) {
			return dateString;
		}
	}

}
