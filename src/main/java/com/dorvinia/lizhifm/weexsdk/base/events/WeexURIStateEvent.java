package com.dorvinia.lizhifm.weexsdk.base.events;

/**
 * Posted on the EventBus by the local bundle path when a page's bundle has to be fetched again;
 * the state is one of the WeexURIState codes.
 */
public class WeexURIStateEvent {

    private int state;

    public WeexURIStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
