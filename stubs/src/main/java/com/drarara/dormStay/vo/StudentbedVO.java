package com.drarara.dormStay.vo;

import lombok.Data;

/**
 * Stand-in for dorm stay's StudentbedVO: a student's bed and its room (dorm_bed, dorm_room).
 */
@Data
public class StudentbedVO {

	private Long roomId;
	/**
	 * 房间状态：1有人，0无人
	 */
	private String isEmpty;
	private String roomVerify;
	private String isVerify;
}
