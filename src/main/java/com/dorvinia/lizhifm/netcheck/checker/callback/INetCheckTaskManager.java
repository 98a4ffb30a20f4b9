/*
 * Declares a getter and setter for one long value, connNetTime.
 */
package com.dorvinia.lizhifm.netcheck.checker.callback;

public interface INetCheckTaskManager {
    public long getConnNetTime();

    public void setConnNetTime(long connNetTime);
}
