package com.zentezo.im5.netadapter.event;

/** A queued account change (uin and user name). */
public class SetAccountInfoEvent extends IM5Event {
    private final long uin;
    private final String userName;

    public SetAccountInfoEvent(long uin, String userName) {
        this.uin = uin;
        this.userName = userName;
    }

    public long getUin() {
        return uin;
    }

    public String getUserName() {
        return userName;
    }
}
