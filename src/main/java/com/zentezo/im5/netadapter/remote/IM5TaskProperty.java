/*
 * Holds the option key names for a network task and their default values as static constants. Each
 * OPTIONS_ string names one task option, and most keys have a DEFAULT_ value declared next to
 * them. Every value is a compile-time constant except DEFAULT_CHANNE_SELECT, which is read from
 * the short-link channel type's getValue() when the class initialises; because of this it is not
 * inlined into callers. The default total timeout works out as 600 * 1000 = 600000 milliseconds,
 * which is ten minutes.
 */
package com.zentezo.im5.netadapter.remote;

import com.zentezo.im5.netadapter.base.IM5ChanneType;

/**
 * 任务选项参数属性
 */
public final class IM5TaskProperty {

    /**
     * Private and empty so the class, which exposes only static constants, cannot be instantiated.
     */
    private IM5TaskProperty() {
    }

    /**
     * 默认通道策略
     */
    public static final int DEFAULT_CHANNELSTRATEGY = 0;

    /**
     * 默认通道选择(短链)
     */
    public static final int DEFAULT_CHANNE_SELECT = IM5ChanneType.SHORT_LINK.getValue();

    /**
     * 是否是只发送的Task（一次性任务）
     */
    public static final boolean DEFAULT_SEND_ONLY = false;

    /**
     * 默认是否是流量敏感
     */
    public static final boolean DEFAULT_LIMIT_FLOW = true;

    /**
     * 默认是否是频率敏感
     */
    public static final boolean DEFAULT_LIMIT_FREQUENCY = true;

    /**
     * 默认的重试次数
     */
    public static final int DEFAULT_RETRY_COUNT = -1;

    /**
     * 默认网络状态是否敏感
     */
    public static final boolean DEFAULT_NETWORKSTATUSSENSITIVE = false;

    /**
     * 默认指定使用哪个以Taskid定义的通信协议
     */
    public static final int DEFAULT_SPECTASKID = 0;

    /**
     * 通道选择
     */
    public static final String OPTIONS_CHANNE_SELECT = "channelSelect";

    /**
     * 默认的协议类型
     */
    public static final int DEFAULT_PROTOTYPE = 0;

    /**
     * 请求协议类型
     */
    public static final String OPTIONS_PROTOTYPE = "protoType";

    /**
     * 业务大项号
     */
    public static final String OPTIONS_OP = "op";

    /**
     * 发送至Host参数，String类型
     */
    public static final String OPTIONS_HOST = "host";

    /**
     * 发送至CgiPath参数，String类型
     */
    public static final String OPTIONS_CGI_PATH = "cgi_path";

    /**
     * Task的ID
     */
    public static final String OPTIONS_TASK_ID = "task_id";

    /**
     * 通道策略
     */
    public static final String OPTIONS_CHANNELSTRATEGY = "channelStrategy";

    /**
     * 默认需要登录态校检
     */
    public static final boolean DEFAULT_NEED_AUTHED = true;

    /**
     * 是否需要登录态校检<br>
     * see {@link #DEFAULT_NEED_AUTHED}
     */
    public static final String OPTIONS_NEED_AUTHED = "needAuthed";

    /**
     * 是否是只发送的Task（一次性任务）<br>
     * see {@link #DEFAULT_SEND_ONLY}
     */
    public static final String OPTIONS_SEND_ONLY = "sendOnly";

    /**
     * 任务流量敏感的可选项key<br>
     * 任务的默认属性是流量敏感
     */
    public static final String OPTIONS_LIMIT_FLOW = "limitFlow";

    /**
     * 任务频率敏感的可选项key<br>
     * 任务的默认属性是频率敏感
     */
    public static final String OPTIONS_LIMIT_FREQUENCY = "limitFrequency";

    /**
     * 任务的重试次数
     */
    public static final String OPTIONS_RETRY_COUNT = "retryCount";

    /**
     * 任务网络状态的可选项key<br>
     * 默认 Task 网络状态不敏感
     */
    public static final String OPTIONS_NETWORKSTATUSSENSITIVE = "networkStatusSensitive";

    /**
     * Key for choosing the protocol, identified by a task id, that a task uses; the default
     * declared for it is DEFAULT_SPECTASKID, which is 0.
     */
    public static final String OPTIONS_SPECTASKID = "specTaskId";

    /**
     * 任务超时时间参数，整型，单位是毫秒
     */
    public static final String OPTIONS_TOTAL_TIMEOUT = "totalTimeout";

    /**
     * 请求头参数 String类型
     */
    public static final String OPTIONS_HEADER = "header";

    /**
     * 任务默认的总超时时间，单位是毫秒
     */
    public static final int DEFAULT_TOTAL_TIMEOUT = 600 * 1000;

}
