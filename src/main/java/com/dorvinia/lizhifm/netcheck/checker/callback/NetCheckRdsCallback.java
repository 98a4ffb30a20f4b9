/*
 * Declares two event hooks, each given a local DNS string, check type, duration and error message.
 */
package com.dorvinia.lizhifm.netcheck.checker.callback;

public interface NetCheckRdsCallback {
    public void postEventTetHttpNetchecker(String locDns, int checkType, long duration, String errMsg);
    public void postEventNetHttpPrenetchecker(String locDns, int checkType, long duration, String errMsg);
}
