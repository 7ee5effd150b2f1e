/*
 * Collects string keys and code values shared across the in-out module. Some entries are keys for
 * configuration lookups, and others are short strings or numbers standing for record states, user
 * types and check-in results. Because this is an interface, every field is implicitly public,
 * static and final, so the explicit modifiers add nothing and any class can reference them without
 * implementing it. The result and in-out codes are strings, not numbers, so they must be compared
 * with equals against text read elsewhere. The Integer constants are boxed as well and likewise
 * need equals when compared with other boxed values.
 */
package com.drarara.dormInOut.constant;

/**
 * 宿舍信息管理常量
 */
public interface InOutConstant {
    /**
     * 学生最早可退绑时间
     */
    public static final String DORM_STU_EXIT_MINUTES = "DORM_STU_EXIT_MINUTES";

    /**
     * 宿舍进出校功能
     */
    public static final String DORM_INOUT_ENABLE = "dorm_inout_enable";

    /**
     * 宿舍消息提醒功能配置
     */
    public static final String DORM_MESSAGE_ENABLE = "message_enable";

    /**
     * 宿舍消息提醒文字、标题配置
     */
    public static final String DORM_MESSAGE_TITLE = "message_title";

    /**
     * 默认消息发送地址
     */
    public static final String DORM_MESSAGE_ADDR = "dorm_inout_message";

    /**
     * 楼管消息地址配置
     */
    public static final String BUILDING_ADMIN_MESSAGE = "building_admin_message";

    /**
     * 楼管未完成消息提醒功能配置
     */
    public static final String BUILDING_ADMIN_ENABLE = "building_admin_enable";

    /**
     * 辅导员消息提醒配置功能配置
     */
    public static final String DORM_TUTOR_MESSAGE_ENABLE = "tutor_message_enable";

    /**
     * 院系消息提醒功能配置
     */
    public static final String DORM_DEPT_MESSAGE_ENABLE = "dept_message_enable";

    /**
     * 长期不在校标识配置开关
     */
    public static final String DORM_INOUT_NOT_IN_SCHOOL = "dorm_inout_not_school";

    /**
     * 白名单连续天数
     */
    public static final Integer NOT_IN_SCHOOL_DAY = 1;

    /**
     * 白名单生效状态（0）
     */
    public static final Integer NOT_IN_SCHOOL_STATUS = 0;

    /**
     * 通刷失效
     */
    public static final Integer NOT_IN_SCHOOL_END_STATUS = 0;

    /**
     * 无晚归记录
     */
    public static final String DORM_NONE_RECORD = "4";

    /**
     * 此用户未晚归
     */
    public static final String DORM_NEVER_BACK = "2";

    /**
     * 晚归
     */
    public static final String DORM_LATER_OUT = "3";

    /**
     * 按时归校
     */
    public static final String DORM_LATER_IN = "1";

    /**
     * 校端出入校标识： 出校
     */
    public static final String IO_TYPE_OUT = "1";

    /**
     * 校端出入校标识： 入校
     */
    public static final String IO_TYPE_IN = "0";

    /**
     * Its value repeats its own name, as with the other upper-case entries such as
     * DORM_ELECTRIC_INTERFACE and DORM_ELECTRIC_SIGN. A rename of the constant must therefore
     * leave the string unchanged, or lookups keyed on it will miss the stored entry.
     */
    public static final String DORM_ELECTRIC_OPEN = "DORM_ELECTRIC_OPEN";

    /**
     * 宿舍门禁开门或关门成功
     */
    public static final String DORM_ELECTRIC_STATE_YES = "1";

    /**
     * 宿舍门禁开门或关门失败
     */
    public static final String DORM_ELECTRIC_STATE_NO = "0";

    /**
     * 宿舍门禁接口返回成功状态字段
     */
    public static final String DORM_ELECTRIC_OPRESULT = "opresult";

    /**
     * 宿舍门禁接口返回状态信息字段
     */
    public static final String DORM_ELECTRIC_OPMSG = "opmsg";

    /**
     * 宿舍门禁接口地址
     */
    public static final String DORM_ELECTRIC_INTERFACE = "DORM_ELECTRIC_INTERFACE";

    /**
     * 打开宿舍门禁开发密钥
     */
    public static final String DORM_ELECTRIC_SIGN = "DORM_ELECTRIC_SIGN";

    /**
     * 打开宿舍门禁应用id
     */
    public static final String DORM_ELECTRIC_APPID = "DORM_ELECTRIC_APPID";

    /**
     * 职工宿舍配置状态 开关
     */
    public static final String DORM_CONFIG_OPEN = "1";

    /**
     * 学校用户类型：辅导员
     */
    public static final String USER_TYPE_COUNSELOR = "counselor";

    /**
     * 学校用户类型：院系
     */
    public static final String USER_TYPE_DEPT = "dept";

    /**
     * 学校用户类型：楼管员
     */
    public static final String USER_TYPE_BUILDING = "building";

    /**
     * 自动处理未按时归寝进行统计（配置项）
     */
    public static final String AUTO_SIGN_ENABLE = "auto_sign_enable";

    /**
     * 补假请假类特殊默认ID
     */
    public static final long SIGN_TYPE_HOLIDAY_ID = 123456L;

    /**
     * 补假请假类特殊默认名称
     */
    public static final String SIGN_TYPE_HOLIDAY_NAME = "节假日离校";

    /**
     * 配置项（变量）：学生补假类请假代码
     */
    public static final String STUDENT_LEAVE_TYPE = "student_leave_type";

    /**
     * 配置项（变量）：教工补假类请假代码
     */
    public static final String TEAM_LEAVE_TYPE = "team_leave_type";
}
