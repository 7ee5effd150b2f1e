/*
 * Base class of the integration tests: it boots the application with MockMvc, signs each request
 * in through /auth/token, and writes fixture rows and settings with JdbcTemplate. Every insert,
 * setting change or extra statement queues an undo statement, and cleanUp runs them in reverse
 * order after each test, so rows go before the rows they were built on and settings return to
 * their old values. Rows the service writes itself are not tracked; a test must queue their
 * deletion with afterwards.
 */
package com.drarara.dormInOut;

import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.springblade.core.launch.BladeApplication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * One helper for all tests, started with the settings BladeApplication gives the service (druid's
 * web stat filter, which MockMvc does not initialise, left out): tokens from the sign-in stand-in, rows made by a test and removed after it.
 */
@SpringBootTest(properties = "spring.datasource.druid.web-stat-filter.enabled=false")
@AutoConfigureMockMvc
public abstract class TestSupport {

	static {
		// In a static block, so it runs when the class loads, before any test context is built.
		BladeApplication.createSpringApplicationBuilder("drarara-dorm-inout", DormInOutApplication.class);
	}

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	private final List<Object[]> cleanups = new ArrayList<>();

	/**
	 * Performs the request as the given user, with a token from the sign-in stand-in.
	 */
	protected ResultActions as(long userId, MockHttpServletRequestBuilder request) throws Exception {
		// Client credentials in HTTP Basic form; /auth/token answers JSON whose data.token is the
		// token.
		String basic = "Basic " + Base64.getEncoder().encodeToString("dorm:dorm_secret".getBytes());
		// Every call signs in afresh, so each tested request takes two requests.
		String body = mvc.perform(post("/auth/token").param("userId", String.valueOf(userId)).header("Authorization", basic))
			.andReturn().getResponse().getContentAsString();
		return mvc.perform(request.header("blade-auth", "bearer " + JsonPath.read(body, "$.data.token")));
	}

	protected ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
		return as(1L, request);
	}

	/**
	 * Inserts one row, deleted by id after the test; columns and values alternate, id first.
	 */
	protected long row(String table, Object... columnsAndValues) {
		// Pairs are read two at a time: an odd number of arguments fails with an index error.
		List<String> columns = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			columns.add((String) columnsAndValues[i]);
			values.add(columnsAndValues[i + 1]);
		}
		// Table and column names go into the SQL text; only the values are bound.
		jdbc.update("INSERT INTO " + table + " (" + String.join(",", columns) + ") VALUES (" + String.join(",", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
		// The first pair is the key for the delete, and its value must be a Number or the return
		// cast fails; e.g. row("dorm_room", "id", 1L, "room_name", "101") queues DELETE FROM
		// dorm_room WHERE id = ? with 1.
		afterwards("DELETE FROM " + table + " WHERE " + columns.get(0) + " = ?", values.get(0));
		return ((Number) values.get(0)).longValue();
	}

	/**
	 * A student numbered "T" + id, named "学生" + id.
	 */
	protected long student(long id, Long classId, Long deptId) {
		// A null class or dept id is stored as NULL.
		return row("base_student", "id", id, "student_no", "T" + id, "student_name", "学生" + id, "class_id", classId, "dept_id", deptId);
	}

	/**
	 * Sets a config value (dorm_inout_config) or, for an upper-case key, a system param (blade_param),
	 * for this test only.
	 */
	protected void setting(String key, String value) {
		// A key that upper-casing leaves unchanged, such as DORM_ELECTRIC_OPEN, is a blade_param
		// key; tutor_message_enable goes to dorm_inout_config.
		boolean param = key.equals(key.toUpperCase());
		String sql = param ? "UPDATE blade_param SET param_value = ? WHERE param_key = ?" : "UPDATE dorm_inout_config SET code_value = ? WHERE code = ?";
		// queryForObject throws when no row holds the key, so only an existing setting can be
		// changed.
		String old = jdbc.queryForObject(param ? "SELECT param_value FROM blade_param WHERE param_key = ?" : "SELECT code_value FROM dorm_inout_config WHERE code = ?", String.class, key);
		jdbc.update(sql, value, key);
		// The same UPDATE with the old value is queued, restoring it after the test.
		afterwards(sql, old, key);
	}

	/**
	 * A statement run after the test, to remove rows the service made.
	 */
	protected void afterwards(String sql, Object... args) {
		// The statement and its arguments are kept together; with no arguments args is an empty
		// array.
		cleanups.add(new Object[]{sql, args});
	}

	@AfterEach
	void cleanUp() {
		// Reverse order, so later rows are deleted first and a setting changed twice ends at its
		// first value.
		Collections.reverse(cleanups);
		cleanups.forEach(c -> jdbc.update((String) c[0], (Object[]) c[1]));
		cleanups.clear();
	}
}
