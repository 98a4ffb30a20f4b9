/*
 * Carries key/value notices over the default EventBus: post wraps the pair in a WeexNoticeEvent,
 * and every registered instance, the sender included if registered, hands it to its single
 * listener in handleEvent.
 */
package com.dorvinia.squeak.common.base.weex.notice;

import android.content.Context;

import com.dorvinia.squeak.common.base.weex.events.WeexNoticeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeexNotice implements IWeexNotice {
    /**
     * Only one listener is held; addObserver replaces any earlier one.
     */
    private IWeexNoticeListener mListener = null;

    @Override
    public void register(Context context) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegister(Context context) {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void post(String key, Object value) {
        EventBus.getDefault().post(new WeexNoticeEvent(key, value));
    }

    @Override
    public void addObserver(IWeexNoticeListener listener) {
        mListener = listener;
    }

    @Override
    public void removeObserver(String key) {

    }

    /**
     * POSTING delivers synchronously on the thread that called post, so the listener runs on the
     * caller's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleEvent(WeexNoticeEvent event) {
        if (mListener != null && event != null) {
            mListener.notify(event.key, event.value);
        }
    }
}
