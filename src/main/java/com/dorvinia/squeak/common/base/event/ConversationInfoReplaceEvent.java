/*
 * Event holding a single user record, set once in the constructor and read back through getUser; a
 * null argument is stored as given.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

/**
 * Rong会话信息变更事件
 */
public class ConversationInfoReplaceEvent {

    /**
     * 发 信息刷新事件
     *
     */
    public ConversationInfoReplaceEvent(ZYComuserModelPtlbuf.user user) {
        this.user = user;
    }
    /** 获取事件中携带的对象*/
    public ZYComuserModelPtlbuf.user getUser() {
        return user;
    }

    private ZYComuserModelPtlbuf.user user;


}
