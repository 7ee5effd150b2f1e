package com.drarara.thirdpart.vo;

import lombok.Data;

/**
 * Stand-in for the message service's MessageReceptionVO: one message to one person.
 */
@Data
public class MessageReceptionVO {

	private String classify;
	private String content;
	private String sendType;
	private String name;
	private String title;
	private String personNo;
	private String addrKeyAPP;
}
