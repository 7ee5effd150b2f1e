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
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 *
 */
@Service
public class NotInSchoolServiceImpl extends BasicServiceImpl<NotInSchoolMapper, NotInSchool> implements INotInSchoolService {

	@Autowired
	private IConfigService configService;
	/**
	 * Output form for day values handed to the mapper.
	 */
	public static final String FORMAT_STRING = "yyyy-MM-dd";
	public static final String FORMAT_STRING2 = "EEE MMM dd yyyy HH:mm:ss z";

	@Override
	public IPage<NotInSchoolVO> selectNotInSchoolPage(IPage<NotInSchoolVO> page, NotInSchoolVO notInSchool) {
		//设置未归宿天数
		ConfigVO vo = configService.getParamByKey("dorm_inout_not_school");
		// The day count is copied only if the value is all digits. Note that [0-9]* also matches
		// an empty string.
		if (vo.getCodeValue() != null && Pattern.compile("[0-9]*").matcher(vo.getCodeValue()).matches()) {
			notInSchool.setCountDay(vo.getCodeValue());
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		//设置未归宿起始与终止时间
		if (notInSchool.getDate() != null && !"".equals(notInSchool.getDate())) {
			// Expects two comma-separated values, start then end. Each is converted to yyyy-MM-dd
			// by parseTimeZone.
			String startTime = parseTimeZone(notInSchool.getDate().split(",")[0]);
			String endTime = parseTimeZone(notInSchool.getDate().split(",")[1]);
			notInSchool.setStartTime(startTime);
			notInSchool.setEndTime(endTime);
		}else{
		// The default range is the seven days ending yesterday. For example, on the 10th the end
		// is the 9th and the start is the 3rd.
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -1);
		date = calendar.getTime();
		String endTime = df.format(date);
		calendar.add(Calendar.DATE, -6);
		date = calendar.getTime();
		String startTime = df.format(date);
		notInSchool.setEndTime(endTime);
		notInSchool.setStartTime(startTime);
			if (notInSchool.getDate() != null && !"".equals(notInSchool.getDate()) &&notInSchool.getDate().length()<22) {
				notInSchool.setStartTime(notInSchool.getDate().split(",")[0]);
				notInSchool.setEndTime(notInSchool.getDate().split(",")[1]);
			}
		}
		//处理部门树
		List<Long> deptIds = new ArrayList<>();
		// With no department, deptIds stays unset and no department filter is passed.
		if (notInSchool.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(notInSchool.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
			}
			// The department itself is added after its children, so the list is never empty.
			deptIds.add(notInSchool.getDeptId());
			notInSchool.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(notInSchool.getQueryKey())) {
			notInSchool.setQueryKey("%" + notInSchool.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectNotInSchoolPage(page, notInSchool));
	}

    @Override
    public NotInSchool queryByTime(String day, Long stuId) {
        return baseMapper.queryByTime(day,stuId);
    }

    @Override
    public void deleteByTime(String startTime, String endTime) {
		 baseMapper.deleteByTime(startTime, endTime);
    }

	public static final String[] REPLACE_STRING={"GMT+0800","GMT+08:00"};
	/**
	 * Zone name suffix that is cut off before parsing.
	 */
	public static final String SPLIT_STRING="(中国标准时间)";

	/**
	 * Converts browser-style date text to yyyy-MM-dd. Text from the zone-name suffix onward is
	 * dropped, and GMT+0800 is rewritten as GMT+08:00. Day and month names are read in English. On
	 * any failure, including null input, the partly cleaned string is returned instead of
	 * throwing. The output day uses the JVM default time zone, so it can differ from the input's
	 * day.
	 */
	public static String parseTimeZone(String dateString) {
		try {
			dateString = dateString.split(Pattern.quote(SPLIT_STRING))[0].replace(REPLACE_STRING[0],REPLACE_STRING[1]);
			SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_STRING2, Locale.ENGLISH);
			Date date=sf1.parse(dateString);
			return new SimpleDateFormat(FORMAT_STRING).format(date);
		} catch (Exception e) {
			return dateString;
		}

	}
}
