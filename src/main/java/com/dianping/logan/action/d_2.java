package com.dianping.logan.action;

/**
 * The write request: a is the log content.
 */
public class d_2 {
    public String a;

    public d_2(String content) {
        this.a = content;
    }
}
