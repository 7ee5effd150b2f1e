/*
 * Drives /unusualrecord/stuExist, which reads recent swipes, sets the io_flag of each student's
 * bed and, when a room's occupancy turns over, tells the electric-control device and stores the
 * room's is_empty. Each test starts with room 960001 holding two students whose beds are flagged 1
 * (away), and clears what the device was told for that room. Swipes are inserted one at a time and
 * synced after each, so their order is fixed.
 */
package com.drarara.dormInOut;

import com.drarara.stub.ElectricControlStub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class StuExistTest extends TestSupport {

	/**
	 * Last swipe id used; each swipe takes the next one, which also sets its time offset.
	 */
	private long swipes = 960000L;

	@BeforeEach
	void aRoomOfTwo() {
		ElectricControlStub.TOLD.remove("RV960001");
		row("dorm_room", "id", 960001L, "room_name", "101", "room_verify", "RV960001", "is_empty", "0", "is_verify", "1");
		for (long id = 960001L; id <= 960002L; id++) {
			student(id, null, null);
			row("dorm_bed", "id", id, "room_id", 960001L, "student_id", id, "io_flag", "1");
		}
	}

	private void swipeAndSync(long studentId, String ioType) throws Exception {
		// Times start 60 seconds back and rise one second per swipe: the first is 59 seconds ago
		// and each later swipe sorts after the earlier ones, all before now.
		String now = LocalDateTime.now().minusSeconds(60).plusSeconds(++swipes - 960000L).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		row("card_io_record", "id", swipes, "outid", "T" + studentId, "opertime", now, "iotype", ioType);
		call(post("/unusualrecord/stuExist")).andExpect(jsonPath("$.success").value(true));
	}

	private String flags() {
		// Bed flags in bed id order; "01" means the first student is in (0) and the second away
		// (1).
		return jdbc.queryForObject("SELECT GROUP_CONCAT(io_flag ORDER BY id SEPARATOR '') FROM dorm_bed WHERE room_id = 960001", String.class);
	}

	private String roomState() {
		return jdbc.queryForObject("SELECT is_empty FROM dorm_room WHERE id = 960001", String.class);
	}

	@Test
	void theFirstInSwitchesTheRoomOnAndTheLastOutSwitchesItOff() throws Exception {
		// The first student in turns the room on: the device is told 1 and is_empty becomes 1.
		swipeAndSync(960001L, "0");
		assertThat(flags()).isEqualTo("01");
		assertThat(ElectricControlStub.TOLD.get("RV960001")).isEqualTo("1");
		assertThat(roomState()).isEqualTo("1");
		swipeAndSync(960002L, "0");
		// With the second student still in, the first one's leaving changes the flags but not the
		// device state or is_empty.
		swipeAndSync(960001L, "1");
		assertThat(flags()).isEqualTo("10");
		assertThat(ElectricControlStub.TOLD.get("RV960001")).isEqualTo("1");
		assertThat(roomState()).isEqualTo("1");
		// The last one out turns the room off.
		swipeAndSync(960002L, "1");
		assertThat(ElectricControlStub.TOLD.get("RV960001")).isEqualTo("0");
		assertThat(roomState()).isEqualTo("0");
	}

	@Test
	void withTheElectricControlOffOnlyTheFlagsChange() throws Exception {
		// With the DORM_ELECTRIC_OPEN param off the flag still changes, but nothing is sent and
		// is_empty stays 0.
		setting("DORM_ELECTRIC_OPEN", "0");
		swipeAndSync(960001L, "0");
		assertThat(flags()).isEqualTo("01");
		assertThat(ElectricControlStub.TOLD).doesNotContainKey("RV960001");
		assertThat(roomState()).isEqualTo("0");
	}

	@Test
	void theDeviceRefusesAWrongKeyAndTheRoomStays() throws Exception {
		// Signing with a different key makes the device answer opresult 0, so is_empty is not
		// updated although the bed flag is.
		setting("DORM_ELECTRIC_SIGN", "00112233445566778899AABBCCDDEEFF");
		swipeAndSync(960001L, "0");
		assertThat(flags()).isEqualTo("01");
		assertThat(ElectricControlStub.TOLD).doesNotContainKey("RV960001");
		assertThat(roomState()).isEqualTo("0");
	}

	@Test
	void anUnreachableDeviceLeavesTheRoomAndTheBatchGoesOn() throws Exception {
		// Nothing answers on port 1 of this machine; both flags must still change, so a failed
		// call does not stop the batch, and is_empty stays 0.
		setting("DORM_ELECTRIC_INTERFACE", "localhost:1/electric");
		swipeAndSync(960001L, "0");
		swipeAndSync(960002L, "0");
		assertThat(flags()).isEqualTo("00");
		assertThat(roomState()).isEqualTo("0");
	}
}
