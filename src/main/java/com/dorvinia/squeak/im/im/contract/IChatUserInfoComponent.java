/*
 * MVP contract for a chat panel that shows the other user's info and a playable voice record. The
 * model listens for three EventBus events and reports through ICallback, whose user update and
 * play status methods mirror the view's renderUserInfo and setPlayStatus. The presenter receives
 * clicks on a voice record.
 */
package com.dorvinia.squeak.im.im.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.event.UpdateUserInfoEvent;
import com.dorvinia.squeak.common.base.event.UpdateUserMessageEvent;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.im.im.view.ChatUserInfoViewImpl;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IChatUserInfoComponent {
    interface IView extends IBaseView {

        void renderUserInfo(ZYComuserModelPtlbuf.user user);

        void renderUserInfo(String name, String portraitPath);

        void renderUserMessage(ZYComuserModelPtlbuf.user user, String name, String portraitPath, String recordOtherPath);

        void setBarAlpha(float alpha);

        void setOnUserInfoViewListener(ChatUserInfoViewImpl.OnUserInfoViewListener listener);

        /**
         * Pairs a voice file path with whether that file is now playing.
         */
        void setPlayStatus(String filePath, boolean isPlaying);
    }

    interface IModel extends IBaseModel {


        interface ICallback {

            void onUserInfoUpdate(ZYComuserModelPtlbuf.user user);

            void onGetPlayStatus(String msgID, boolean isPlaying);

        }

        /**
         * These handlers are marked for EventBus delivery on the Android main thread, so they may
         * touch views directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventUpdateUserMessage(UpdateUserMessageEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventUpdateUserInfo(UpdateUserInfoEvent event);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * Receives the path of the voice record the user tapped.
         */
        void onClickPlayVoiceRecord(String recordPath);
    }
}
