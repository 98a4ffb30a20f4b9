package com.dianping.logan.action;

/**
 * The write request: log is the log content.
 */
public class WriteAction {
    public String log;

    public WriteAction(String content) {
        this.log = content;
    }
}
