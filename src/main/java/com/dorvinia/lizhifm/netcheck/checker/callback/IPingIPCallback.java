/*
 * Declares a single callback that receives a string message when a ping finishes.
 */
package com.dorvinia.lizhifm.netcheck.checker.callback;

public interface IPingIPCallback {
    public void pingFinish(String msg);
}
