package com.dianping.logan.action;

/**
 * One request on the writer thread's queue: its action a and the matching request (b write,
 * c send, d reopen, e arrange).
 */
public class LoganModel {

    public enum Action {
        WRITE, SEND, FLUSH, REOPEN, ARRANGE
    }

    public Action a;
    public WriteAction b;
    public SendLogAction c;
    public ReOpenAction d;
    public ArrangeAction e;

    /**
     * True when the request its action needs is there.
     */
    public boolean a() {
        if (a == null) {
            return false;
        }
        switch (a) {
            case WRITE:
                return b != null;
            case SEND:
                return c != null && c.isValid();
            case REOPEN:
                return d != null;
            default:
                return true;
        }
    }
}
