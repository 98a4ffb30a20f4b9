/*
 * Holds the party owner and base info for the head area and keeps the follow state in step with
 * the server. requestFollowUser sends an add-friend request; on success it re-queries the relation
 * and posts LikeUserEvent and ChangeRelationEvent. requestUserRelations asks for the relation with
 * the owner and turns the relation code into a boolean for onUpdateFollowStatus. Base-info events
 * replace the owner and trigger a new relation query. The model registers on EventBus when built,
 * and onDestroy unregisters it.
 */
package com.dorvinia.squeak.live.party.models.model;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.live.party.components.IPartyHeadComponent;
import com.dorvinia.squeak.live.party.event.ChangeRelationEvent;
import com.dorvinia.squeak.live.party.event.LikeUserEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyHeadModel implements IPartyHeadComponent.IModel {

    /**
     * Relation codes compared with item.getRelation(): 0 and 2 lead to onUpdateFollowStatus(true),
     * 1 and 3 to false.
     */
    public static final int A_NO_LINK_B = 0;
    public static final int A_LIKE_B = 1;
    public static final int B_LIKE_A = 2;
    public static final int A_LINK_B = 3;

    /**
     * Invoked without null checks throughout, so a non-null callback must be supplied.
     */
    IPartyHeadComponent.IModel.ICallback mCallback;

    /**
     * Current owner, set by updateOwner or by a base-info event that carries a non-null owner.
     */
    private User mUser;

    private PartyBaseInfo mBaseInfo;

    public PartyHeadModel(ICallback callback) {
        mCallback = callback;
        if (!EventBus.getDefault().isRegistered(PartyHeadModel.this)) {
            EventBus.getDefault().register(PartyHeadModel.this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(PartyHeadModel.this)) {
            EventBus.getDefault().unregister(PartyHeadModel.this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    @Override
    public void updateOwner(User owner) {
        mUser = owner;
    }

    @Nullable
    @Override
    public User getOwnerInfo() {
        return mUser;
    }

    @Override
    public void updateIntroduce(PartyBaseInfo partyBaseInfo) {
        this.mBaseInfo = partyBaseInfo;
    }

    @Override
    public PartyBaseInfo getIntroduce() {
        return mBaseInfo;
    }

    /**
     * Without an owner only onFollowUserFail fires, with no onFollowUserComplete. The request is
     * bound to the given lifecycle up to its DESTROY event.
     */
    @Override
    public void requestFollowUser(ILifecycleListener<FragmentEvent> context) {
        if (mUser != null) {
            ModuleServiceUtil.UserService
                    .scene
                    .sendITAddFriendScene(mUser.getUserId())
                    .bindFragmentLife(context, FragmentEvent.DESTROY)
                    .asObservable()
                    .subscribe(createAddFriendObs(mUser));
        } else {
            mCallback.onFollowUserFail();
        }
    }

    /**
     * The user is captured when the request is made, so the posted events name that user even if
     * mUser changes before the reply.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>> createAddFriendObs(final User user) {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend> result) {
                if (result != null && result.getResp() != null) {
                    ZYUserBusinessPtlbuf.ResponseAddFriend response = result.getResp();
                    // A response with no rcode produces no callback at all, not even
                    // onFollowUserComplete.
                    if (response.hasRcode()) {
                        switch (response.getRcode()) {
                            case 0:
                                // 更新关注状态
                                requestUserRelations();
                                int targetStatus = response.getRelationStatus();
                                mCallback.onFollowUserComplete();
                                mCallback.onFollowUserSuccess();
                                // This model subscribes to both events itself. While the owner is
                                // unchanged, onFollowUserSuccess therefore runs again and a second
                                // relation query is sent.
                                EventBus.getDefault().post(new LikeUserEvent(user));
                                EventBus.getDefault().post(new ChangeRelationEvent(user.getUserId(), targetStatus));
                                break;
                            default:
                                mCallback.onFollowUserComplete();
                                // 错误提示
                                mCallback.onFollowUserFail();
                        }
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                // A transport failure reports complete and then fail, the same pair a non-zero
                // rcode gives.
                mCallback.onFollowUserComplete();
                mCallback.onFollowUserFail();
            }

            @Override
            public void onComplete(QuasaFenSceneBase scene) {
                super.onComplete(scene);
            }
        };
    }

    @Override
    public void requestUserRelations() {
        if (mUser != null) {
            // When the owner is the session user, no request is sent and false is reported
            // directly.
            if (mUser.getUserId() == ZySessionDbHelper.getSession().getSessionUid()) {
                mCallback.onUpdateFollowStatus(false);
            } else {
                List<Long> userIds = new ArrayList<>();
                userIds.add(mUser.getUserId());
                ModuleServiceUtil.UserService
                        .scene
                        .sendITLikeUsersRelationsScene(userIds)
                        .asObservable()
                        .subscribe(createLikeUsersRelationsObs());
            }
        } else {
            // A missing owner is reported as a follow failure even though this is only a relation
            // query.
            mCallback.onFollowUserFail();
        }
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>> createLikeUsersRelationsObs() {
        return new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> result) {
                if (result != null && result.getResp() != null) {
                    ZYUserBusinessPtlbuf.ResponseLikeUsersRelations responseLike = result.getResp();
                    // Only RC_SUCCESS is handled; other codes and transport failures leave the
                    // view unchanged.
                    if (responseLike.getRcode() == ZYCommonBusinessPtlbuf.RetCode.RC_SUCCESS_VALUE) {
                        List<ZYUserBusinessPtlbuf.zySeekFriendUserRelationItem> items = responseLike.getItemsList();
                        if (mUser != null && items != null && items.size() > 0) {
                            for (ZYUserBusinessPtlbuf.zySeekFriendUserRelationItem item : items) {
                                // mUser is read when the reply arrives, so if the owner changed in
                                // between, items for the earlier owner are skipped.
                                if (mUser.getUserId() == item.getUserId()) {
                                    int relation = item.getRelation();
                                    // For example, relation 2 gives true and 3 gives false. Any
                                    // other value leaves the follow status alone but still reports
                                    // the live party id below.
                                    if (relation == A_NO_LINK_B || relation == B_LIKE_A) {
                                        mCallback.onUpdateFollowStatus(true);
                                    } else if (relation == A_LIKE_B || relation == A_LINK_B) {
                                        mCallback.onUpdateFollowStatus(false);
                                    }
                                    // The live party id is passed on for every matching item,
                                    // whatever its relation.
                                    mCallback.onChangeUserLiveStatus(item.getNetLiveRelationInfo().getPartyId());
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }

            @Override
            public void onComplete(QuasaFenSceneBase scene) {
                super.onComplete(scene);
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventLikeUserSuccess(LikeUserEvent likeUserEvent) {
        // This only acts when the liked user is the current owner.
        if (mUser != null && mUser.getUserId() == likeUserEvent.user.getUserId()) {
            mCallback.onFollowUserSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventChangeRelation(ChangeRelationEvent changeRelationEvent) {
        // Any relation change for the current owner triggers a fresh query, including changes this
        // model posts itself.
        if (mUser != null && changeRelationEvent != null && mUser.getUserId() == changeRelationEvent.userId) {
            requestUserRelations();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPartyBaseInfoChanged(PartyBaseInfoEvent baseInfoEvent) {
        if (baseInfoEvent.data != null) {
            PartyBaseInfo baseInfo = baseInfoEvent.data;
            // The owner is replaced, and the relation re-queried, only when the event carries one.
            if (baseInfo.getPartyOwner() != null){
                mUser = baseInfo.getPartyOwner();
                mCallback.onOwnerChanged(mUser);
                requestUserRelations();
            }
            // Base info is kept only when it has an introduction, so an update without one leaves
            // the earlier info in place.
            if (baseInfo.getIntroduce() != null) {
                mBaseInfo = baseInfo;
            }
        }
    }
}
