/*
 * Drives the private chat screen. User info and relation lookups are delegated to
 * PrivateChatMainModelImpl, whose callbacks this presenter forwards to the view. Block, unblock,
 * add-friend and remove-friend actions are sent directly as network requests bound to the
 * activity's destroy event, and each one updates the view only on rcode 0. The presenter also
 * supplies the RongCloud send callback, which reports message send errors to the view.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.im.im.contract.IPrivateChatMainComponent;
import com.dorvinia.squeak.im.im.model.PrivateChatMainModelImpl;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class PrivateChatMainPresenterImpl implements IPrivateChatMainComponent.IPresenter, IPrivateChatMainComponent.IModel.ICallback {

    IPrivateChatMainComponent.IView mView = null;
    private IPrivateChatMainComponent.IModel mModel = null;

    public final static int A_NO_LINK_B = 0;
    public final static int A_LIKE_B = 1;
    public final static int B_LIKE_A = 2;
    public final static int A_LINK_B = 3;

    private long mTargetUserId;
    /** The last like relation the model reported (A_NO_LINK_B until one arrives). */
    private int mRelation = A_NO_LINK_B;

    public PrivateChatMainPresenterImpl(IPrivateChatMainComponent.IView view, long targetUserId) {
        mTargetUserId = targetUserId;
        mView = view;
        // The model is built with this presenter as its callback and with the target id.
        mModel = new PrivateChatMainModelImpl(this, mTargetUserId);
    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }

    @Override
    public void onDestroy() {
        // The requests sent by this class are ended by their activity binding, not by this method.
        if (mModel != null) {
            mModel.onDestroy();
        }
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

    @Override
    public void getUserInfo(long targetUserId) {
        // The result arrives later through this presenter's ICallback methods, not as a return
        // value.
        mModel.getUserInfo(targetUserId);
    }

    @Override
    public void getRelations(long targetUserId) {
        mModel.getRelations(targetUserId);
    }

    @Override
    public void onUpdateUserMessage(ZYComuserModelPtlbuf.user user, String trackUrl, String tone, String tag) {
        mView.renderUserMessage(user, trackUrl, tone, tag);
    }


    @Override
    public void onUpdateUserInfo(ZYComuserModelPtlbuf.user user) {
        mView.renderUserInfo(user);
    }

    @Override
    public void onRelationLink(int relation) {
        // Stores the reported relation code.
        mRelation = relation;
    }

    @Override
    public void onGetIsFriend(boolean isFriend) {
        // The friend flag goes straight to the view, which decides what to show.
        mView.onShowRelations(isFriend);
    }

    /**
     * Builds an observer that renders a user message straight from the response, using the same
     * four fields that onUpdateUserMessage takes. A null response or body renders nothing.
     */
    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>> createUserMessagedObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>>() {

            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                if (response != null) {
                    ZYIMBusinessPtlbuf.ResponseUserMessage rsp = response.getResp();
                    if (rsp != null) {
                        mView.renderUserMessage(rsp.getUser(), rsp.getTrackUrl(), rsp.getTone(), rsp.getTag());
                    }
                }
            }
        };
    }

    @Override
    public void accusationUser(long targetId) {
        // targetId is not used; only the report menu is shown.
        mView.showAccusationMenu();
    }

    @Override
    public void addUserBlackList(long targetId) {
        sendAddUserBlackListScene(targetId);
    }

    @Override
    public void removeUserBlackList(long targetId) {
        sendRemoveUserBlackListScene(targetId);
    }

    @Override
    public void requestAddFriend(long targetId) {
        sendAddFriendScene(targetId);
    }

    @Override
    public void requestRemoveFriend(long targetId) {
        sendRemoveFriendUserScene(targetId);
    }

    @Override
    public void goUserCenter(long targetId) {
        mView.goUserCenter(targetId);
    }

    /**
     * 拉黑指定用户场景
     */
    public void sendAddUserBlackListScene(long targetId) {
        // The request is bound to the activity's DESTROY event, so the observer stops once the
        // activity is destroyed.
        IMSceneWrapper.getInstance().sendITRequestAddBlackListScene(targetId)
                .bindActivityLife(mView, ActivityEvent.DESTROY)
                .asObservable().subscribe(createAddBlackListObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>> createAddBlackListObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>>() {

            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist> response) {
                if (response != null) {
                    ZYIMBusinessPtlbuf.ResponseAddBlacklist pbResp = response.getResp();
                    // A null body is still passed on; the handler checks for it.
                    handleAddBlackListSucceed(pbResp);
                }
            }
        };
    }

    /**
     * Only rcode 0 reaches the view. A missing rcode or any other code ends silently.
     */
    final void handleAddBlackListSucceed(ZYIMBusinessPtlbuf.ResponseAddBlacklist pbResp) {
        if (pbResp != null) {
            if (pbResp.hasRcode()) {
                switch (pbResp.getRcode()) {
                    case 0:
                        mView.addUserToBlackListSuccess();
                        break;
                }
            }
        }
    }

    /**
     * 取消拉黑指定用户场景
     *
     * @param targetId
     */
    private void sendRemoveUserBlackListScene(long targetId) {
        IMSceneWrapper.getInstance().sendITRequestRemoveBlackListScene(targetId)
                .bindActivityLife(mView, ActivityEvent.DESTROY)
                .asObservable().subscribe(createRemoveUserBlackListObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>> createRemoveUserBlackListObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>>() {

            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> response) {
                if (response != null) {
                    ZYIMBusinessPtlbuf.ResponseRemoveBlacklist pbResp = response.getResp();
                    handleRemoveBlackListSucceed(pbResp);
                }
            }
        };
    }

    /**
     * Same rule as adding to the block list: the view hears only about rcode 0.
     */
    final void handleRemoveBlackListSucceed(ZYIMBusinessPtlbuf.ResponseRemoveBlacklist pbResp) {
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    mView.removeUserToBlackListSuccess();
                    break;
            }
        }
    }

    /**
     * 加哟
     *
     * @param targetId
     */
    private void sendAddFriendScene(long targetId) {
        // Friend requests go through the user module's scene service, not IMSceneWrapper.
        ModuleServiceUtil.UserService.scene.sendITAddFriendScene(targetId)
                .bindActivityLife(mView, ActivityEvent.DESTROY)
                .asObservable().subscribe(createAddFriendObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> createAddFriendObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>>() {

            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend> response) {
                if (response != null) {
                    ZYUserBusinessPtlbuf.ResponseAddFriend pbResp = response.getResp();
                    handleAddFriendSucceed(pbResp);
                }
            }
        };
    }

    final void handleAddFriendSucceed(ZYUserBusinessPtlbuf.ResponseAddFriend pbResp) {
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    mView.onAddFriendSuccess();
                    break;
            }
        }
    }


    /**
     * 删除朋友scene
     */
    public void sendRemoveFriendUserScene(long targetId) {
        // Removing a friend sends the cancel-like request; its response is handled by
        // handleRemoveFriendUserSucceed.
        ModuleServiceUtil.UserService.scene.sendITCancelLikeUserScene(targetId)
                .bindActivityLife(mView, ActivityEvent.DESTROY)
                .asObservable().subscribe(createRemoveFriendUserObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>> createRemoveFriendUserObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>>() {

            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> response) {
                if (response != null) {
                    ZYUserBusinessPtlbuf.ResponseCancelLikeUser pbResp = response.getResp();
                    handleRemoveFriendUserSucceed(pbResp);
                }
            }
        };
    }

    /**
     * Reports success to the view only for a non-null body whose rcode is 0.
     */
    final void handleRemoveFriendUserSucceed(ZYUserBusinessPtlbuf.ResponseCancelLikeUser pbResp) {
        if (pbResp != null) {
            if (pbResp.hasRcode()) {
                switch (pbResp.getRcode()) {
                    case 0:
                        mView.onRemoveFriendSuccess();
                        break;
                }
            }
        }
    }

    /**
     * A single instance shared by every send that uses it. Only onError acts: it passes the
     * numeric error code to the view.
     */
    protected IRongCallback.ISendMediaMessageCallback sendMessageCallback = new IRongCallback.ISendMediaMessageCallback() {
        @Override
        public void onAttached(Message message) {
            // 消息保存到本地数据库回调
        }

        @Override
        public void onSuccess(Message message) {
            // 消息发送成功的回调，
            // Do nothing
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            // 消息发送失败的回调
            mView.handleSendMessageError(errorCode.getValue());
        }

        @Override
        public void onProgress(Message message, int i) {
        }

        @Override
        public void onCanceled(io.rong.imlib.model.Message message) {
        }
    };

    @Override
    public IRongCallback.ISendMessageCallback getRongYunMsgCallBack() {
        // Returns the shared instance, so every message sent with it reports errors to this
        // presenter's view.
        return sendMessageCallback;
    }
}
