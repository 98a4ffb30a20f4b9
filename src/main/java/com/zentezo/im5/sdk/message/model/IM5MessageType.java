/*
 * Integer message type codes grouped by range: content types 0 to 4 and 99, notices 100 and 101,
 * the status signals 200 and 202, the answer, hang-up, launch and end signals from 1101 to 1202,
 * and conversation signals from 5001. The @MessageTag annotations on the content classes take
 * their type from here.
 */
package com.zentezo.im5.sdk.message.model;

/**
 * 消息类型
 */
public class IM5MessageType {
    /**
     * IM5UnknownMessage is tagged with this value.
     */
    public  static final int TYPE_CONTENT_UNKNOWN            = 0;           //未知的消息类型

    public  static final int TYPE_CONTENT_TEXT               = 1;           //文本
    public  static final int TYPE_CONTENT_VOICE              = 2;           //语音
    public  static final int TYPE_CONTENT_IMAGE              = 3;           //图片
    public  static final int TYPE_CONTENT_IMAGETEXT          = 4;           //图文
    public  static final int TYPE_CONTENT_RECALLMESSAGE      = 99;          //回退消息

    public  static final int TYPE_NOTIFY_RECALLMESSAGE       = 100;         //撤回消息
    public  static final int TYPE_NOTIFY_READ_RECEIPT       = 101;         //已读回执

    public  static final int TYPE_SIGNALLING_RECEIVE         = 1101;        //接听通知
    public  static final int TYPE_SIGNALLING_OFF             = 1102;        //挂断通知
    public  static final int YPE_SIGNALLING_LAUNCH          = 1201;        //发起通知
    public  static final int TYPE_SIGNALLING_END             = 1202;        //结束通知

    /**
     * IM5ClearUnread, IM5DeleteConversation and IM5EditContentMessage are tagged with 5001, 5002
     * and 5004.
     */
    public  static final int TYPE_SIGNALLING_CLEARUNREAD     = 5001;        //清除未读
    public  static final int TYPE_SIGNALLING_DELETEDCONVERSATION = 5002;    //删除会话
    public  static final int TYPE_SIGNALLING_UPDATECONVERSATION = 5003;     //更新会话
    /**
     * 编辑消息内容
     */
    public static final int TYPE_SIGNALLING_EDIT_MSG_CONTENT = 5004;

    /**
     * 群组清除未读
     */
    public static final int TYPE_SIGNALLING_GROUP_CLEAR_UNREAD = 5005;

    public  static final int TYPE_STATUS_INPUTTING           = 200;         //输入状态通知
    public  static final int TYPE_STATUS_RECEIPT             = 202;         //带回执信令
}
