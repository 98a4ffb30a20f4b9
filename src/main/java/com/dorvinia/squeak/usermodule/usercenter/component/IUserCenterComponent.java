/*
 * Declares the contract for a fragment-hosted user center: for a given user id the presenter
 * requests info, voice card, listen count and like count, and the view renders each result and
 * shows voice playback state.
 */
package com.dorvinia.squeak.usermodule.usercenter.component;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IUserCenterComponent {
    /**
     * Here the view is a fragment lifecycle source, while IFriendCenterComponent's view is tied to
     * an activity.
     */
    interface IView extends ILifecycleListener<FragmentEvent>{
        void renderUserInfoView(ZYComuserModelPtlbuf.user user);
        void stopPlayVoice();
        void startPlayVoice();
        void renderVoiceCardView(ZYSouncardModelPtlbuf.userVoiceCard voiceCard);
        void renderListenMyVoiceView(long passivityListenCount);
        void showPhotoDialog(ZYComuserModelPtlbuf.user user);
        /**
         * The user id comes with the count so the view can tell which user it belongs to.
         */
        void renderLikeUserCountView(long count,long userId);
    }

    interface IPresenter extends IBasePresenter {
        void sendUserInfoScene(long userId);
        void sendUserVoiceCardScene(long userId);
        void sendListenMyVoiceScene(long userId);
        void showPhotoDialog();
        void playOrPause();
        void sendLikeUserCountScene(long userId);
        /**
         * Implementations repeat this annotation on their own method so it is delivered on the
         * main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event);
    }
}
