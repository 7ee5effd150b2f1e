/*
 * Exception record widened with what the record pages and the app send and receive. The filters
 * are department scope, class, building, date, query times, quick search and a name-or-number
 * search. Joined student, class, department and building names come back with it. Per-class and
 * per-building counters are filled by the summary endpoints, where one row stands for a group
 * rather than a record.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.UnusualRecord;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学生异常记录视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "UnusualRecordVO对象", description = "学生异常记录")
public class UnusualRecordVO extends UnusualRecord {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "院系及其下级id")
	private List<Long> deptIds;
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	/**
	 * "start,end" for the record pages, one yyyy-MM-dd day for the app
	 */
	@ApiModelProperty(value = "日期")
	private String date;
	@ApiModelProperty(value = "查询开始时间")
	private String startTime;
	@ApiModelProperty(value = "查询结束时间")
	private String endTime;
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;
	/**
	 * AppApiTest sends 9800 and gets both students of class 1, so a fragment of the number is
	 * enough.
	 */
	@ApiModelProperty(value = "学生姓名或学号")
	private String studentInfo;
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
	@ApiModelProperty(value = "班级名称")
	private String className;
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;
	/**
	 * Students in the group: 2 for class 1 in AppApiTest, and 3 for the building that holds all
	 * three beds.
	 */
	@ApiModelProperty(value = "学生人数")
	private Integer countNum;
	@ApiModelProperty(value = "晚归人数")
	private Integer laterBackNum;
	@ApiModelProperty(value = "未归人数")
	private Integer neverBackNum;
	@ApiModelProperty(value = "晚出人数")
	private Integer laterOutNum;
	@ApiModelProperty(value = "未刷卡人数")
	private Integer noneRecordNum;
	/**
	 * Counts students on leave that day. The same student can also count under noneRecordNum: in
	 * AppApiTest student 980002 adds 1 to both.
	 */
	@ApiModelProperty(value = "临时外宿人数")
	private Integer sleepoverNum;
	/**
	 * In AppApiTest only the bed with io_flag 0 counts, giving 1 for class 1.
	 */
	@ApiModelProperty(value = "在寝人数")
	private Integer inRoomNum;
}
