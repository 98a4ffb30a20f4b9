/*
 * Event holding a remaining lifetime as an int, fixed at construction and read through
 * getRemainingTime; no unit is recorded.
 */
package com.dorvinia.squeak.common.base.event;

/**
 * 短信存活时间到了事件
 */
public class SmsTimerEvent {

    /** 发 短信存活时间到了事件
     * @param remainingTime 剩余存活时间
     */
    public SmsTimerEvent(int remainingTime) {
        this.remainingTime = remainingTime;
    }
    /** 获取事件中携带的剩余存活时间*/
    public int getRemainingTime() {
        return remainingTime;
    }


    private int remainingTime;

}
