package com.dorvinia.lizhifm.weexsdk.base.events;

/**
 * Posted on the EventBus by NetWorkStateReceiver when the connection changes; the state is the
 * receiver's network code (0 when there is no connection).
 */
public class WeexNetWorkStateEvent {

    private int state;

    public WeexNetWorkStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
