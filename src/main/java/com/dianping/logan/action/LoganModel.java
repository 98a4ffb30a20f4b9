package com.dianping.logan.action;

/**
 * One request on the writer thread's queue: its action and the matching request (writeAction,
 * sendLogAction, reOpenAction, arrangeAction).
 */
public class LoganModel {

    public enum Action {
        WRITE, SEND, FLUSH, REOPEN, ARRANGE
    }

    public Action action;
    public WriteAction writeAction;
    public SendLogAction sendLogAction;
    public ReOpenAction reOpenAction;
    public ArrangeAction arrangeAction;

    /**
     * True when the request its action needs is there.
     */
    public boolean isValid() {
        if (action == null) {
            return false;
        }
        switch (action) {
            case WRITE:
                return writeAction != null;
            case SEND:
                return sendLogAction != null && sendLogAction.isValid();
            case REOPEN:
                return reOpenAction != null;
            default:
                return true;
        }
    }
}
