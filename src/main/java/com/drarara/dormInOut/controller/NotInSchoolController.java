/*
 * Serves create, read, update and delete requests for NotInSchool records, delegating every
 * operation to INotInSchoolService. Reads bind request parameters into an entity, turn its filled
 * fields into a query wrapper and convert the results to NotInSchoolVO through NotInSchoolWrapper.
 * The custom page endpoint is the exception and returns the service's VO page unchanged. Writes
 * take a validated JSON body and return R.status of the service's boolean.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.service.INotInSchoolService;
import com.drarara.dormInOut.vo.NotInSchoolVO;
import com.drarara.dormInOut.wrapper.NotInSchoolWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/notinschool")
@Api(value = "", tags = "接口")
public class NotInSchoolController extends BladeController {

	private INotInSchoolService notInSchoolService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入notInSchool")
	public R<NotInSchoolVO> detail(NotInSchool notInSchool) {
		// getOne raises an error when the filters match several rows, so a request should carry a
		// field that singles out one record, such as its id.
		NotInSchool detail = notInSchoolService.getOne(Condition.getQueryWrapper(notInSchool));
		return R.data(NotInSchoolWrapper.build().entityVO(detail));
	}
	
	/**
	 * 分页 
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入notInSchool")
	public R<IPage<NotInSchoolVO>> list(NotInSchool notInSchool, Query query) {
		IPage<NotInSchool> pages = notInSchoolService.page(Condition.getPage(query), Condition.getQueryWrapper(notInSchool));
		return R.data(NotInSchoolWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入notInSchool")
	public R<IPage<NotInSchoolVO>> page(NotInSchoolVO notInSchool, Query query) {
		// No wrapper step here, because the service query already yields NotInSchoolVO pages.
		IPage<NotInSchoolVO> pages = notInSchoolService.selectNotInSchoolPage(Condition.getPage(query), notInSchool);
		return R.data(pages);
	}

	/**
	 * 新增 
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入notInSchool")
	public R save(@Valid @RequestBody NotInSchool notInSchool) {
		return R.status(notInSchoolService.save(notInSchool));
	}
	
	/**
	 * 修改 
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入notInSchool")
	public R update(@Valid @RequestBody NotInSchool notInSchool) {
		return R.status(notInSchoolService.updateById(notInSchool));
	}
	
	/**
	 * 新增或修改 
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入notInSchool")
	public R submit(@Valid @RequestBody NotInSchool notInSchool) {
		// Unlike save, which always inserts, saveOrUpdate inserts when the body has no id.
		// Otherwise it updates the row with that id, or inserts if no such row exists.
		return R.status(notInSchoolService.saveOrUpdate(notInSchool));
	}
	
	/**
	 * 删除 
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// This calls deleteLogic rather than removeByIds as the blacklist controller does. ids is
		// a comma-separated string such as "3,7", which Func.toLongList parses into ids 3 and 7.
		return R.status(notInSchoolService.deleteLogic(Func.toLongList(ids)));
	}

	
}
