/*
 * Defines how a user profile view and its presenter talk: the presenter fetches a user's info and
 * voice card, handles block-list, relation and friend requests, and answers through these view
 * callbacks. The view is also an activity lifecycle source, so FriendCenterPresenter ties each
 * request to its DESTROY event. Playback changes reach the presenter as a bus event handled on the
 * main thread.
 */
package com.dorvinia.squeak.usermodule.usercenter.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IFriendCenterComponent {
    interface IView extends ILifecycleListener<ActivityEvent> {
        void renderUserInfoView(ZYComuserModelPtlbuf.user user);
        void showNoNet();
        void stopPlayVoice();
        void startPlayVoice();
        void renderVoiceCardView(ZYSouncardModelPtlbuf.userVoiceCard voiceCard);
        void showPhotoDialog(ZYComuserModelPtlbuf.user user);
        void addUserToBlackListSuccess();
        /**
         * Receives the scene exception, or null when the request ended in a stream error rather
         * than a failed scene.
         */
        void addUserToBlackListFail(BaseSceneWrapper.SceneException e);
        void removeUserToBlackListSuccess();
        void removeUserToBlackListFail();
        //显示是否拉黑菜单
        void showAccusationMenu();
        //显示关系
        void onShowRelations(boolean isShowRelations);
        //添加好友成功
        void onAddFriendSuccess();
        //解除好友成功
        void onRemoveFriendSuccess();
        //无网络
        void noNetTip();
        //展示userid
        void addCountId(String countId);
    }

    interface IPresenter {
        void sendUserInfoScene(long userId);
        void sendUserVoiceCardScene(long userId);
        void showPhotoDialog();
        void playOrPause();
        /**
         * The presenter repeats this annotation on its own method and registers itself on the
         * default bus in its constructor.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event);
        // 拉黑用户
        void addUserBlackList(long targetId);
        // 移除黑名单
        void removeUserBlackList(long targetId);
        //检测聊天关系
        void requestRelations(long targetId);
        //加对方为好友
        void requestAddFriend(long targetId);
        //移除好友
        void requestRemoveFriend(long targetId);
        //对某用户进行拉黑
        void accusationUser(long targetId);
        /**
         * Unregisters the presenter from the event bus, so call it when the view is destroyed.
         */
        void onDestroy();
    }
}
