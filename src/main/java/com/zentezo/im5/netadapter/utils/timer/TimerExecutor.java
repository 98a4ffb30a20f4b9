/*
 * Callback that a TimerTask runs each time its timer fires.
 */
package com.zentezo.im5.netadapter.utils.timer;

public interface TimerExecutor {
    void execute();
}
