/*
 * Acts as a process-wide IEventHandler binder stub that receives player events and passes each one
 * to every registered local EventHandler. fireEvent posts the delivery to the main looper, so
 * listeners run on the main thread whatever thread the event arrived on. Registration skips a
 * handler already in the list, as judged by equals.
 */
package com.dorvinia.squeak.live.liveplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.dorvinia.lizhifm.liveplayer.IEventHandler;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.listeners.EventHandler;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerEventHandle extends IEventHandler.Stub {

    private List<EventHandler> mEventHandlers = new ArrayList<>();
    private static LivePlayerEventHandle mInstance;
    private Handler mHandler;

    /**
     * Created lazily on first call, guarded by the class lock.
     */
    public static LivePlayerEventHandle getInstance() {
        if (mInstance == null) {
            synchronized (LivePlayerEventHandle.class) {
                if (mInstance == null) {
                    mInstance = new LivePlayerEventHandle();
                }
            }
        }
        return mInstance;
    }

    private LivePlayerEventHandle() {
        // Bound to the main looper, so every posted delivery runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void addEventHandler(EventHandler eventHandler) {
        Ln.d("addEventHandler eventHandler=%s,this=%s", eventHandler, this);
        // A duplicate add is ignored, so one remove takes the handler out completely.
        if (!mEventHandlers.contains(eventHandler)) {
            Ln.d("addEventHandler eventHandler=%s", eventHandler);
            mEventHandlers.add(eventHandler);
        }
    }

    public void removeEventHandler(EventHandler eventHandler) {
        mEventHandlers.remove(eventHandler);
        Ln.d("removeEventHandler eventHandler=%s", eventHandler);
    }

    @Override
    public void fireEvent(final int eventId, final long liveId, final String url, final Bundle params) throws RemoteException {
        try {
            Ln.d("LivePlayerEventHandle fireEvent eventId = %s, liveId = %s,mEventHandlers.size()=%s", eventId, liveId, mEventHandlers != null ? mEventHandlers.size() : 0);
            // All listeners get the same params bundle instance, in the order they were
            // registered.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mEventHandlers.size() > 0) {
                            for (EventHandler handler : mEventHandlers) {
                                if (handler != null) {
                                    Ln.d("fireEvent handler=%s", handler);
                                    handler.fireEvent(eventId, liveId, url, params);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The try wraps the whole loop, so an exception from one listener skips
                        // the listeners after it for this event.
                        Ln.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
