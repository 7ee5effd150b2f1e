/*
 * Answer to a lookup of one student's dorm state: class, building, room, bed, in/out flag and last
 * swipe. AppApiTest expects success false for an unknown number instead of an error.
 */
package com.drarara.dormInOut.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 学生归寝情况视图实体类
 */
@Data
@ApiModel(value = "InOutStudentVO对象", description = "学生归寝情况")
public class InOutStudentVO {

	@ApiModelProperty(value = "是否查到")
	private Boolean success;
	@ApiModelProperty(value = "学生姓名")
	private String studentName;
	@ApiModelProperty(value = "学生学号")
	private String studentNo;
	@ApiModelProperty(value = "班级名称")
	private String className;
	@ApiModelProperty(value = "楼宇名称")
	private String buildingName;
	@ApiModelProperty(value = "房间")
	private String roomName;
	@ApiModelProperty(value = "床位")
	private String bedName;
	@ApiModelProperty(value = "进出标记")
	private String ioFlag;
	/**
	 * Formatted as yyyy-MM-dd HH:mm:ss; AppApiTest expects the seeded swipe time back in that
	 * form.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@ApiModelProperty(value = "最近打卡时间")
	private Date opertime;
}
