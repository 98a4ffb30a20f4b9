/*
 * Model for a private chat with one target user: it requests that user's profile and the like
 * relation with them, and forwards user-update events to the presenter callback. The constructor
 * registers the object on the default EventBus, and either onDestroy or setLifeCycleDestroy
 * unregisters it. getUserInfo never calls the callback itself: it saves the user and posts
 * UpdateUserMessageEvent, which this object then receives on the main thread and forwards when the
 * user id matches the target. getRelations reports its result directly through onRelationLink.
 */
package com.dorvinia.squeak.im.im.model;

import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.event.ConversationInfoReplaceEvent;
import com.dorvinia.squeak.common.base.event.UpdateUserInfoEvent;
import com.dorvinia.squeak.common.base.event.UpdateUserMessageEvent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.im.im.contract.IPrivateChatMainComponent;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChatMainModelImpl implements IPrivateChatMainComponent.IModel {

    /**
     * Relation codes passed to onRelationLink; A_LIKE_B and B_LIKE_A also serve as bit masks over
     * the relation flags. getRelations only ever yields 0, 1 or 2, never A_LINK_B.
     */
    public static final int A_LIKE_B = 1;
    public static final int B_LIKE_A = 2;
    public static final int A_LINK_B = 3;
    public static final int A_NO_LINK_B = 0;

    IPrivateChatMainComponent.IModel.ICallback mCallback = null;

    /**
     * Only events about this user id are forwarded to the callback.
     */
    private long mTargetUserId = 0;

    public PrivateChatMainModelImpl(IPrivateChatMainComponent.IModel.ICallback callback, long targetUserId) {
        mTargetUserId = targetUserId;
        mCallback = callback;
        // Registering here means update events can arrive as soon as construction ends, before any
        // request is sent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {
        // Unregisters whatever isDestroy is, so any call stops event delivery.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getUserInfo(long targetUserId) {
        // Only onSucceed is overridden here, and nothing happens unless rcode is 0.
        IMSceneWrapper.getInstance().sendITRequestUserMessageScene(targetUserId).asObservable()
                .subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseUserMessage> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                if (null != response) {
                    if (null != response.getResp()) {
                        ZYIMBusinessPtlbuf.ResponseUserMessage resp = response.getResp();
                        if (resp.getRcode() == 0) {
                            // Saves the user locally, then posts one event carrying track URL,
                            // tone and tag, which this class also receives, and one that replaces
                            // conversation info for that user.
                            UserDao.getInstance().saveUser(new User(resp.getUser()));
                            EventBus.getDefault().post(new UpdateUserMessageEvent(resp.getUser(), resp.getTrackUrl(), resp.getTone(), resp.getTag()));
                            EventBus.getDefault().post(new ConversationInfoReplaceEvent(resp.getUser()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getRelations(long targetUserId) {
        // The request takes a list, so the single id is wrapped; the reply is used only when it
        // holds exactly one relation.
        List<Long> userIds = new ArrayList<>();
        userIds.add(targetUserId);
        ModuleServiceUtil.UserService.scene.sendITLikeUsersRelationsScene(userIds).asObservable()
                .subscribe(new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> response) {
                if (null != response) {
                    if (null != response.getResp()) {
                        ZYUserBusinessPtlbuf.ResponseLikeUsersRelations resp = response.getResp();
                        if (resp.getRcode() == 0) {
                            if (resp.getUsersRelationsList().size() == userIds.size()) {
                                ZYComuserModelPtlbuf.usersRelation relation = resp.getUsersRelations(0);
                                int result = A_NO_LINK_B;
                                // A bit counts only when it is set in both relationFlag and
                                // checkFlag. Example: relation 3 and check 2 give 3 & 2 & 1 = 0,
                                // then 3 & 2 & 2 = 2, so the result is B_LIKE_A. If both bits
                                // pass, A_LIKE_B wins because it is tested first.
                                if ((relation.getRelationFlag() & relation.getCheckFlag() & A_LIKE_B) != 0){
                                    result = A_LIKE_B;
                                } else if ((relation.getRelationFlag() & relation.getCheckFlag() & B_LIKE_A) != 0){
                                    result = B_LIKE_A;
                                }
                                if (null != mCallback){
                                    mCallback.onRelationLink(result);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserMessage(UpdateUserMessageEvent event) {
        if (null != event){
            if (null != event.getUser()){
                long userId = event.getUser().getUserId();
                // Updates about any other user are ignored.
                if (mTargetUserId == userId){
                    mCallback.onUpdateUserMessage(event.getUser(), event.getTrackUrl(), event.getTone(), event.getTag());
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(UpdateUserInfoEvent event) {
        if (null != event){
            if (null != event.getUser()){
                long userId = event.getUser().getUserId();
                if (mTargetUserId == userId){
                    mCallback.onUpdateUserInfo(event.getUser());
                }
            }
        }
    }
}
