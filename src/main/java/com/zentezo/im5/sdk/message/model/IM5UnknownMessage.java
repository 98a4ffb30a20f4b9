/*
 * Keeps a message of unrecognised type as its raw string: decode stores it unchanged, encode hands
 * the same string back and getDigest shows it as it is, so a decode and encode round trip loses
 * nothing.
 */
package com.zentezo.im5.sdk.message.model;

/**
 * @brief 未知消息类型
 */
@MessageTag(flag = 3, type = IM5MessageType.TYPE_CONTENT_UNKNOWN)
public class IM5UnknownMessage implements IM5MsgContent {

    private String content;//原始消息数据

    /*
    消息生成接口
    @param content 原始消息数据
    */
    public static IM5UnknownMessage obtain(String content) {
        IM5UnknownMessage message = new IM5UnknownMessage();
        message.decode(content);
        return message;
    }

    @Override
    public boolean decode(String content) {
        this.content = content;
        return false;
    }

    @Override
    public String encode() {
        return this.content;
    }

    @Override
    public void setExtra(String extra) {
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public String getDigest() {
        return content;
    }
}
