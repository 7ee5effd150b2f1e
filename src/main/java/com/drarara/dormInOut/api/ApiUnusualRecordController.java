/*
 * Exposes the unusual in-out record queries and the confirmation step to the app under one base
 * path. Every handler is a thin pass-through to IUnusualRecordService and adds no checks of its
 * own. Request parameters bind straight from the query string, either into an UnusualRecordVO or
 * into plain strings. The two detail lists first turn the framework Query into a page object via
 * Condition.getPage. Most handlers return the service's R unchanged, while the confirmation wraps
 * the service's result in R.data.
 */
package com.drarara.dormInOut.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.UnusualRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 进出异常确认
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/inout/unusual")
@Api(value = "进出异常确认接口", tags = "app 进出异常确认接口")
public class ApiUnusualRecordController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiUnusualRecordController.class);

	/**
	 * Not final and not annotated, yet the Lombok all-args constructor takes it, so Spring injects
	 * it through that constructor; every handler below relies on it for all of its work.
	 */
	private IUnusualRecordService unusualRecordService;
	
	/**
	 * 进出异常确认班级统计
	 */
	@ApiLog("进出异常确认班级统计")
	@GetMapping("/classUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "进出异常确认班级统计", notes = "")
	public R classUnusualRecord(UnusualRecordVO unusualRecord) {
		return unusualRecordService.selectClassUnusualRecord(unusualRecord);
	}
	
	/**
	 * 进出异常确认楼宇统计
	 */
	@ApiLog("进出异常确认楼宇统计")
	@GetMapping("/buildingUnusualRecord")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "进出异常确认楼宇统计", notes = "")
	public R buildingUnusualRecord(UnusualRecordVO unusualRecord) {
		return unusualRecordService.buildingUnusualRecord(unusualRecord);
	}
	
	/**
	 * 进出异常确认详情
	 */
	@ApiLog("进出异常确认详情")
	@GetMapping("/unusualRecordDetails")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "进出异常确认详情", notes = "")
	public R unusualRecordDetails(Query query,UnusualRecordVO unusualRecord) {
		// Condition.getPage builds the page object from the Query's paging parameters, and the
		// service fills that page for the filters carried in unusualRecord.
		return unusualRecordService.selectUnusualRecordDetails(Condition.getPage(query),unusualRecord);
	}
	
	/**
	 * 进出异常确认
	 */
	@ApiLog("进出异常确认")
	@GetMapping("/updateSignTypeById")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "进出异常确认", notes = "")
	public R updateSignTypeById(String ids,Long signType,String signRemark) {
		// Only this handler wraps the service's return value in R.data, so the service method
		// hands back a plain value here rather than an R; ids is passed on as the raw string.
		return R.data(unusualRecordService.updateSignTypeById(ids,signType,signRemark));
	}
	
	/**
	 * 学生归寝情况查询
	 */
	@ApiLog("学生归寝情况查询")
	@GetMapping("/inOutRoomRecord")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "学生归寝情况查询", notes = "")
	public R inOutRoomRecord(String inputVal) {
		return unusualRecordService.selectInOutRoomRecord(inputVal);
	}
	
	/**
	 * 异常分析
	 */
	@ApiLog("异常分析")
	@GetMapping("/abnormalAnalysis")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "异常分析", notes = "")
	public R abnormalAnalysis(String dimension) {
		return unusualRecordService.selectAbnormalAnalysis(dimension);
	}
	
	/**
	 * 异常分析详情
	 */
	@ApiLog("异常分析详情")
	@GetMapping("/abnormalAnalysisDetails")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "异常分析", notes = "")
	public R abnormalAnalysisDetails(Query query,String dimension,String id,String inputVal,String type) {
		// The service takes type first and the other strings in a different order from this
		// method's parameters, so any reordering on either side must keep the names matched.
		return unusualRecordService.selectAbnormalAnalysisDetails(Condition.getPage(query),type,dimension,id,inputVal);
	}

	/**
	 * 学生异常记录
	 */
	@ApiLog("学生异常记录")
	@GetMapping("/studentUnusualRecord")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "学生异常记录", notes = "")
	public R studentUnusualRecord(String time) {
		return unusualRecordService.selectUnusualRecordByStudentId(time);
	}
}
