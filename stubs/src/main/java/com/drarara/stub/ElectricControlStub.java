package com.drarara.stub;

import com.drarara.dormInOut.util.Pboc3desmac;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springblade.core.tool.jackson.JsonUtil;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the dorm's electric-control device: a plain HTTP server on this machine
 * (localhost:stubs.electric.port/electric). A POST of the form sendVerify sends is checked against
 * its sign under the shared key stubs.electric.key; a good one is kept as what that room was told
 * and answered opresult 1, a bad one opresult 0. A GET answers what each room was last told.
 */
@Component
public class ElectricControlStub {

	/**
	 * roomverify to the last existpeople told
	 */
	public static final Map<String, String> TOLD = new ConcurrentHashMap<>();

	@Value("${stubs.electric.port}")
	private int port;

	@Value("${stubs.electric.key}")
	private String key;

	private HttpServer server;

	@PostConstruct
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/electric", this::handle);
		server.start();
	}

	@PreDestroy
	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer = JsonUtil.toJson(TOLD);
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String sign = form.remove("sign");
			boolean signed = Pboc3desmac.sign(form, key).equals(sign);
			if (signed) {
				TOLD.put(form.get("roomverify"), form.get("existpeople"));
			}
			answer = "{\"opresult\":\"" + (signed ? 1 : 0) + "\",\"opmsg\":\"" + (signed ? "操作成功" : "签名错误") + "\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
