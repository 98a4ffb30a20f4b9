/*
 * Event carrying one updated user record, stored once by the constructor and exposed only through
 * getUser; null is kept as given.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

/**
 * 更新好友信息事件
 */
public class UpdateUserInfoEvent {

    /** 发信息更新事件
     *
     */
    public UpdateUserInfoEvent(ZYComuserModelPtlbuf.user user) {
        this.user = user;
    }
    /** 获取事件中携带的对象*/
    public ZYComuserModelPtlbuf.user getUser() {
        return user;
    }


    private ZYComuserModelPtlbuf.user user;

}
