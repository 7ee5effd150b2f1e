/*
 * Serves create, read, update and delete requests for blacklist entries through IBlackUserService,
 * plus two add endpoints that insert only when no matching entry exists. Reads turn the bound
 * entity into a query wrapper over its filled fields, fetch the rows, then convert the entities to
 * BlackUserVO through BlackUserWrapper. The custom page endpoint instead returns the VO page built
 * by the service. The add-if-absent endpoints mark the candidate as not deleted before looking it
 * up, so only live entries with the same fields block an insert. They report success whether or
 * not anything was written.
 */
package com.drarara.dormInOut.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.service.IBlackUserService;
import com.drarara.dormInOut.vo.BlackUserVO;
import com.drarara.dormInOut.wrapper.BlackUserWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 黑名单 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/blackuser")
@Api(value = "黑名单", tags = "黑名单接口")
public class BlackUserController extends BladeController {

	private IBlackUserService blackUserService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入blackUser")
	public R<BlackUserVO> detail(BlackUser blackUser) {
		// MyBatis-Plus getOne fails when the filters match more than one row, so callers should
		// pass enough fields, such as the id, to single out one entry.
		BlackUser detail = blackUserService.getOne(Condition.getQueryWrapper(blackUser));
		return R.data(BlackUserWrapper.build().entityVO(detail));
	}
	
	/**
	 * 分页 黑名单
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入blackUser")
	public R<IPage<BlackUserVO>> list(BlackUser blackUser, Query query) {
		IPage<BlackUser> pages = blackUserService.page(Condition.getPage(query), Condition.getQueryWrapper(blackUser));
		return R.data(BlackUserWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 黑名单
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入blackUser")
	public R<IPage<BlackUserVO>> page(BlackUserVO blackUser, Query query) {
		// Skips BlackUserWrapper because the service already returns VOs.
		IPage<BlackUserVO> pages = blackUserService.selectBlackUserPage(Condition.getPage(query), blackUser);
		return R.data(pages);
	}

	/**
	 * 新增 黑名单
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入blackUser")
	public R save(@Valid @RequestBody BlackUser blackUser) {
		return R.status(blackUserService.save(blackUser));
	}
	
	/**
	 * 修改 黑名单
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入blackUser")
	public R update(@Valid @RequestBody BlackUser blackUser) {
		return R.status(blackUserService.updateById(blackUser));
	}
	
	/**
	 * 新增或修改 黑名单
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入blackUser")
	public R submit(@Valid @RequestBody BlackUser blackUser) {
		return R.status(blackUserService.saveOrUpdate(blackUser));
	}
	
	/**
	 * 删除 黑名单
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" removes the entries with ids 3
		// and 7.
		return R.status(blackUserService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 新增 批量黑名单
	 */
	@PostMapping("/saveBlackUser")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入userList")
	public R saveBlackUser(@RequestParam("list[]") List<String> list) {
		// A null or empty list does nothing and still returns success.
		if(list != null && list.size() > 0){
			list.forEach(userStr ->{
				// Each element is a JSON object string; a missing key yields null, which leaves
				// that field out of the lookup below, so fewer fields have to match.
				JSONObject json = JSON.parseObject(userStr);
				BlackUser user = new BlackUser();
				user.setUserName(json.getString("userName"));
				user.setUserNumber(json.getString("userNumber"));
				user.setUserType(json.getString("userType"));
				user.setIsDeleted(BladeConstant.DB_NOT_DELETED);
				// The lookup matches on name, number, type and the not-deleted flag. Only when
				// nothing matches is the user saved, and with no id set, saveOrUpdate inserts a
				// new row.
				BlackUser detail = blackUserService.getOne(Condition.getQueryWrapper(user));
				if(detail == null){
					blackUserService.saveOrUpdate(user);
				}
			});
		}
		return R.status(true);
	}

	/**
	 * 新增 黑名单
	 */
	@PostMapping("/saveBlackUserOne")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入user")
	public R saveBlackUserOne(@Valid @RequestBody BlackUser blackUser) {
		// Entries without a user number are ignored, yet the response is still success.
		if(blackUser != null && blackUser.getUserNumber() != null){
			blackUser.setIsDeleted(BladeConstant.DB_NOT_DELETED);
			BlackUser detail = blackUserService.getOne(Condition.getQueryWrapper(blackUser));
			if(detail == null){
				blackUserService.saveOrUpdate(blackUser);
			}
		}
		return R.status(true);
	}

}
