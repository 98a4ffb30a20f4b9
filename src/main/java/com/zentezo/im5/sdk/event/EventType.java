package com.zentezo.im5.sdk.event;

/**
 * Description: 事件类型
 */
public enum EventType {
    /**
     * Event kinds carried by Event. Reordering entries changes their ordinal values.
     */
    EVENT_GET_APPDNS_SUCCESS, //获取appdns成功
    EVENT_BUILTIN_APPDNS_SUCCESS, // 内置appdns成功
    EVENT_LOGIN_STATUS, //  登陆
    EVENT_AUTO_LOGIN_STATUS, //  自动登陆
    EVENT_SESSION_TIMEOUT, //  session 过期
    EVENT_SEND_MSG_RESULT, // send msg
    EVENT_SEND_MSG_ATTACH, // send msg
    EVENT_HAS_NEW_MSG, // new msg
    EVENT_RECALL_MSG, // recall msg
    EVENT_EDIT_MSG, // edit msg
    EVENT_CONVERSATION_CHANGE, // conversation change
    EVENT_SEND_MEDIA_PROGRESS, // send media
    EVENT_SEND_MEDIA_CANCEL, // send media cancel
    EVENT_NETWORK_AVAILABLE,
    EVENT_NETWORK_LOST,
    EVENT_IS_FOREGROUND,
    EVENT_START_TIMER,
    /**
     * The last constant has no trailing comment. Append new kinds here to keep existing ordinals
     * stable.
     */
    EVENT_SET_DELAYTIME_DISPOSABLE
}
