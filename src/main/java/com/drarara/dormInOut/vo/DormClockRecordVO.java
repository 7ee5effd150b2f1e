/*
 * Carries one student's dormitory clock-in or clock-out record to the client, along with the
 * filter fields such as queryKey, the department, major, class and building ids, and the time
 * bounds that a paged query for these records reads. Lombok's @Data supplies the getters and
 * setters, and the Jackson annotations shape the JSON.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springblade.core.secure.annotation.SecureClassFlag;

/**
 * 学生出入打卡记录 视图实体类
 *
 */
@ApiModel(value = "DormClockRecordVO对象", description = "异常数据")
@Data
@SecureClassFlag
public class DormClockRecordVO   {
	private static final long serialVersionUID = 1L;


	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
	/**
	 * Written to JSON as yyyy-MM-dd HH:mm:ss text rather than a numeric timestamp.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "打卡时间")
	private Date opertime;
	@ApiModelProperty(value = "进出标记")
	private String iotype;
	/**
	 * ToStringSerializer writes these ids as JSON strings; for the Long ids this keeps large
	 * values exact in JavaScript clients, whose numbers lose precision above 2^53.
	 */
	@ApiModelProperty(value = "区域id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String areaId;
	@ApiModelProperty(value = "楼层id")
	@JsonSerialize(using = ToStringSerializer.class)
	private String floorId;
	@ApiModelProperty(value = "房间id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;
	@ApiModelProperty(value = "床位信息")
	private String bedInfo;
	@ApiModelProperty(value = "快捷查询")
	private String queryKey;
	@ApiModelProperty(value = "院系id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;
	@ApiModelProperty(value = "专业id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;
	/**
	 * grade is an Integer, yet it is still sent as a JSON string like the ids.
	 */
	@ApiModelProperty(value = "所属年级")
	@JsonSerialize(using = ToStringSerializer.class)
	private Integer grade;
	@ApiModelProperty(value = "班级id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;
	@ApiModelProperty(value = "楼宇id")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long buildingId;
	@ApiModelProperty(value = "院系名称")
	private String deptName;
	@ApiModelProperty(value = "专业名称")
	private String majorName;
	@ApiModelProperty(value = "班级名称")
	private String className;
	/**
	 * Both bounds are plain strings rather than Date, so their format is whatever the caller
	 * sends.
	 */
	@ApiModelProperty(value = "查询开始时间")
	private String startTime;
	@ApiModelProperty(value = "查询结束时间")
	private String endTime;
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;
	@ApiModelProperty(value = "校区")
	private String campusName;
	@ApiModelProperty(value = "园区")
	private String parkName;
	@ApiModelProperty(value = "床位")
	private String bedName;
	@ApiModelProperty(value = "单元")
	private String unitName;
}
