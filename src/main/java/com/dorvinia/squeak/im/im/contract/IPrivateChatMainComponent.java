/*
 * MVP contract for the main private chat screen. The presenter takes requests by user ID for the
 * profile, relations, friend changes, blacklist changes and reports, and it supplies a RongCloud
 * send callback. The model fetches user info and relations, receives EventBus updates and reports
 * through ICallback. The view renders users and relations and shows success, failure and
 * no-network outcomes.
 */
package com.dorvinia.squeak.im.im.contract;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.event.UpdateUserInfoEvent;
import com.dorvinia.squeak.common.base.event.UpdateUserMessageEvent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import io.rong.imlib.IRongCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IPrivateChatMainComponent {
    /**
     * Extends a lifecycle listener typed on rxlifecycle2 ActivityEvent rather than IBaseView.
     */
    interface IView extends ILifecycleListener<ActivityEvent> {
        void onShowUserInfo(ZYComuserModelPtlbuf.user user);

        void requestAddFriend();

        void onShowRelations(boolean isFriend);

        void goUserCenter(long userID);

        void addUserToBlackListSuccess();

        /**
         * Only the add failure carries the network SceneException; the remove failure takes no
         * argument.
         */
        void addUserToBlackListFail(BaseSceneWrapper.SceneException e);

        void removeUserToBlackListFail();

        void removeUserToBlackListSuccess();

        void showAccusationMenu();

        void renderUserInfo(ZYComuserModelPtlbuf.user user);

        void renderUserMessage(ZYComuserModelPtlbuf.user user, String name, String portraitPath, String recordOtherPath);

        /**
         * Receives an integer error code for a failed message send.
         */
        void handleSendMessageError(int code);

        void onNoNetTip();

        /**
         * 添加好友成功
         */
        void onAddFriendSuccess();

        /**
         * 移除好友成功
         */
        void onRemoveFriendSuccess();

    }

    interface IModel extends IBaseModel {


        interface ICallback {

            void onUpdateUserInfo(ZYComuserModelPtlbuf.user user);

            void onGetIsFriend(boolean isFriend);

            /** The like relation with the target: one of the presenter's A_NO_LINK_B, A_LIKE_B, B_LIKE_A, A_LINK_B. */
            void onRelationLink(int relation);

            void onUpdateUserMessage(ZYComuserModelPtlbuf.user user, String name, String portraitPath, String recordOtherPath);

        }

        /**
         * Both handlers are marked for EventBus delivery on the Android main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventUpdateUserMessage(UpdateUserMessageEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventUpdateUserInfo(UpdateUserInfoEvent event);

        /**
         * These have the same names and user-ID argument as the presenter's getUserInfo and
         * getRelations.
         */
        void getUserInfo(long userID);

        void getRelations(long userID);

    }

    interface IPresenter extends IBasePresenter {
        void goUserCenter(long userID);

        void getUserInfo(long userID);

        void addUserBlackList(long userID);

        void getRelations(long userID);

        void removeUserBlackList(long userID);

        void accusationUser(long userID);

        /**
         * Returns a RongCloud send-message callback, the type the RongCloud IM library uses to
         * report the outcome of each send.
         */
        IRongCallback.ISendMessageCallback getRongYunMsgCallBack();

        void requestAddFriend(long userID);

        void requestRemoveFriend(long userID);
    }
}
