-- Stand-in tables of the systems around dormInOut, which this module reads and writes but does not own:
-- blade's auth clients, depts and params; base data (students, classes); the card (door access) system's
-- swipes; dorm stay (buildings, rooms, beds); student work (dept managers, leaves, holidays, class leaves,
-- leave types); and the message service (send types, sent messages).

-- blade-auth: the client a token is issued to
CREATE TABLE IF NOT EXISTS blade_client (
	client_id VARCHAR(64) NOT NULL PRIMARY KEY,
	client_secret VARCHAR(255) NOT NULL,
	access_token_validity INT,
	refresh_token_validity INT
);
INSERT IGNORE INTO blade_client VALUES ('dorm', 'dorm_secret', 86400, 604800);

-- blade-system: depts (a tree by parent_id) and params
CREATE TABLE IF NOT EXISTS blade_dept (
	id BIGINT NOT NULL PRIMARY KEY,
	parent_id BIGINT DEFAULT 0,
	dept_name VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS blade_param (
	param_key VARCHAR(64) NOT NULL PRIMARY KEY,
	param_value VARCHAR(255)
);
INSERT IGNORE INTO blade_param VALUES
	('DORM_STU_EXIT_MINUTES', '5'),
	('DORM_ELECTRIC_OPEN', '1'),
	('DORM_ELECTRIC_INTERFACE', 'localhost:18081/electric'),
	('DORM_ELECTRIC_SIGN', '0123456789ABCDEFFEDCBA9876543210'),
	('DORM_ELECTRIC_APPID', 'dorm');

-- base data
CREATE TABLE IF NOT EXISTS base_class (
	id BIGINT NOT NULL PRIMARY KEY,
	class_name VARCHAR(64),
	dept_id BIGINT,
	teacher_id BIGINT COMMENT '班主任'
);
CREATE TABLE IF NOT EXISTS base_student (
	id BIGINT NOT NULL PRIMARY KEY,
	student_no VARCHAR(32) NOT NULL UNIQUE,
	student_name VARCHAR(64),
	class_id BIGINT,
	dept_id BIGINT
);

-- card system: one row a swipe, iotype 0 in, 1 out
CREATE TABLE IF NOT EXISTS card_io_record (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	outid VARCHAR(32) NOT NULL COMMENT '学号',
	opertime DATETIME NOT NULL,
	iotype CHAR(1) NOT NULL,
	KEY idx_outid_time (outid, opertime)
);

-- dorm stay: io_flag 0 in, 1 out; is_empty 1 someone in, 0 no one
CREATE TABLE IF NOT EXISTS dorm_building (
	id BIGINT NOT NULL PRIMARY KEY,
	building_name VARCHAR(64),
	admin_no VARCHAR(32) COMMENT '楼管工号'
);
CREATE TABLE IF NOT EXISTS dorm_room (
	id BIGINT NOT NULL PRIMARY KEY,
	building_id BIGINT,
	room_name VARCHAR(64),
	room_verify VARCHAR(64) COMMENT '电控房间编号',
	is_empty CHAR(1) DEFAULT '0',
	is_verify CHAR(1) DEFAULT '1'
);
CREATE TABLE IF NOT EXISTS dorm_bed (
	id BIGINT NOT NULL PRIMARY KEY,
	room_id BIGINT,
	bed_name VARCHAR(64),
	student_id BIGINT,
	io_flag CHAR(1) DEFAULT '1'
);

-- student work
CREATE TABLE IF NOT EXISTS stuwork_dept_manager (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	teacher_no VARCHAR(32),
	manager_type VARCHAR(16) COMMENT 'dept or counselor',
	manager_id BIGINT COMMENT 'dept id or class id'
);
CREATE TABLE IF NOT EXISTS stuwork_leave_type (
	id BIGINT NOT NULL PRIMARY KEY,
	type_name VARCHAR(64)
);
INSERT IGNORE INTO stuwork_leave_type VALUES (1, '事假'), (2, '病假'), (3, '公假');
CREATE TABLE IF NOT EXISTS stuwork_leave (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	student_id BIGINT,
	leave_type BIGINT,
	start_time DATETIME,
	end_time DATETIME
);
CREATE TABLE IF NOT EXISTS stuwork_holiday_leave (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	student_id BIGINT,
	start_day DATE,
	end_day DATE
);
CREATE TABLE IF NOT EXISTS stuwork_class_leave (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	class_id BIGINT,
	leave_type BIGINT,
	start_time DATETIME,
	end_time DATETIME
);

-- message service
CREATE TABLE IF NOT EXISTS thirdpart_send_type (
	code VARCHAR(32) NOT NULL PRIMARY KEY
);
INSERT IGNORE INTO thirdpart_send_type VALUES ('app');
CREATE TABLE IF NOT EXISTS thirdpart_message (
	id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	person_no VARCHAR(32),
	title VARCHAR(128),
	content TEXT,
	send_type VARCHAR(64),
	addr_key_app VARCHAR(64),
	classify VARCHAR(64),
	create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);
