/*
 * Event bundling a user record with three strings (track URL, tone and tag), all set once by the
 * constructor and read only through getters; no argument is checked, so any of them may be null.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

/**
 * Rong通知事件
 */
public class UpdateUserMessageEvent {


    public UpdateUserMessageEvent(ZYComuserModelPtlbuf.user user,String trackUrl,String tone,String tag) {
        this.user = user;
        this.trackUrl = trackUrl;
        this.tone = tone;
        this.tag = tag;
    }

    /** 获取事件中携带的对象*/
    public ZYComuserModelPtlbuf.user getUser() {
        return user;
    }
    public String getTrackUrl() {
        return trackUrl;
    }

    public String getTone() {
        return tone;
    }

    public String getTag() { return tag; }




    private ZYComuserModelPtlbuf.user user;
    private String trackUrl;
    private String tone;
    private String tag;

}
