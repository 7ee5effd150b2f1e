/*
 * Calls the config and time-window services directly, not over HTTP, on seeded rows. It checks
 * that the config page filters by code and name together, that getParamByKey reads one setting by
 * code, and that the times service lists and pages by type.
 */
package com.drarara.dormInOut;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.ITimesService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.TimesVO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

class ConfigAndTimesTest extends TestSupport {

	@Autowired
	private IConfigService configService;

	@Autowired
	private ITimesService timesService;

	@Test
	void configPageMatchesCodeAndNameAndKeyReadsOne() {
		row("dorm_inout_config", "id", 930001L, "code", "test_alpha", "code_name", "测试甲", "code_value", "A");
		row("dorm_inout_config", "id", 930002L, "code", "test_beta", "code_name", "测试乙", "code_value", "B");
		ConfigVO query = new ConfigVO();
		// test_ matches both codes and 乙 only the second, so each filter matches part of its field
		// and both must hold.
		query.setCode("test_");
		query.setCodeName("乙");
		assertThat(configService.selectConfigPage(new Page<>(1, 10), query).getRecords()).extracting(ConfigVO::getCode).containsExactly("test_beta");
		assertThat(configService.getParamByKey("test_alpha").getCodeValue()).isEqualTo("A");
		// An unknown code gives null, not an exception.
		assertThat(configService.getParamByKey("test_gamma")).isNull();
	}

	@Test
	void timesByTypeAndPage() {
		// A window that crosses midnight is stored as written, with its end below its start.
		row("dorm_inout_times", "id", 930001L, "type", "9", "start_time", "22:00:00", "end_time", "05:00:00");
		row("dorm_inout_times", "id", 930002L, "type", "8", "start_time", "07:00:00", "end_time", "08:00:00");
		assertThat(timesService.selectTimesByType("9")).extracting(Times::getStartTime).containsExactly("22:00:00");
		TimesVO query = new TimesVO();
		query.setType("8");
		assertThat(timesService.selectTimesPage(new Page<>(1, 10), query).getRecords()).extracting(Times::getId).containsExactly(930002L);
	}
}
