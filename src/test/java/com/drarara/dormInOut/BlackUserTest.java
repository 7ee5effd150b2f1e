/*
 * Exercises the blacklist endpoints over HTTP with users whose number or name starts with TB, and
 * registers their deletion through afterwards. The tests cover plain save, detail, update, submit,
 * list and remove, the quick-search page, and the two save endpoints that skip a number already
 * listed.
 */
package com.drarara.dormInOut;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class BlackUserTest extends TestSupport {

	@BeforeEach
	void removeSavedUsers() {
		afterwards("DELETE FROM dorm_inout_black_user WHERE user_number LIKE 'TB%' OR user_name = 'TB'");
	}

	/**
	 * Requires success true every time, so a save that is skipped as a repeat, or stores nothing,
	 * must still report success.
	 */
	private void save(String path, String json) throws Exception {
		call(post("/blackuser/" + path).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(jsonPath("$.success").value(true));
	}

	/**
	 * Reads the id as a string, the same form the endpoint sends, and only among rows not marked
	 * deleted; queryForObject throws when no such row exists.
	 */
	private String id(String userNumber) {
		return jdbc.queryForObject("SELECT id FROM dorm_inout_black_user WHERE user_number = ? AND is_deleted = 0", String.class, userNumber);
	}

	@Test
	void saveDetailUpdateSubmitListAndRemove() throws Exception {
		save("save", "{\"userName\":\"甲\",\"userNumber\":\"TB01\",\"userType\":\"student\"}");
		String id = id("TB01");
		call(get("/blackuser/detail").param("userNumber", "TB01")).andExpect(jsonPath("$.data.id").value(id));
		// Only id and name are sent; the later list by name still finds TB01, so the number
		// survives a partial update.
		save("update", "{\"id\":\"" + id + "\",\"userName\":\"乙\"}");
		// submit with no id stores a new row, which the remove call below deletes by its id.
		save("submit", "{\"userName\":\"丙\",\"userNumber\":\"TB02\"}");
		call(get("/blackuser/list").param("userName", "乙")).andExpect(jsonPath("$.data.records[*].userNumber", contains("TB01")));
		call(post("/blackuser/remove").param("ids", id + "," + id("TB02")));
		// After remove, the number is no longer listed and total is 0.
		call(get("/blackuser/list").param("userNumber", "TB01")).andExpect(jsonPath("$.data.total").value(0));
	}

	@Test
	void pageMatchesTheKeyOnNameOrNumber() throws Exception {
		save("save", "{\"userName\":\"TB\",\"userNumber\":\"X1\"}");
		save("save", "{\"userName\":\"丁\",\"userNumber\":\"TB03\"}");
		save("save", "{\"userName\":\"戊\",\"userNumber\":\"X2\"}");
		// These numbers lack the TB prefix, so their cleanup is registered separately.
		afterwards("DELETE FROM dorm_inout_black_user WHERE user_number IN ('X1', 'X2')");
		// TB matches X1 by its name and TB03 by its number, and leaves X2 out.
		call(get("/blackuser/page").param("queryKey", "TB")).andExpect(jsonPath("$.data.records[*].userNumber", containsInAnyOrder("X1", "TB03")));
	}

	@Test
	void saveBlackUserSkipsAUserAlreadyThere() throws Exception {
		String one = "{\"userName\":\"己\",\"userNumber\":\"TB04\",\"userType\":\"student\"}";
		// The same JSON sent twice in one list[] batch still yields a single TB04 row.
		call(post("/blackuser/saveBlackUser").param("list[]", one, "{\"userName\":\"庚\",\"userNumber\":\"TB05\"}", one))
			.andExpect(jsonPath("$.success").value(true));
		assertThat(jdbc.queryForList("SELECT user_number FROM dorm_inout_black_user WHERE user_number LIKE 'TB%'", String.class))
			.containsExactlyInAnyOrder("TB04", "TB05");
	}

	@Test
	void saveBlackUserOneNeedsANumberAndSkipsARepeat() throws Exception {
		// With no number nothing is stored, yet the call reports success.
		save("saveBlackUserOne", "{\"userName\":\"TB\"}");
		save("saveBlackUserOne", "{\"userName\":\"辛\",\"userNumber\":\"TB06\"}");
		// The repeat of TB06 is skipped, so one row remains.
		save("saveBlackUserOne", "{\"userName\":\"辛\",\"userNumber\":\"TB06\"}");
		assertThat(jdbc.queryForList("SELECT user_number FROM dorm_inout_black_user WHERE user_number LIKE 'TB%' OR user_name = 'TB'", String.class))
			.containsExactly("TB06");
	}
}
