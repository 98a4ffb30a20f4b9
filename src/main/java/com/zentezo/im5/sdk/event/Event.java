/*
 * Pairs an EventType with the variable arguments given at construction.
 */
package com.zentezo.im5.sdk.event;

/**
 * Description: 事件参数
 */
public class Event {
    public EventType type;
    public Object[] args;

    public Event(EventType type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
