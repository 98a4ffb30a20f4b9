package com.dorvinia.squeak.im.im.model;

import com.dorvinia.squeak.common.base.event.UpdateUserInfoEvent;
import com.dorvinia.squeak.common.base.event.UpdateUserMessageEvent;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.im.im.contract.IChatUserInfoComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The model of the chat's user info panel (written from ChatUserInfoPresenterImpl and its
 * contract): listens on EventBus for the voice player's state (status 3 playing, 4 stopped) and
 * for updated user info, and hands both to its callback. Destroy unregisters it.
 */
public class ChatUserInfoModelImpl implements IChatUserInfoComponent.IModel {

    private IChatUserInfoComponent.IModel.ICallback mCallback;

    public ChatUserInfoModelImpl(IChatUserInfoComponent.IModel.ICallback callback) {
        mCallback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event) {
        if (mCallback != null && event != null) {
            mCallback.onGetPlayStatus(event.getUrl(), event.getStatus() == 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventUpdateUserMessage(UpdateUserMessageEvent event) {
        if (mCallback != null && event != null && event.getUser() != null) {
            mCallback.onUserInfoUpdate(event.getUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventUpdateUserInfo(UpdateUserInfoEvent event) {
        if (mCallback != null && event != null && event.getUser() != null) {
            mCallback.onUserInfoUpdate(event.getUser());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mCallback = null;
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {
    }
}
