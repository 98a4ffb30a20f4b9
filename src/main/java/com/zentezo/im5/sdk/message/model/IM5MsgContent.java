package com.zentezo.im5.sdk.message.model;

/**
 * Description:消息内容接口。
 */
public interface IM5MsgContent {

    /**
     * Description:对消息直接进行解码
     */
    boolean decode(String content);

    /**
     * Description:对消息直接进行编码
     */
    String encode();

    /**
     * Description:设置额外信息。
     */
    void setExtra(String extra);

    /**
     * Description:获取额外信息。
     */
    String getExtra();

    /**
     * Description:获取该消息的摘要信息
     */
    String getDigest();


}
