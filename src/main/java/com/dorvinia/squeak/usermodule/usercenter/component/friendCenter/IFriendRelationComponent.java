/*
 * MVP contract between the user homepage relation controls and their presenter. Each presenter
 * request takes the target user id, and its network result returns through a matching success or
 * failure method on the view. This covers relation lookup, adding and removing friends,
 * blacklisting and unblacklisting, accusations and homepage extension buttons. The view also
 * exposes its own blacklist, friend and relations-loaded state and the floating chat menu.
 */
package com.dorvinia.squeak.usermodule.usercenter.component.friendCenter;

import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.views.ChatMenuFloatingView;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import java.util.List;

/**
 * 用户主页－添加好友
 * mvp
 */
public interface IFriendRelationComponent {

    interface IView extends IBaseView {

        /**
         * 弹出消息
         */
        void showMsg(String msg);

        /**
         * 拉取关系成功
         */
        void onShowRelationsSuccess(boolean isChat, long relationSource);

        /**
         * 拉取关系失败
         */
        void onShowRelationsFail();

        /**
         * 添加好友成功
         */
        void onAddFriendSuccess();

        /**
         * 添加好友失败
         */
        void onAddFriendFail();
        /**
         * 拉黑成功
         */
        void onAddUserToBlackSuccess();

        /**
         * 拉黑失败
         */
        void onAddUserToBlackFail();
        /**
         * 删除好友成功
         */
        void onRemoveFriendSuccess();

        /**
         * 删除好友失败
         */
        void onRemoveFriendFail();
        /**
         * 去除拉黑成功
         */
        void onRemoveUserToBlackSuccess();

        /**
         * 去除拉黑失败
         */
        void onRemoveUserToBlackFail();

        /**
         * 恢复界面
         */
        void onResume();

        /**
         * Blacklist and friend state as the view currently holds it; the presenter contract has no
         * getter for either.
         */
        boolean isBlack();

        boolean isFriend();

        /**
         * 跳转
         */
        void handleJump(String jumpRoute);

        /**
         * Results of requestAccusation; neither method carries the server's message, so the view
         * only learns success or failure.
         */
        void onAccusationSuccess();

        void onAccusationFail();

        /**
         * 是否粉丝可对我发起沟通
         */
        void renderAllowChattedByFans(boolean allowChattedByFans);

        /**
         * The floating chat menu belongs to the view and is exposed so other code can act on it
         * directly.
         */
        ChatMenuFloatingView getMenuView();

        boolean isInitRelations();

        /**
         * Receives the extension buttons returned for the homepage; the error variant carries no
         * detail.
         */
        void onResponseGetUserHomePageExtendButtonSuccess(List<ZYComuserModelPtlbuf.UserHomePageExtendButton> userHomePageExtendButtonList);

        void onResponseGetUserHomePageExtendButtonError();

        /**
         * No-argument counterparts of the presenter requests with the same names, which take the
         * user id explicitly.
         */
        void requestRelations();

        void requestRequestGetUserHomePageExtendButton();
    }

    interface IPresenter extends IBasePresenter {

        /**
         * 请求关系
         */
        void requestRelations(long userId);

        /**
         * 添加好友
         * @param userId 用户id
         */
        void requestAddFriend(long userId);

        /**
         * 拉黑用户
         * @param userId 用户id
         */
        void requestAddUserBlack(long userId);


        /**
         * These undo requestAddFriend and requestAddUserBlack; results return through
         * onRemoveFriendSuccess/Fail and onRemoveUserToBlackSuccess/Fail on the view.
         */
        void requestRemoveFriend(long userId);

        void requestRemoveUserBlack(long userId);

        /**
         * 用户投诉
         */
        void requestAccusation(long targetUserId, String type, String reason);

        /**
         * 请求用户主页扩展按钮
         */
        void requestRequestGetUserHomePageExtendButton(long userId);
    }
}
