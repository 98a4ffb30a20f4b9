/*
 * Holds the string event keys that the record module reports to analytics; each key's value is the
 * same text as its constant name.
 */
package com.dorvinia.squeak.recordbusiness.base.cobubs;

/**
 * A pure constants holder with no state or methods. Callers pass these keys through unchanged, so
 * editing a string value changes the event name that gets reported, while renaming only the field
 * does not.
 */
public class RecordCobubConfig {
    /**
     * 子母带测试-开始录制
     */
    public static final String EVENT_ZHIYA_VOICETEST_RECORD = "EVENT_ZHIYA_VOICETEST_RECORD";
    /**
     * 子母带测试-返回重录
     */
    public static final String EVENT_ZHIYA_VOICETEST_STARTOVER = "EVENT_ZHIYA_VOICETEST_STARTOVER";
    /**
     * 子母带测试-回放音频
     */
    public static final String EVENT_ZHIYA_VOICETEST_PLAYBACK = "EVENT_ZHIYA_VOICETEST_PLAYBACK";
    /**
     * 子母带测试-完成录制
     */
    public static final String EVENT_ZHIYA_VOICETEST_DONE = "EVENT_ZHIYA_VOICETEST_DONE";
    /**
     * 子母带测试-登录前声纹分析失败
     */
    public static final String EVENT_ZHIYA_LOGIN_ANALYSEFAIL = "EVENT_ZHIYA_LOGIN_ANALYSEFAIL";
    /**
     * 子母带测试-登录前声纹上传失败
     */
    public static final String EVENT_ZHIYA_LOGIN_UPLOADFAIL = "EVENT_ZHIYA_LOGIN_UPLOADFAIL";
    /**
     * 子母带测试-回测前声纹分析失败
     */
    public static final String EVENT_ZHIYA_RETEST_ANALYSEFAIL = "EVENT_ZHIYA_RETEST_ANALYSEFAIL";
    /**
     * 子母带测试-回测前声纹上传失败
     */
    public static final String EVENT_ZHIYA_RETEST_UPLOADFAIL = "EVENT_ZHIYA_RETEST_UPLOADFAIL";
    /**
     * 声纹验证页面-马上交友
     */
    public static final String EVENT_ZHIYA_IDENTIFY_MAKEFRIEND = "EVENT_ZHIYA_IDENTIFY_MAKEFRIEND";
    /**
     * 声纹验证页面-再录一条
     */
    public static final String EVENT_ZHIYA_IDENTIFY_AGAINVIO = "EVENT_ZHIYA_IDENTIFY_AGAINVIO";
    /**
     * 声纹某页面-被封的语音曝光次数
     */
    public static final String EVENT_ZHIYA_MYVIOFAIL_EXPLOSURE = "EVENT_ZHIYA_MYVIOFAIL_EXPLOSURE";

}
