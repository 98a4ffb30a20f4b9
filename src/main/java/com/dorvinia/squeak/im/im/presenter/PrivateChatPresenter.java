/*
 * Drives the private-chat screen's network actions. Each request method sends one scene (user
 * header, blacklist add or remove, cancel like, like-relation query or like), binds it to the
 * view's lifecycle until ActivityEvent.DESTROY, and subscribes a SceneObserver. That observer's
 * onSucceed passes a non-null response body to a matching handle method. The handle methods act
 * only when the body carries a result code, and they mostly react only to code 0 by calling the
 * view's success callback. The relation handler decodes the two users' like state from flag bits
 * into the four constants declared here. The RongCloud send callback forwards only errors to the
 * view.
 */
package com.dorvinia.squeak.im.im.presenter;

import android.annotation.SuppressLint;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.im.im.component.IPrivateChatComponent;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatPresenter implements IPrivateChatComponent.IPresenter {



    /**
     * 不是情侣
     */
    public static final int A_NO_LINK_B = 0;

    /**
     * A 喜欢 B
     */
    public static final int A_LIKE_B = 1;

    /**
     * B 喜欢 A
     */
    public static final int B_LIKE_A = 2;

    /**
     * 是情侣
     */
    public static final int A_LINK_B = 3;

    /**
     * Receives every result, and also serves as the lifecycle source that each request is bound
     * to.
     */
    final IPrivateChatComponent.IView iView;



    public PrivateChatPresenter(IPrivateChatComponent.IView iView) {
        this.iView = iView;
    }

    /**
     * 聊天界面顶部用户信息
     *
     * @param userId
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendUserMessage(long userId) {
        // CheckResult is suppressed because the returned subscription is discarded; ending the
        // request is left to the DESTROY binding.
        IMSceneWrapper.getInstance().sendITRequestUserMessageScene(userId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createUserMessagedObs());
    }


    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>> createUserMessagedObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                // A null response or body is dropped without any view callback, so the header
                // keeps whatever it already showed.
                if (response != null && response.getResp() != null) {
                    ZYIMBusinessPtlbuf.ResponseUserMessage resp = response.getResp();
                    iView.renderUserMessage(resp.getUser(), resp.getTrackUrl(), resp.getTone(), resp.getTag());
                }
            }
        };
    }


    @Override
    public void accusationUser(long userId) {
        // No request is sent for a report; the view only opens its menu.
        iView.showAccusationMenu();
    }

    @Override
    public void addUserBlackList(long userId) {
        sendAddUserBlackListScene(userId);
    }

    @Override
    public void removeUserBlackList(long userId) {
        sendRemoveUserBlackListScene(userId);
    }

    @Override
    public void noLikeYouAnyway(long userId) {
        sendCancelLikeUserScene(userId);
    }

    @Override
    public void getChaterReleations(long userId) {
        sendLikeUsersRelationsScene(userId);
    }

    @Override
    public void likeCurrentChater(long userId) {
        sendLikeUserScene(userId);
    }

    @Override
    public IRongCallback.ISendMessageCallback getRongYunMsgCallBack() {
        // The same callback instance is returned on every call, so all sends share its error
        // routing to the view.
        return sendMessageCallback;
    }

    @Override
    public void goUserCenter(long id) {
        iView.goUserCenter(id);
    }


    /**
     * 拉黑
     *
     * @param userId
     */
    @SuppressLint("CheckResult")
    public void sendAddUserBlackListScene(long userId) {
        // Blacklist changes go through IMSceneWrapper, while like and cancel-like requests go
        // through the user and pair module services.
        IMSceneWrapper.getInstance().sendITRequestAddBlackListScene(userId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createAddBlackListObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>> createAddBlackListObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist> response) {
                Ln.d("createAddBlackListObs onSucceed");
                if (response != null && response.getResp() != null) {
                    handleAddBlackListSucceed(response.getResp());
                }
            }
        };
    }

    final void handleAddBlackListSucceed(ZYIMBusinessPtlbuf.ResponseAddBlacklist pbResp) {
        if (pbResp.hasRcode() && pbResp != null) {
            // Only code 0 reaches the view; any other code produces no callback.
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
     * 不喜欢你
     *
     * @param userId
     */
    @SuppressLint("CheckResult")
    public void sendCancelLikeUserScene(long userId) {
        // Sent through the user module's scene service, so it returns a different response type
        // from the blacklist requests.
        ModuleServiceUtil.UserService.scene.sendITCancelLikeUserScene(userId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createCancelLikeUserObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>> createCancelLikeUserObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> response) {
                Ln.d("createAddBlackListObs onSucceed");
                if (response != null && response.getResp() != null) {
                    handleCancelLikeUserSucceed(response.getResp());
                }
            }
        };
    }

    /**
     * Mirrors the blacklist handler: code 0 triggers cancelLikeUserSuccess, and every other code
     * is ignored.
     */
    final void handleCancelLikeUserSucceed(ZYUserBusinessPtlbuf.ResponseCancelLikeUser pbResp) {
        if (pbResp.hasRcode() && pbResp != null) {
            switch (pbResp.getRcode()) {
                case 0:
                    iView.cancelLikeUserSuccess();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 查询当前用户与对方的喜欢关系。
     *
     * @param userId
     */
    @SuppressLint("CheckResult")
    private void sendLikeUsersRelationsScene(long userId) {
        // The relation request takes a list, so the single id is wrapped here; the reply is read
        // only at index 0.
        List<Long> userIds = new ArrayList<>();
        userIds.add(userId);
        ModuleServiceUtil.UserService.scene.sendITLikeUsersRelationsScene(userIds)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createLikeUsersRelationsObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>> createLikeUsersRelationsObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> response) {
                Ln.d("createLikeUsersRelationsObs onSucceed");
                if (response != null && response.getResp() != null) {
                    handleGetLikeUsersRelationsSucceed(response.getResp());
                }
            }
        };
    }


    final void handleGetLikeUsersRelationsSucceed(ZYUserBusinessPtlbuf.ResponseLikeUsersRelations pbResp) {
        // A response without a result code leaves the view unchanged.
        if (pbResp.hasRcode()) {
            switch (pbResp.getRcode()) {
                case 0:
                    // Code 0 with an empty relation list also leaves the view unchanged.
                    if (pbResp.getUsersRelationsList() != null && pbResp.getUsersRelationsList().size() > 0) {
                        ZYComuserModelPtlbuf.usersRelation relation = pbResp.getUsersRelationsList().get(0);
                        // The check flag masks which relation bits count. For example, relation 3
                        // with check 3 gives 3 (mutual), relation 1 with check 3 gives 1, and
                        // relation 3 with check 1 also gives 1.
                        long relationFlag = relation.getRelationFlag() & relation.getCheckFlag();
                        if (relation.hasCheckFlag() && ((relation.getCheckFlag() & relationFlag) >= 0)) {
                            // 0 (neither likes) or 2 (the other side likes the current user) shows
                            // the icon, and 3 (mutual) hides it. 1 (only the current user likes)
                            // asks for the like-only display. Any other value, such as a flag with
                            // higher bits set, matches no branch and changes nothing.
                            if (relationFlag == A_NO_LINK_B || relationFlag == B_LIKE_A) {
                                iView.isNeedShowReleationsIcon(true);
                            } else if (relationFlag == A_LINK_B) {
                                iView.isNeedShowReleationsIcon(false);
                            } else if (relationFlag == A_LIKE_B) {
                                //当前用户只喜欢对方 要求显示“喜欢”图标
                                iView.showALikeBOnly();
                            }
                        }

                    }
                    break;
                default:
                    // A non-zero code hides the icon, whereas the code-0 path above hides it only
                    // for a mutual relation.
                    iView.isNeedShowReleationsIcon(false);
                    break;
            }
        }
    }


    /**
     * 喜欢当前用户
     *
     * @param userId
     */
    @SuppressLint("CheckResult")
    private void sendLikeUserScene(long userId) {
        ModuleServiceUtil.PairService.scene.sendITLikeScene(userId, 0)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createLikeObs());
    }

    private SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseLike>> createLikeObs() {
        return new SceneObserver<SceneResult<ZYSoundpairBusinessPtlbuf.ResponseLike>>() {
            @Override
            public void onSucceed(SceneResult<ZYSoundpairBusinessPtlbuf.ResponseLike> response) {
                Ln.d("createLikeObs onSucceed");
                if (response != null && response.getResp() != null) {
                    handleLikeSucceed(response.getResp());
                }
            }
        };
    }


    final void handleLikeSucceed(ZYSoundpairBusinessPtlbuf.ResponseLike pbResp) {
        if (pbResp.hasRcode()) {
            // Code 0 means the like was accepted, so the icon is hidden; any other code keeps it
            // shown.
            switch (pbResp.getRcode()) {
                case 0:
                    iView.isNeedShowReleationsIcon(false);
                    break;
                default:
                    iView.isNeedShowReleationsIcon(true);
                    break;
            }
        }
    }

    /**
     * 移除黑名单
     *
     * @param userId
     */
    @SuppressLint("CheckResult")
    private void sendRemoveUserBlackListScene(long userId) {
        IMSceneWrapper.getInstance().sendITRequestRemoveBlackListScene(userId)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribe(createRemoveUserBlackListObs());
    }

    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>> createRemoveUserBlackListObs() {
        return new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> response) {
                Ln.d("createRemoveUserBlackListObs onSucceed");
                if (response != null && response.getResp() != null) {
                    handleRemoveBlackListSucceed(response.getResp());
                }
            }
        };
    }

    final void handleRemoveBlackListSucceed(ZYIMBusinessPtlbuf.ResponseRemoveBlacklist pbResp) {
        if (pbResp.hasRcode()) {
            // Only code 0 reports removal; other codes produce no callback.
            switch (pbResp.getRcode()) {
                case 0:
                    iView.removeUserToBlackListSuccess();
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Progress, cancel, attach and success events are ignored. Only onError reaches the view,
     * carrying the RongCloud error code's integer value.
     */
    protected IRongCallback.ISendMediaMessageCallback sendMessageCallback = new IRongCallback.ISendMediaMessageCallback() {

        @Override
        public void onProgress(Message message, int progress) {
        }

        @Override
        public void onCanceled(Message message) {

        }

        @Override
        public void onAttached(Message message) {

        }

        @Override
        public void onSuccess(Message message) {

        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            iView.handleSendMessageError(errorCode.getValue());


        }
    };

}
