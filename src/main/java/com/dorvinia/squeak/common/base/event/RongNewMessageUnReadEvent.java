package com.dorvinia.squeak.common.base.event;

/**
 * Rong未读消息变更事件
 */
public class RongNewMessageUnReadEvent {

    /** 构造方法
     *
     */
    public RongNewMessageUnReadEvent() {
    }

}
