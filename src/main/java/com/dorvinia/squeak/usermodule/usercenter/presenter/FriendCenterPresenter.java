/*
 * Drives a user profile view: each request goes through a scene wrapper, is tied to the view's
 * activity DESTROY event, and is answered by a fresh anonymous SceneObserver that checks the
 * result before calling the view. Two fields carry state between calls. mUser is filled by the
 * user info response and read by showPhotoDialog, and mPlayUrl is filled by the voice card
 * response and read by playOrPause and the player event handler. Those actions therefore do
 * nothing until their response arrives. The constructor registers on the default EventBus, and
 * onDestroy must be called to unregister.
 */
package com.dorvinia.squeak.usermodule.usercenter.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.event.ConversationInfoReplaceEvent;
import com.dorvinia.squeak.common.base.event.UpdateUserInfoEvent;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.component.IFriendCenterComponent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：朋友中心
 */
public class FriendCenterPresenter implements IFriendCenterComponent.IPresenter {
    /**
     * Compared with the first relation's relationFlag: 1 and 3 show relations, 0 and 2 hide them,
     * and any other value leaves the view as it is.
     */
    public final static int A_NO_LINK_B = 0;//AB 没有关联
    public final static int A_LIKE_B = 1;//A喜欢B
    public final static int B_LIKE_A = 2;//B喜欢A
    public final static int A_LINK_B = 3;//AB互喜欢
    /**
     * Set in the constructor and used without a null check in most callbacks; it is also the
     * lifecycle source passed to every bindActivityLife call.
     */
    IFriendCenterComponent.IView iView;
    /**
     * The last user returned with rcode 0; it stays null until then, and while it is null
     * showPhotoDialog does nothing.
     */
    private ZYComuserModelPtlbuf.user mUser;
    /**
     * Voice URL from the last successful voice card; while it is null or empty, playOrPause does
     * nothing and status-3 events stop the view.
     */
    private String mPlayUrl;

    /**
     * Registers before any request is sent so player events reach onEventVoicePlayerStateChanged;
     * pair it with onDestroy.
     */
    public FriendCenterPresenter(IFriendCenterComponent.IView iView) {
        this.iView = iView;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void accusationUser(long targetId) {
        // Only asks the view to show its menu; the block request itself goes through
        // addUserBlackList.
        iView.showAccusationMenu();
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
    public void requestRelations(long targetId) {
        sendRelationsScene(targetId);
    }

    @Override
    public void requestAddFriend(long targetId) {
        sendAddFriendScene(targetId);
    }

    @Override
    public void requestRemoveFriend(long targetId) {
        sendRemoveFriendScene(targetId);
    }

    @Override
    public void showPhotoDialog() {
        if (mUser != null && iView != null) {
            iView.showPhotoDialog(mUser);
        }
    }

    @Override
    public void playOrPause() {
        // Toggles on the shared player's global state, not on which URL it is playing, so if
        // another URL is playing this stops it instead of starting mPlayUrl.
        if (!TextUtils.isNullOrEmpty(mPlayUrl)) {
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
                iView.stopPlayVoice();
            } else {
                ZYVoicePlayer.getInstance().playUrl(mPlayUrl,false);
                iView.startPlayVoice();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event) {
        // Only statuses 3 and 4 change the view; every other status is ignored.
        switch (event.getStatus()) {
            case 3:
                // Example: with mPlayUrl "a.mp3", an event URL "a.mp3" starts the view's playing
                // state, "b.mp3" changes nothing, and an empty URL on either side stops it.
                if (TextUtils.isNullOrEmpty(event.getUrl())||TextUtils.isNullOrEmpty(mPlayUrl)) {
                    iView.stopPlayVoice();
                } else {
                    if (event.getUrl().contentEquals(mPlayUrl)) {
                        iView.startPlayVoice();
                    }
                }
                break;
            case 4:
                iView.stopPlayVoice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the default bus keeps this presenter subscribed and keeps calling into the
        // view after it is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void sendUserInfoScene(long userId) {
        // Each call builds a new observer, and the request is tied to the view's DESTROY event
        // through bindActivityLife.
        UserSceneWrapper.getInstance().sendITUserInfoScene(userId, "")
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createUserInfoObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> createUserInfoObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo> response) {
                Ln.d("createUserInfoObs onSucceed");
                // A null response or a non-zero rcode is dropped quietly: nothing is rendered,
                // nothing is saved and showNoNet is not called.
                if (response != null && response.getResp() != null && response.getResp().getRcode() == 0) {
                    // mUser is stored first so showPhotoDialog works. The user is then saved
                    // through UserDao and posted as UpdateUserInfoEvent and
                    // ConversationInfoReplaceEvent to other subscribers before the view renders.
                    mUser = response.getResp().getUser();
                    UserDao.getInstance().saveUser(new User(response.getResp().getUser()));
                    EventBus.getDefault().post(new UpdateUserInfoEvent(response.getResp().getUser()));
                    EventBus.getDefault().post(new ConversationInfoReplaceEvent(response.getResp().getUser()));
                    iView.renderUserInfoView(response.getResp().getUser());
                    // The view's id label receives the user's band field, not the numeric user id.
                    iView.addCountId(response.getResp().getUser().getBand());
                }
            }
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                // Scene failures and stream errors both show the no-network state after the base
                // handling.
                super.onFailed(e);
                iView.showNoNet();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iView.showNoNet();
            }
        };
    }

    @Override
    public void sendUserVoiceCardScene(long userId) {
        // Same binding as sendUserInfoScene; overlapping calls each overwrite mPlayUrl in the
        // order their responses arrive.
        UserSceneWrapper.getInstance().sendITUserVoiceCardScene(userId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createUserVoiceCardObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> createUserVoiceCardObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                if (response != null && response.getResp() != null && response.getResp().getRcode() == 0) {
                    // Replaces mPlayUrl even while an earlier card is playing, and an empty voice
                    // URL turns playOrPause into a no-op.
                    mPlayUrl = response.getResp().getCard().getVoiceUrl();
                    iView.renderVoiceCardView(response.getResp().getCard());
                }
            }
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                iView.showNoNet();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                iView.showNoNet();
            }
        };
    }

    /**
     * 发送加入黑名单请求
     */
    public void sendAddUserBlackListScene(long targetId) {
        // 把场景发送出去
        ModuleServiceUtil
                .IMService
                .scene
                .sendITRequestAddBlackListScene(targetId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createAddBlackListObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>> createAddBlackListObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist> reponse) {
                // A null result produces no callback at all.
                if (reponse != null) {
                    if (reponse.op() == SceneResult.SUCCESS) {
                        handleAddBlackListSucceed(reponse.getResp());
                    } else {
                        // A non-success op is sent to onFailed with the result's exception; if
                        // that exception is null the view hears nothing.
                        onFailed(reponse.getException());
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                if (e != null) {
                    iView.addUserToBlackListFail(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    // Stream errors report failure with a null exception, so the view's handler
                    // must accept null.
                    iView.addUserToBlackListFail(null);
                }
            }
        };
    }

    final void handleAddBlackListSucceed(ZYIMBusinessPtlbuf.ResponseAddBlacklist pbResp) {
        // Only rcode 0 reaches the view; any other rcode, or none, ends with no success or failure
        // callback.
        if (pbResp != null && pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    iView.addUserToBlackListSuccess();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 发送解除黑名单请求
     */
    private void sendRemoveUserBlackListScene(long targetId) {
        // 把场景发送出去
        ModuleServiceUtil.IMService.scene.sendITRequestRemoveBlackListScene(targetId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createRemoveUserBlackListObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>> createRemoveUserBlackListObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> result) {
                if (result != null) {
                    // Routes results like the add-block observer, but both failure paths call
                    // removeUserToBlackListFail without passing the exception.
                    if (result != null && result.op() == SceneResult.SUCCESS) {
                        handleRemoveBlackListSucceed(result.getResp());
                    } else {
                        onFailed(result.getException());
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                if (e != null) {
                    iView.removeUserToBlackListFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    iView.removeUserToBlackListFail();
                }
            }
        };
    }

    final void handleRemoveBlackListSucceed(ZYIMBusinessPtlbuf.ResponseRemoveBlacklist pbResp) {
        // pbResp is read directly here, so it must be non-null on a SUCCESS result; only rcode 0
        // calls the view.
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    iView.removeUserToBlackListSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    private void sendRelationsScene(long targetId) {
        // The relations scene takes a list; one id is sent, and the handler reads back only the
        // first entry.
        List<Long> userIds = new ArrayList<>();
        userIds.add(targetId);
        // 把场景发送出去
        ModuleServiceUtil.UserService.scene.sendITLikeUsersRelationsScene(userIds)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createRelationsObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>> createRelationsObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> result) {
                if (result != null) {
                    if (result.op() == SceneResult.SUCCESS) {
                        handleGetLikeUsersRelationsSucceed(result.getResp());
                    } else {
                        onFailed(result.getException());
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                if (e != null) {
                    // A network error type shows only the no-network tip; a null exception or any
                    // other error type hides the relations instead.
                    if (e.errType == BaseSceneWrapper.NET_ERR_TYPE) {
                        iView.noNetTip();
                        return;
                    }
                }
                iView.onShowRelations(false);
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors get only the base handling, and the view is not told.
                super.onError(e);
            }
        };
    }

    final void handleGetLikeUsersRelationsSucceed(ZYUserBusinessPtlbuf.ResponseLikeUsersRelations pbResp) {
        // A response without an rcode is ignored, and a non-zero rcode hides the relations.
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    // An empty relations list, or an entry without checkFlag, ends quietly and
                    // leaves the view as it was.
                    if (pbResp.getUsersRelationsList() != null && pbResp.getUsersRelationsList().size() > 0) {
                        ZYComuserModelPtlbuf.usersRelation userRelations = pbResp.getUsersRelationsList().get(0);
                        long relationFlag = userRelations.getRelationFlag();
                        if (userRelations.hasCheckFlag()) {
                            long checkFlag = userRelations.getCheckFlag();
                            if ((checkFlag & relationFlag) >= 0) {
                                // Example: relationFlag 2 hides the relations, 1 or 3 shows them,
                                // and 5 matches no branch, so the view is left unchanged.
                                if (relationFlag == A_NO_LINK_B || relationFlag == B_LIKE_A) {
                                    iView.onShowRelations(false);
                                } else if (relationFlag == A_LINK_B) {
                                    iView.onShowRelations(true);
                                } else if (relationFlag == A_LIKE_B) {
                                    iView.onShowRelations(true);
                                }
                            }
                        }
                    }
                    break;
                default:
                    iView.onShowRelations(false);
                    break;
            }
        }
    }

    private void sendAddFriendScene(long targetId) {
        ModuleServiceUtil.UserService.scene.sendITAddFriendScene(targetId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createAddFriendObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> createAddFriendObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend> result) {
                if (result != null) {
                    if (result.op() == SceneResult.SUCCESS) {
                        handleAddFriendSucceed(result.getResp());
                    } else {
                        // Non-success results go to onFailed, which only does the base handling,
                        // so the view gets no failure callback for adding a friend.
                        onFailed(result.getException());
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    final void handleAddFriendSucceed(ZYUserBusinessPtlbuf.ResponseAddFriend pbResp) {
        // pbResp is read without a null check; only rcode 0 calls onAddFriendSuccess.
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    iView.onAddFriendSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    public void sendRemoveFriendScene(long targetId) {
        // Removing a friend sends the cancel-like scene for the target.
        ModuleServiceUtil.UserService.scene.sendITCancelLikeUserScene(targetId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createCancelLikeUserObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>> createCancelLikeUserObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> reponse) {
                if (reponse != null) {
                    if (reponse.op() == SceneResult.SUCCESS) {
                        handleCancelLikeUserSucceed(reponse.getResp());
                    } else {
                        // As with adding a friend, failures get only the base handling and no view
                        // callback.
                        onFailed(reponse.getException());
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    final void handleCancelLikeUserSucceed(ZYUserBusinessPtlbuf.ResponseCancelLikeUser pbResp) {
        // Unlike the add-friend handler, a null response is guarded; only rcode 0 reports the
        // removal.
        if (pbResp != null && pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {

                case 0:
                    iView.onRemoveFriendSuccess();
                    break;

                default:
                    break;
            }
        }
    }
}
