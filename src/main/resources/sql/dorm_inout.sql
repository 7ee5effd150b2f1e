-- 宿舍进出异常记录 模块自有表
CREATE TABLE IF NOT EXISTS dorm_inout_black_user (
	id BIGINT NOT NULL PRIMARY KEY COMMENT '主键',
	user_name VARCHAR(64) COMMENT '姓名',
	user_number VARCHAR(64) COMMENT '学号/工号',
	user_type VARCHAR(32) COMMENT '人员类型',
	create_user BIGINT, create_time DATETIME, update_user BIGINT, update_time DATETIME,
	status INT DEFAULT 1, is_deleted INT DEFAULT 0
) COMMENT '黑名单';

CREATE TABLE IF NOT EXISTS dorm_inout_config (
	id BIGINT NOT NULL PRIMARY KEY COMMENT '主键',
	code VARCHAR(64) NOT NULL UNIQUE COMMENT '配置编码',
	code_name VARCHAR(128) COMMENT '配置名称',
	code_value VARCHAR(255) COMMENT '配置值',
	create_user BIGINT, create_time DATETIME, update_user BIGINT, update_time DATETIME,
	status INT DEFAULT 1, is_deleted INT DEFAULT 0
) COMMENT '进出配置';

CREATE TABLE IF NOT EXISTS dorm_inout_times (
	id BIGINT NOT NULL PRIMARY KEY COMMENT '主键',
	type VARCHAR(8) COMMENT '时段类型，1：晚归晚出时段',
	start_time VARCHAR(8) COMMENT '开始时间 HH:mm:ss',
	end_time VARCHAR(8) COMMENT '结束时间 HH:mm:ss，早于开始时间即跨到次日',
	create_user BIGINT, create_time DATETIME, update_user BIGINT, update_time DATETIME,
	status INT DEFAULT 1, is_deleted INT DEFAULT 0
) COMMENT '进出时段';

CREATE TABLE IF NOT EXISTS dorm_inout_not_in_school (
	id BIGINT NOT NULL PRIMARY KEY COMMENT '主键',
	student_id BIGINT NOT NULL COMMENT '学生id',
	start_day DATE COMMENT '开始日期',
	end_day DATE COMMENT '结束日期',
	days INT COMMENT '连续天数',
	end_status INT COMMENT '状态',
	create_user BIGINT, create_time DATETIME, update_user BIGINT, update_time DATETIME,
	status INT DEFAULT 1, is_deleted INT DEFAULT 0,
	KEY idx_student_end (student_id, end_day)
) COMMENT '学生离寝表';

CREATE TABLE IF NOT EXISTS dorm_inout_unusual_record (
	id BIGINT NOT NULL PRIMARY KEY COMMENT '主键',
	student_id BIGINT NOT NULL COMMENT '学生id',
	unusual_day DATETIME COMMENT '异常日期',
	unusual_time DATETIME COMMENT '刷卡时间',
	unusual_type VARCHAR(8) COMMENT '异常类型 1晚归 2未归 3晚出 4未刷卡',
	sign_type BIGINT COMMENT '标记类型',
	sign_remark VARCHAR(255) COMMENT '标记说明',
	create_user BIGINT, create_time DATETIME, update_user BIGINT, update_time DATETIME,
	status INT DEFAULT 1, is_deleted INT DEFAULT 0,
	KEY idx_day_type (unusual_day, unusual_type),
	KEY idx_student (student_id)
) COMMENT '学生异常记录';

INSERT IGNORE INTO dorm_inout_config (id, code, code_name, code_value) VALUES
	(1, 'dorm_inout_enable', '宿舍进出校功能', '1'),
	(2, 'message_enable', '宿舍消息提醒功能', '1'),
	(3, 'message_title', '宿舍消息提醒标题', '宿舍进出异常统计'),
	(4, 'tutor_message_enable', '辅导员消息提醒', '1'),
	(5, 'dept_message_enable', '院系消息提醒', '1'),
	(6, 'building_admin_enable', '楼管消息提醒', '1'),
	(7, 'auto_sign_enable', '自动标记请假', '1'),
	(8, 'dorm_inout_not_school', '长期不在校天数', '3');

INSERT IGNORE INTO dorm_inout_times (id, type, start_time, end_time) VALUES
	(1, '1', '23:00:00', '06:00:00');
