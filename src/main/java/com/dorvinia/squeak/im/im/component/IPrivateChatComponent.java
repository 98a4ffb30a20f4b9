/*
 * Defines the contract between a private-chat screen and its presenter. The presenter takes user
 * actions keyed by user id: the profile header, like, cancel like, relation query, blacklist add
 * and remove, report and open profile. It reports outcomes back through the view's callbacks. The
 * view also listens to ActivityEvent lifecycle events, which the presenter uses to bind each
 * request to the activity, and the presenter supplies a RongCloud send callback whose errors come
 * back through handleSendMessageError.
 */
package com.dorvinia.squeak.im.im.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import io.rong.imlib.IRongCallback;

public interface IPrivateChatComponent {
    interface IView extends ILifecycleListener<ActivityEvent> {

        /**
         * PrivateChatPresenter fills bgimage with the response's track URL, and imTone and imTag
         * with its tone and tag.
         */
        void renderUserMessage(ZYComuserModelPtlbuf.user user, String bgimage, String imTone, String imTag);

        void addUserToBlackListSuccess();

        void addUserToBlackListFail(BaseSceneWrapper.SceneException exception);

        void removeUserToBlackListSuccess();

        void removeUserToBlackListFail();

        void cancelLikeUserSuccess();

        void cancelLikeUserFail(BaseSceneWrapper.SceneException exception);

        /**
         * true shows the relation icon and false hides it; it is called after a relation query and
         * after a like request.
         */
        void isNeedShowReleationsIcon(boolean isNeed);

        /**
         * 当前用户只喜欢对会话用户
         */
        void showALikeBOnly();

        /**
         * 处理融云发送消息失败.
         */
        void handleSendMessageError(int value);

        void showAccusationMenu();

        /**
         * 去用户中心
         *
         * @param id
         */
        void goUserCenter(long id);
    }

    /**
     * Each action method takes the other chat user's id; results come back asynchronously through
     * IView rather than as return values.
     */
    interface IPresenter {
        /**
         * 私聊界面顶部的资料
         */
        void sendUserMessage(long userId);


        /**
         * 不喜欢你这样的人 取消喜欢
         *
         * @param userId
         */
        void noLikeYouAnyway(long userId);

        /**
         * 查询聊天双方的关系。
         *
         * @param userId
         */
        void getChaterReleations(long userId);

        /**
         * 喜欢当前聊天的人.
         *
         * @param userId
         */
        void likeCurrentChater(long userId);

        /**
         * 根据融云的回调.
         *
         * @return
         */
        IRongCallback.ISendMessageCallback getRongYunMsgCallBack();

        /**
         * 去用户中心
         *
         * @param id
         */
        void goUserCenter(long id);

        void removeUserBlackList(long userId);

        void addUserBlackList(long userId);

        void accusationUser(long userId);
    }
}
