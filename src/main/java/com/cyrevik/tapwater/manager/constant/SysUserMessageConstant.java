/*
 * Codes for user messages: status, content type and sender as boxed Integers, plus the text states
 * carried by initialization-data AI task messages.
 */
package com.cyrevik.tapwater.manager.constant;

public class SysUserMessageConstant {
    /**
     * These are Integer objects, so compare them with equals; == compares references.
     */
    public static final Integer MSG_STATUS_PENDING = 1;  // 1-待处理
    public static final Integer MSG_STATUS_SUCCESS = 2;  // 2-处理成功
    public static final Integer MSG_STATUS_FAIL = 3;     // 3-处理失败
    public static final Integer MSG_STATUS_ERROR = 4;    // 4-发生错误
    public static final Integer MSG_STATUS_REPLIED = 9;  // 9-已回复/已确认

    public static final Integer MSG_TYPE_TEXT = 1;    // 1-文本消息
    public static final Integer MSG_TYPE_IMAGE = 2;   // 2-图片消息
    public static final Integer MSG_TYPE_VIDEO = 3;      // 3-视频消息
    public static final Integer MSG_TYPE_AUDIO = 4;     // 4-语音消息
    public static final Integer MSG_TYPE_FILE = 5;       // 5-文件消息
    /**
     * Types 6 and 11 mark AI task messages, for progress and for initialization data, outside the
     * 1 to 5 media range and the 9 used for other messages.
     */
    public static final Integer MSG_TYPE_TASK_AI_STATUS = 6; // 6-任务进度消息 (AI)
    public static final Integer MSG_TYPE_OTHER = 9;  // 9-其他类型消息
    public static final Integer MSG_TYPE_TASK_INIT_DATA = 11;  // 11-初始化数据 (AI)

    public static final Integer SENDER_TYPE_USER = 1;    // 1-用户发送
    public static final Integer SENDER_TYPE_SYSTEM = 2; // 2-系统发送


    // init-data ai任务消息状态
    public static final String MSG_CONTENT_MSG_INIT_DATA_RECEIVED = "received";
    public static final String MSG_CONTENT_MSG_INIT_DATA_DEALING = "dealing";
    public static final String MSG_CONTENT_MSG_INIT_DATA_SUCCESS = "success";
    public static final String MSG_CONTENT_MSG_INIT_DATA_COMPLETE = "complete";
    public static final String MSG_CONTENT_MSG_INIT_DATA_FAILED_SYSTEM_ERROR = "failed_system_error";
    public static final String MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_FOUND_INFORMATION = "failed_not_found_information";
    /**
     * Unlike the other states this value ends with an underscore, so an exact comparison must
     * include it.
     */
    public static final String MSG_CONTENT_MSG_INIT_DATA_FAILED_NOT_IDENTIFIED_CONTENT = "failed_not_identified_content_";

}
