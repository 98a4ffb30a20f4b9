package com.dorvinia.squeak.base.base.events;

/**
 * The base of the app's EventBus events (written from its subclasses in live/party and
 * live/gift): an event carries one value, data, which subscribers read.
 */
public class BaseEvent<T> {

    public T data;

    public BaseEvent() {
    }

    public BaseEvent(T data) {
        this.data = data;
    }
}
