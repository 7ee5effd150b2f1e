package com.drarara.thirdpart.feign;

import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the message service: send types come from the thirdpart_send_type stand-in table,
 * and each message sent is kept in thirdpart_message instead of reaching anyone.
 */
@Component
@AllArgsConstructor
public class SendMessageClient implements ISendMessageClient {

	private final JdbcTemplate jdbcTemplate;

	@Override
	public R<List<Map<String, Object>>> getSendTypeList() {
		return R.data(jdbcTemplate.queryForList("SELECT code CODE FROM thirdpart_send_type ORDER BY code"));
	}

	@Override
	public R sendMessageList(List<MessageReceptionVO> messages) {
		messages.forEach(m -> jdbcTemplate.update("INSERT INTO thirdpart_message (person_no, title, content, send_type, addr_key_app, classify)"
			+ " VALUES (?, ?, ?, ?, ?, ?)", m.getPersonNo(), m.getTitle(), m.getContent(), m.getSendType(), m.getAddrKeyAPP(), m.getClassify()));
		return R.status(true);
	}
}
