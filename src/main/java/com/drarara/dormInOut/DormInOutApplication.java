/*
 * Boots the dorm entry-exit exception service under the name given to BladeApplication.run. It
 * scans beans under com.drarara and MyBatis mappers in any mapper package below it. The static
 * block runs when the class loads, before main, so the default zone is fixed before Spring creates
 * anything.
 */
package com.drarara.dormInOut;

import org.mybatis.spring.annotation.MapperScan;
import org.springblade.core.launch.BladeApplication;
import org.springblade.core.secure.registry.SecureRegistry;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import java.util.TimeZone;

/**
 * 宿舍进出异常记录服务启动类
 */
@SpringBootApplication(scanBasePackages = "com.drarara")
@MapperScan("com.drarara.**.mapper.**")
public class DormInOutApplication {

	static {
		// 学校在东八区：浏览器传来的GMT+0800日期、“昨天”和“最近几分钟”都按东八区计算，与服务器时区无关
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
	}

	public static void main(String[] args) {
		BladeApplication.run("drarara-dorm-inout", DormInOutApplication.class, args);
	}

	/**
	 * 开启blade的token校验：每个接口都需携带blade-auth
	 */
	@Bean
	public SecureRegistry secureRegistry() {
		SecureRegistry secureRegistry = new SecureRegistry();
		// Enabling the registry is what makes the token check apply; the bean is built fresh with
		// only this flag changed.
		secureRegistry.setEnabled(true);
		return secureRegistry;
	}
}
