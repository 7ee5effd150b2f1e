package com.drarara.thirdpart.feign;

import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.tool.api.R;

/**
 * Stand-in for the message service's client.
 */
public interface ISendMessageClient {

	/**
	 * The send types, one row each with its CODE.
	 */
	R<List<Map<String, Object>>> getSendTypeList();

	R sendMessageList(List<MessageReceptionVO> messages);
}
