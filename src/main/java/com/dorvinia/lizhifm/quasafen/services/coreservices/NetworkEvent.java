/*
 * Keeps one network state value, filters incoming state changes, and tells every listener in a
 * RemoteCallbackList about accepted changes through a Trigger. Only changes fireState accepts
 * reach broadcastTrigger. Its executor calls getState for each listener, so listeners see the
 * state current when the broadcast runs. handleOutOfBand sets serviceRestoreTime, and getState
 * reports 6 instead of the stored state while the interval computed from that time is negative.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

public class NetworkEvent extends INetworkEvent.Stub {
    public static final int EVENT_NETWORK_LOST = 0;
    public static final int EVENT_NETWORK_CONNECTED = 1;
    public static final int EVENT_NETWORK_UNKNOWN = 2;
    public static final int EVENT_NETWORK_RETRY_OUT = 3;
    public static final int EVENT_NETWORK_ACTIVE = 4;
    public static final int EVENT_NETWORK_VALIDATE = 5;
    public static final int EVENT_WAITING = 6;
    private RemoteCallbackList<IOnNetworkChange> listeners = new RemoteCallbackList<>();
    /**
     * Starts at 5, so a first fireState(5) counts as no change and sends nothing.
     */
    private int state = EVENT_NETWORK_VALIDATE;
    private int retryCount = 0;
    private long serviceRestoreTime;
    private Trigger broadcastTrigger = new Trigger(new TriggerExecutor() {
        public boolean execute() {
            int n = NetworkEvent.this.listeners.beginBroadcast();

            // Counts down from the size beginBroadcast returned. Each listener's exception is
            // caught so the others still get the state, and finishBroadcast must always follow
            // beginBroadcast.
            while(n > 0) {
                --n;

                try {
                    ((IOnNetworkChange)NetworkEvent.this.listeners.getBroadcastItem(n)).fireState(NetworkEvent.this.getState());
                } catch (Exception e) {
                    Ln.e(e);
                }
            }

            NetworkEvent.this.listeners.finishBroadcast();
            return false;
        }
    }, false);

    public NetworkEvent() {
    }

    public void fireState(int newState) {
        boolean changed = true;
        if(newState != this.state) {
            // State 4 is accepted only straight after 3. For example, 3 then 4 stores 4, but 5
            // then 4 is dropped.
            if(4 == newState) {
                if(this.state == 3) {
                    this.state = newState;
                } else {
                    changed = false;
                }
            } else if(3 == newState) {
                // State 3 is refused after 0 or 2. Otherwise retryCount grows; for example, from
                // state 5 with count 0, the count becomes 1 and the state becomes 3.
                if(this.state != 0 && this.state != 2) {
                    ++this.retryCount;
                    if(this.retryCount > 0) {
                        this.state = 3;
                    } else {
                        changed = false;
                    }
                } else {
                    changed = false;
                }
            } else if(5 == newState) {
                // State 5 clears the retry count before it is stored.
                this.retryCount = 0;
                this.state = 5;
            } else {
                this.state = newState;
            }
        } else {
            changed = false;
        }

        if(changed) {
            this.broadcastTrigger.delayed(1000L);
        }

    }

    public void handleOutOfBand(String message) {
        Ln.d("service out of band:%s", new Object[]{message});

        try {
            String[] parts = message.split(",");
            switch(Integer.valueOf(parts[0]).intValue()) {
                case 1:
                    // For example, "1,30" stores 30, "1" stores 0 and "2,30" stores 0. A
                    // non-numeric field throws, is caught, and leaves the old time in place.
                    this.serviceRestoreTime = parts.length > 1?Integer.valueOf(parts[1]).intValue():0L;
                    return;
                default:
                    this.serviceRestoreTime = 0L;
            }
        } catch (Exception e) {
            Ln.e(e);
        }

    }

    public int getState() throws RemoteException {
        return 0L > Util.intervalBySysInSecond(this.serviceRestoreTime)?6:this.state;
    }

    public void registInterface(IOnNetworkChange listener) throws RemoteException {
        this.listeners.register(listener);
    }

    public void kill() throws RemoteException {
        this.listeners.kill();
    }

    public void unregistInterface(IOnNetworkChange listener) throws RemoteException {
        this.listeners.unregister(listener);
    }

    public long getServiceRestoreTime() throws RemoteException {
        return this.serviceRestoreTime;
    }
}
