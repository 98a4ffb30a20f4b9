/*
 * Generic event holding one public payload, set through a constructor or the chainable with
 * method.
 */
package com.dorvinia.lizhifm.netcheck.events;

public class BaseEvent<T> {

    public T data;

    public BaseEvent() {
    }

    @SuppressWarnings("unchecked")
    public <R extends BaseEvent> R with(T data) {
        this.data = data;
        return (R) this;
    }

    public BaseEvent(T data) {
        this.data = data;
    }
}
