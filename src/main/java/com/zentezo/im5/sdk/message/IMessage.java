package com.zentezo.im5.sdk.message;

import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.profile.UserInfo;

/**
 * Read and write view of a message. A few fields of IM5Message, such as the seq values and the
 * history flag, are not part of it.
 */
public interface IMessage {
    //-----------------------------get-------------------------------

    /**
     * 获取对方会话 id。
     *
     * @return 对方会话 id。
     */
    String getTargetId();

    /**
     * 获取消息会话类型。
     *
     * @return 消息会话类型 {@link IM5ConversationType}。
     */
    IM5ConversationType getConversationType();

    /**
     * 获取消息 id,
     *
     * @return 消息 id。
     */
    long getMsgId();

    /**
     * 获取消息的类型。
     *
     * @return 消息的类型。
     */
    int getMsgType();

    /**
     * @return 服务端消息id
     */
    String getSerMsgId();

    /**
     * 获取发送消息状态
     */
    MessageStatus getStatus();

    /**
     * @return 发送人id
     */
    String getFromId();

    /**
     * 获取发送时间。
     *
     * @return 发送时间。
     */
    long getCreateTime();

    /**
     * 获取收到消息的时间
     *
     * @return 接收时间。
     */
    long getUpdateTime();

    /**
     * @return 消息体内容
     */
    IM5MsgContent getContent();
    /**
     * @return 用户自定义扩展信息
     */
    String getExtra();
    /**
     * @return 消息的本地属性
     */
    String getLocalExtra();

    /**
     * 获取消息来源
     */
    MsgDirection getMessageDirection();

    /**
     * 获取 isLocal 标志位。
     *
     * @return isLocal 标志位。
     */
    int isLocal();

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    UserInfo getUserInfo();

    /**
     * 获取Pushcontent
     *
     * @return Pushcontent
     */
    String getPushContent();

    /**
     * 获取PushPayLoad
     *
     * @return PushPayLoad
     */
    String getPushPayLoad();

    /**
     * Returns null when no flag has been set.
     */
    ReceiptFlag getReceiptFlag();

    /**
     * Returns null when no status has been set.
     */
    ReceiptStatus getReceiptStatus();

    /**
     * 获取文件的上传id
     */
    String getUploadId();

    /**
     * @return 转发的消息id
     */
    long getForwardMsgId();

    /**
     * @return 是否是撤回消息
     */
    boolean isRecallMessage();

    /**
     * 获取UID
     *
     * @return 消息唯一编码
     */
    @Deprecated
    String getUId();
    //---------------------------set---------------------------------

    /**
     * 设置消息体。
     *
     * @param content 消息内容。
     */
    void setContent(IM5MsgContent content);

    /**
     * 设置消息会话类型。
     *
     * @param conversationType 消息会话类型。
     */
    void setConversationType(IM5ConversationType conversationType);

    /**
     * 设置发送人。
     *
     * @param fromId 发送人的 Id。
     */
    void setFromId(String fromId);

    /**
     * 设置消息的本地附加信息。
     *
     * @param localExtra 消息的本地附加信息。
     */
    void setLocalExtra(String localExtra);


    /**
     * 设置消息来源
     *
     * @param messageDirection 消息来源
     */
    void setMessageDirection(MsgDirection messageDirection);

    /**
     * 设置消息的类型。
     *
     * @param msgType 消息的类型。
     */
    void setMsgType(int msgType);

    /**
     * 设置消息 id。
     *
     * @param msgId 消息 id。
     */
    void setMsgId(long msgId);

    /**
     * 设置targetId
     *
     * @param targetId 对方会话 id
     */
    void setTargetId(String targetId);

    /**
     * 设置Pushcontent
     *
     * @param pushContent Pushcontent
     */
    void setPushContent(String pushContent);

    /**
     * 设置PushPayLoad
     *
     * @param pushPayLoad PushPayLoad
     */
    void setPushPayLoad(String pushPayLoad);

    /**
     * 设置 isLocal 标志位。
     *
     * @param isLocal isLocal 标志位。
     */
    void setIsLocal(int isLocal);

    /**
     * 设置消息的发送时间。
     *
     * @param sentTime 消息的发送时间。
     */
    void setCreateTime(long sentTime);

    /**
     * 设置消息的接收时间。
     *
     * @param receivedTime 消息的接收时间。
     */
    void setUpdateTime(long receivedTime);

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    void setUserInfo(UserInfo userInfo);

    /**
     * 设置消息发送状态
     *
     * @param messageStatus 消息发送状态
     */
    void setStatus(MessageStatus messageStatus);

    /**
     * 设置回执标志
     *
     * @param receiptFlag 回执标志
     */
    void setReceiptFlag(ReceiptFlag receiptFlag);

    /**
     * 设置回执状态
     *
     * @param receiptStatus 回执状态
     */
    void setReceiptStatus(ReceiptStatus receiptStatus);

    /**
     * 设置文件的上传id
     */
    void setUploadId(String uploadId);

    /**
     * 设置消息扩展信息
     */
    void setExtra(String Extra);

    /**
     * 设置转发的消息id
     *
     * @param forwardMsgId 转发的消息id
     */
    void setForwardMsgId(long forwardMsgId);
}
