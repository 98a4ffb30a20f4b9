/*
 * Backs the chat partner's info panel. A tap on the voice clip either stops the shared player or
 * starts the given URL, and each tap logs a play or pause event. Model callbacks for play status
 * and user info are forwarded straight to the view. The pair flag and the first-click flags only
 * change the logged isFirstClick value.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.im.im.contract.IChatUserInfoComponent;
import com.dorvinia.squeak.im.im.model.ChatUserInfoModelImpl;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

public class ChatUserInfoPresenterImpl implements IChatUserInfoComponent.IPresenter, IChatUserInfoComponent.IModel.ICallback {
    private IChatUserInfoComponent.IView mView = null;
    private IChatUserInfoComponent.IModel mModel = null;

    private long mTargetId;
    /**
     * Each flag starts true and is cleared after its first logged click, so it flips only once per
     * presenter.
     */
    private boolean mIsFirstClickPlay = true;
    private boolean mIsFirstClickPause = true;
    /**
     * When false, every play and pause click logs isFirstClick 2, whatever the first-click flags
     * say.
     */
    private boolean mIsFromPair;

    public ChatUserInfoPresenterImpl(IChatUserInfoComponent.IView view, long targetId, boolean isFromPair) {
        mIsFromPair = isFromPair;
        mTargetId = targetId;
        mView = view;
        mModel = new ChatUserInfoModelImpl(this);
    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    /**
     * A null or empty URL does nothing. Example from a pair chat: the first tap while idle plays
     * and logs 1; a tap during playback stops and logs pause 1; the next play logs 2.
     */
    @Override
    public void onClickPlayVoiceRecord(String voiceUrl) {
        if (!TextUtils.isEmpty(voiceUrl)) {
            // isPlaying asks the shared player about any clip, not this URL, so a tap while
            // another clip plays only stops it.
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
                if (mIsFromPair) {
                    if (mIsFirstClickPause) {
                        UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_AUDIOPAUSE_CLICK", "isFirstClick", 1);
                        mIsFirstClickPause = false;
                    } else {
                        UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_AUDIOPAUSE_CLICK", "isFirstClick", 2);
                    }
                }else{
                    UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_AUDIOPAUSE_CLICK", "isFirstClick", 2);
                }
            } else {
                ZYVoicePlayer.getInstance().playUrl(voiceUrl, false);
                if (mIsFromPair) {
                    if (mIsFirstClickPlay) {
                        UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_AUDIOPLAY_CLICK", "isFirstClick", 1);
                        mIsFirstClickPlay = false;
                    } else {
                        UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_AUDIOPLAY_CLICK", "isFirstClick", 2);
                    }
                }else{
                    UmsAgentUtil.onEvent("EVENT_CHAT_CHATROOM_AUDIOPLAY_CLICK", "isFirstClick", 2);
                }
            }
        }
    }

    @Override
    public void onGetPlayStatus(String url, boolean isPlay) {
        // Renders the status the model reports for the given URL.
        mView.setPlayStatus(url, isPlay);
    }

    @Override
    public void onUserInfoUpdate(ZYComuserModelPtlbuf.user user) {
        mView.renderUserInfo(user);
    }
}
