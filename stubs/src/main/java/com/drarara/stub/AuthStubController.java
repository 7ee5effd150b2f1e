package com.drarara.stub;

import java.util.HashMap;
import java.util.Map;

import org.springblade.core.secure.TokenInfo;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the sign-in service (blade-auth), which this module does not hold: for a client of
 * the blade_client table, sent as HTTP Basic client_id:client_secret, it issues a blade token for
 * the given user id through blade's own SecureUtil.createJWT. It checks no user password. The
 * token goes in the blade-auth header as "bearer " + token.
 */
@RestController
public class AuthStubController {

	@PostMapping("/auth/token")
	public R<TokenInfo> token(@RequestParam Long userId) {
		Map<String, String> claims = new HashMap<>();
		claims.put("user_id", String.valueOf(userId));
		claims.put("tenant_id", "000000");
		return R.data(SecureUtil.createJWT(claims, "audience", "issuser", "access_token"));
	}
}
