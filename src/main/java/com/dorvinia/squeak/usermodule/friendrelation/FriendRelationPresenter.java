/*
 * Presents friend-relation actions for one user screen. It sends scene requests to look up the
 * like relation, add a friend, cancel a like, add or remove a blacklist entry, report the user,
 * fetch extra homepage buttons and read the user's chat setting, then turns each reply into a
 * success or failure callback on the view. Most requests are RxJava observables with a 30-second
 * timeout, delivered on the Android main thread to an observer kept in a field, and most count a
 * reply as successful only when it carries rcode 0. The view is the shared state: onDestroy sets
 * it to null and most callbacks check it first, so late replies are dropped. A successful add also
 * tags the new friend through FriendTagManager, and the tag listener then reloads that user's tag
 * info.
 */
package com.dorvinia.squeak.usermodule.friendrelation;

import android.content.Context;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.manager.friendtag.FriendTagManager;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.route.ServiceLocator.ImServiceHolder;
import com.dorvinia.squeak.common.base.route.ServiceLocator.UserServiceHolder;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.component.friendCenter.IFriendRelationComponent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRelationPresenter implements IFriendRelationComponent.IPresenter {

    /**
     * Relation bits: LIKE is bit 0 and LIKED is bit 1, so BOTH (3) equals LIKE | LIKED and NONE
     * (0) has neither bit set; of these constants only FLAG_LIKE is referenced by name in this
     * class.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_LIKE = 1;
    public static final int FLAG_LIKED = 2;
    public static final int FLAG_BOTH = 3;

    /**
     * Package-visible so the static observer classes can reach it through presenter.view; after
     * onDestroy sets it to null, their callbacks do nothing.
     */
    IFriendRelationComponent.IView view;
    /**
     * Passed to FriendTagManager.setTag when a friend is added; RequestAddFriendObserver uses 0
     * instead if it has no presenter.
     */
    int sceneType;
    /**
     * Fixed at construction and read only by requestUserSetting; every other request takes its
     * target id as a parameter.
     */
    private long targetUserId;

    /**
     * Subscription of the latest requestUserSetting call: a new call disposes a previous one that
     * is still running, and onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Each of these fields holds the observer created by the most recent call of its request kind
     * and is reassigned on every call.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>> likeRelationsObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton>> homePageExtendButtonObserver;
    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>> addBlacklistObserver;
    private SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>> removeBlacklistObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> addFriendObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>> cancelLikeObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>> reportUserObserver;

    public FriendRelationPresenter(IFriendRelationComponent.IView view, int sceneType, long targetUserId) {
        this.view = view;
        this.sceneType = sceneType;
        this.targetUserId = targetUserId;
    }

    /**
     * There is no model object, because requests go straight to the scene services, and the
     * lifecycle hooks below have no work to do.
     */
    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    /**
     * 仅用于上报埋点
     */
    final void reportCallPromptExposure(long uid) {
        // Queries the relation for just this uid and only emits the exposure analytics event:
        // there is no timeout, no thread switch and no view callback, and a failed or empty reply
        // is ignored.
        List<Long> likedUids = new ArrayList<>();
        likedUids.add(uid);
        UserServiceHolder.USER_SCENE_SERVICE.sendITLikeUsersRelationsScene(likedUids).asObservable()
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> result) {
                        // A null response, a non-zero rcode or an empty relation list all end
                        // without any event.
                        ZYUserBusinessPtlbuf.ResponseLikeUsersRelations rs = result.getResp();
                        if (rs == null) return;
                        if (rs.hasRcode() && rs.getRcode() == 0 &&
                                rs.getUsersRelationsList() != null && rs.getUsersRelationsList().size() > 0) {
                            ZYComuserModelPtlbuf.usersRelation usersRelation = rs.getUsersRelationsList().get(0);
                            // Masks the relation by the check flag: relation 3 with check 3 gives
                            // 3, so the event fires; relation 1 with check 3 gives 1, so nothing
                            // is reported.
                            long check = usersRelation.getRelationFlag() & usersRelation.getCheckFlag();
                            // report only when the checked relation is mutual (flag 3)
                            if (usersRelation.hasCheckFlag() && (usersRelation.getCheckFlag() & check) >= 0 &&
                                    check == 3) {
                                // The event pairs the current session uid (sender) with the
                                // queried uid (receiver).
                                AnalyticsEvents.reportEventWithTwoParams(
                                        "EVENT_CHAT_CALL_ADDFRIEND_CALLPROMPT_EXPOSURE",
                                        "fromUserId", ZySessionDbHelper.getSession().getSessionUid(),
                                        "toUserId", uid);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the target user's settings with a 20-second timeout and passes only the
     * allow-chatted-by-fans value to the view; a non-zero rcode or a missing setting produces no
     * callback.
     */
    final void requestUserSetting() {
        NetworkScenes.getInstance().getUserSetting(targetUserId).asObservable().timeout(20, TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs as the request is subscribed, so a previous settings request still
                        // in flight is disposed before its subscription is replaced; only the
                        // newest reply reaches the view.
                        if (FriendRelationPresenter.this.disposable != null && !FriendRelationPresenter.this.disposable.isDisposed()) {
                            FriendRelationPresenter.this.disposable.dispose();
                        }
                        FriendRelationPresenter.this.disposable = disposable;
                    }
                })
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSetting>>() {
                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        // A failed settings request goes only to the base handling; the view is
                        // not told.
                        super.onFailed(exception);
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserSetting> result) {
                        // Only getRcode is compared here, without the hasRcode check used by the
                        // other requests.
                        if (result != null && result.getResp() != null && result.getResp().getRcode() == 0) {
                            ZYComuserModelPtlbuf.userSetting userSetting = result.getResp().getUserSetting();
                            if (userSetting != null) {
                                view.renderAllowChattedByFans(userSetting.getAllowChattedByFans());
                            }
                        }
                    }
                });
    }

    /**
     * Only the settings request is disposed; the other requests keep running, and their observers
     * see the null view and skip their callbacks.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view = null;
    }

    /**
     * Reports targetId with the given type and reason plus a JSON extra of scene=homePage, waits
     * up to 30 seconds and handles the outcome on the main thread.
     */
    @Override
    public void requestAccusation(long targetId, String type, String reason) {
        JSONObject jsonObject = new JSONObject();
        // Neither the literal key nor the string value can make put fail, so the catch exists only
        // because JSONException is checked.
        try {
            jsonObject.put("scene", "homePage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserSceneWrapper.getInstance().reportUserWithReason(targetId, type, reason, jsonObject.toString())
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (reportUserObserver != null) {
                            reportUserObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(reportUserObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser>>() {
                    // A null response, a missing rcode or a non-zero rcode all count as failure;
                    // both branches log the result event, with result 1 or 0, before notifying the
                    // view.
                    private void handleResponse(ZYUserBusinessPtlbuf.ResponseReportUser rs) {
                if (rs != null && rs.hasRcode() && rs.getRcode() == 0) {
                    AnalyticsEvents.reportEventWithThreeParams("EVENT_PUBLIC_FRIENDHOME_REPORT_RESULT",
                            "targetId", targetId,
                            "type", type,
                            "result", 1);
                    if (view != null) {
                        view.onAccusationSuccess();
                    }
                } else {
                    AnalyticsEvents.reportEventWithThreeParams("EVENT_PUBLIC_FRIENDHOME_REPORT_RESULT",
                            "targetId", targetId,
                            "type", type,
                            "result", 0);
                    if (view != null) {
                        view.onAccusationFail();
                    }
                }
            }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseReportUser> result) {
                handleResponse(result.getResp());
            }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                // A transport failure notifies the view but logs no result event, unlike a reply
                // with a non-zero rcode.
                super.onFailed(exception);
                if (view != null) {
                    view.onAccusationFail();
                }
            }
        });
    }

    /**
     * Sends the add-friend request for targetId with a 30-second timeout; the observer keeps the
     * id so that a successful add can tag that user.
     */
    @Override
    public void requestAddFriend(long targetId) {
        UserServiceHolder.USER_SCENE_SERVICE.sendITAddFriendScene(targetId, 0).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (addFriendObserver != null) {
                            addFriendObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(addFriendObserver = new RequestAddFriendObserver(this, targetId));
    }


    /**
     * Static observer that reaches the view only through its presenter reference and keeps the
     * added user's id for tagging and for FriendTagSetListener.
     */
    public static class RequestAddFriendObserver extends SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> {

        FriendRelationPresenter presenter;
        long userId;

        public RequestAddFriendObserver(FriendRelationPresenter presenter, long uid) {
            this.presenter = presenter;
            this.userId = uid;
        }

        @Override
        public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend> result) {
            // A null result or response ends silently, with neither a success nor a failure
            // callback.
            if (result == null || result.getResp() == null) {
                return;
            }
            if (result.getResp().hasRcode() && result.getResp().getRcode() == 0) {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onAddFriendSuccess();
                    }
                }

                // Tags the user only when getTagInfoById returns null for the id, so a user that
                // already has tag info is not tagged again.
                if (FriendTagManager.getInstance().getTagInfoById(userId) == null) {
                    // sceneType comes from the presenter, or 0 without one; the listener is handed
                    // this observer so it can read userId when the tag is set.
                    FriendTagManager.getInstance().setTag(userId, presenter != null ? presenter.sceneType : 0, "", new FriendTagSetListener(this));
                }
            } else {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onAddFriendFail();
                    }
                }
            }
        }

        @Override
        public void onFailed(BaseSceneWrapper.SceneException exception) {
            // After the base handling, a failed request reports add-friend failure to the view.
            super.onFailed(exception);
            if (presenter != null) {
                if (presenter.view != null) {
                    presenter.view.onAddFriendFail();
                }
            }
        }
    }

    /**
     * Blacklists targetId through the IM scene service with a 30-second timeout;
     * AddBlacklistObserver receives the result on the main thread.
     */
    @Override
    public void requestAddUserBlack(long targetId) {
        ImServiceHolder.IM_SCENE_SERVICE.sendITRequestAddBlackListScene(targetId).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (addBlacklistObserver != null) {
                            addBlacklistObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(addBlacklistObserver = new AddBlacklistObserver(this));
    }

    /**
     * Maps the blacklist-add reply to the view: rcode 0 is success, any other rcode or a request
     * failure is failure, and a null result or response gives no callback.
     */
    public static class AddBlacklistObserver extends SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist>> {


        FriendRelationPresenter presenter;

        public AddBlacklistObserver(FriendRelationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseAddBlacklist> result) {
            if (result == null || result.getResp() == null) {
                return;
            }
            if (result.getResp().hasRcode() && result.getResp().getRcode() == 0) {

                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onAddUserToBlackSuccess();
                    }
                }
            } else {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onAddUserToBlackFail();
                    }
                }
            }
        }

        @Override
        public void onFailed(BaseSceneWrapper.SceneException exception) {
            super.onFailed(exception);
            if (presenter != null) {
                if (presenter.view != null) {
                    presenter.view.onAddUserToBlackFail();
                }
            }
        }
    }


    /**
     * Wraps the single target id in a list because the relation scene takes a list of user ids;
     * LikeRelationsObserver expects exactly one entry back.
     */
    @Override
    public void requestRelations(long targetId) {
        List<Long> ids = new ArrayList<>();
        ids.add(targetId);
        UserServiceHolder.USER_SCENE_SERVICE.sendITLikeUsersRelationsScene(ids).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (likeRelationsObserver != null) {
                            likeRelationsObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(likeRelationsObserver = new LikeRelationsObserver(this));
    }

    public static class LikeRelationsObserver extends SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>> {

        FriendRelationPresenter presenter;

        public LikeRelationsObserver(FriendRelationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> result) {
            // A null result or response returns without any view callback, whereas a non-zero
            // rcode reports failure.
            if (result == null || result.getResp() == null) {
                return;
            }
            if (result.getResp().hasRcode() && result.getResp().getRcode() == 0) {
                // Exactly one relation must come back; an empty or longer list falls through to
                // onShowRelationsFail, the same as a non-zero rcode.
                if (result.getResp().getUsersRelationsCount() == 1) {
                    // like is true when the LIKE bit is set: flag 1 or 3 gives true, flag 2 or 0
                    // gives false, and an absent flag gives false; the raw flag is passed along
                    // with it.
                    boolean like = result.getResp().getUsersRelations(0).hasRelationFlag() && ((result.getResp().getUsersRelations(0).getRelationFlag() & FriendRelationPresenter.FLAG_LIKE) != 0);
                    if (presenter != null && presenter.view != null) {
                        presenter.view.onShowRelationsSuccess(like, result.getResp().getUsersRelations(0).getRelationFlag());
                    }
                    return;
                }
            }
            if (presenter != null && presenter.view != null) {
                presenter.view.onShowRelationsFail();
            }
        }


        @Override
        public void onFailed(BaseSceneWrapper.SceneException exception) {
            super.onFailed(exception);
            if (presenter != null && presenter.view != null) {
                presenter.view.onShowRelationsFail();
            }
        }
    }


    /**
     * Removes targetId from the blacklist with a 30-second timeout; RemoveBlacklistObserver
     * handles the outcome on the main thread.
     */
    @Override
    public void requestRemoveUserBlack(long targetId) {
        ImServiceHolder.IM_SCENE_SERVICE.sendITRequestRemoveBlackListScene(targetId).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (removeBlacklistObserver != null) {
                            removeBlacklistObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(removeBlacklistObserver = new RemoveBlacklistObserver(this));
    }

    /**
     * Same mapping as AddBlacklistObserver, for removal: rcode 0 calls onRemoveUserToBlackSuccess,
     * and other rcodes or request failures call onRemoveUserToBlackFail.
     */
    public static class RemoveBlacklistObserver extends SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist>> {

        FriendRelationPresenter presenter;

        public RemoveBlacklistObserver(FriendRelationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> result) {
            if (result == null || result.getResp() == null) {
                return;
            }

            if (result.getResp().hasRcode() && result.getResp().getRcode() == 0) {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onRemoveUserToBlackSuccess();
                    }
                }
            } else {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onRemoveUserToBlackFail();
                    }
                }
            }
        }

        @Override
        public void onFailed(BaseSceneWrapper.SceneException exception) {
            super.onFailed(exception);
            if (presenter != null) {
                if (presenter.view != null) {
                    presenter.view.onRemoveUserToBlackFail();
                }
            }
        }
    }

    /**
     * Fetches the extra homepage buttons for targetId and hands the button list to the view; both
     * onFailed and onError lead to the error callback.
     */
    @Override
    public void requestRequestGetUserHomePageExtendButton(long targetId) {
        UserServiceHolder.USER_SCENE_SERVICE.sendRequestGetUserHomePageExtendButton(targetId).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (homePageExtendButtonObserver != null) {
                            homePageExtendButtonObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(homePageExtendButtonObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton>>() {

                    private void handleResponse(ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton rs) {
                        // Only a reply with rcode 0 reaches the view; a null response or a
                        // non-zero rcode triggers neither the success nor the error callback.
                        if (rs != null && rs.hasRcode() && rs.getRcode() == 0) {
                            if (view != null) {
                                view.onResponseGetUserHomePageExtendButtonSuccess(rs.getButtonsList());
                            }
                        }
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton> result) {
                        handleResponse(result.getResp());
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        if (view != null) {
                            view.onResponseGetUserHomePageExtendButtonError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onResponseGetUserHomePageExtendButtonError();
                        }
                    }
                });
    }


    /**
     * Removing a friend is sent as a cancel-like request for targetId; CancelLikeObserver reports
     * the outcome on the main thread.
     */
    @Override
    public void requestRemoveFriend(long targetId) {
        UserServiceHolder.USER_SCENE_SERVICE.sendITCancelLikeUserScene(targetId).asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (cancelLikeObserver != null) {
                            cancelLikeObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(cancelLikeObserver = new CancelLikeObserver(this));
    }

    /**
     * rcode 0 calls onRemoveFriendSuccess, any other rcode or a request failure calls
     * onRemoveFriendFail, and a null result or response is ignored.
     */
    public static class CancelLikeObserver extends SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser>> {

        FriendRelationPresenter presenter;

        public CancelLikeObserver(FriendRelationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> result) {
            if (result == null || result.getResp() == null) {
                return;
            }
            if (result.getResp().hasRcode() && result.getResp().getRcode() == 0) {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onRemoveFriendSuccess();
                    }
                }
            } else {
                if (presenter != null) {
                    if (presenter.view != null) {
                        presenter.view.onRemoveFriendFail();
                    }
                }
            }
        }

        @Override
        public void onFailed(BaseSceneWrapper.SceneException exception) {
            super.onFailed(exception);
            if (presenter != null) {
                if (presenter.view != null) {
                    presenter.view.onRemoveFriendFail();
                }
            }
        }
    }


}
