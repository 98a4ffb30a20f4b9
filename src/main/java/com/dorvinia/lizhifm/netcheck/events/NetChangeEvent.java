/*
 * Network-change event whose payload is a mutable Data holder wrapping a single int network state.
 */
package com.dorvinia.lizhifm.netcheck.events;

public class NetChangeEvent extends BaseEvent<NetChangeEvent.Data> {

    public NetChangeEvent(Data data) {
        super(data);
    }

    public static class Data {

        private int mNetState;

        public Data(int state) {
            mNetState = state;
        }

        public int getState() {
            return mNetState;
        }

        public void setState(int state) {
            mNetState = state;
        }
    }

}
