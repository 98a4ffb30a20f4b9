/*
 * Implements IUserSceneService without holding any state, turning each call into one request
 * through a helper. Most methods go either to the base.network UserSceneWrapper or, by fully
 * qualified name, to the constants UserSceneWrapper, and return its SceneHelper as is. The trends
 * request instead goes through UserModuleRequests and returns a Kotlin coroutine Deferred.
 * Arguments are passed through in order without checks, so null or empty id lists reach the helper
 * as given.
 */
package com.dorvinia.squeak.usermodule.router;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.common.base.router.provider.user.IUserSceneService;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.constants.UserModuleRequests;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

import kotlinx.coroutines.Deferred;

public class UserSceneServiceImp implements IUserSceneService {

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> sendITCancelLikeUserScene(long userId) {
        return UserSceneWrapper.getInstance().sendITRequestCancelLikeUserScene(userId);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> sendITLikeUsersRelationsScene(List<Long> users_id) {
        return UserSceneWrapper.getInstance().sendITRequestLikeUsersRelationsScene(users_id);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> sendITUsersOnLineStatusScene(List<Long> users_id) {
        return UserSceneWrapper.getInstance().sendITUsersOnLineStatusScene(users_id);
    }

    /**
     * Without a scene value, the request goes through the base.network wrapper's
     * sendITRequestAddFriend.
     */
    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> sendITAddFriendScene(long userId) {
        return UserSceneWrapper.getInstance().sendITRequestAddFriend(userId);
    }
    /**
     * With a scene value, the call goes to a different helper, the constants wrapper's addFriend,
     * which receives the scene along with the user id.
     */
    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> sendITAddFriendScene(long userId, int scene) {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().addFriend(userId, scene);
    }

    /**
     * relationType is passed unchanged along with the target user id.
     */
    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel> sendITAddRelationsLabelScene(long targetUserId, int relationType) {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().addRelationsLabel(targetUserId, relationType);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUserCount> sendITLikeUserCountScene(long userId) {
        return UserSceneWrapper.getInstance().sendITLikeUserCountScene(userId);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton> sendRequestGetUserHomePageExtendButton(long userId) {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getUserHomePageExtendButton(userId);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseVoiceBottleList> sendITRequestVoiceBottleList(long userId) {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getVoiceBottleList(userId);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseRelationsLabels> sendITRequestRelationsLabelsScene(List<Long> userIds) {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getRelationsLabels(userIds);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetNewFansCount> sendResponseGetNewFansCount() {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getNewFansCount();
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseMyFriendList> sendITRequestMyFriendList(String timestamp, int freshType, int pageSize) {
        // The third value goes into the request's relationType field, the only other field it has.
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getMyFriendList(timestamp, freshType, pageSize);
    }

    /**
     * The id list goes unchanged to the constants wrapper's getConversation.
     */
    @Override
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetConversation> sendITRequestGetConversation(List<Long> userIds) {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getConversation(userIds);
    }

    @Override
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo> sendITRequestGetEnjoyMeUserListEntranceTagInfo() {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getEnjoyMeUserListEntranceTagInfo();
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate> sendITRequestGetUserSignatureTemplate() {
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getUserSignatureTemplate();
    }

    /**
     * Unlike the other methods, this returns a Deferred of a response Builder, which the caller
     * awaits in a coroutine instead of using a SceneHelper. The four values go to fetchTrends in
     * the same order.
     */
    @Override
    public Deferred<ZYSoundcardBusinessPtlbuf.ResponseGetTrends.Builder> sendRequestGetTrends(int type, String timeStamp, int operate, long userId) {
        // type is the fresh type, timeStamp the performance id, operate the query type.
        return UserModuleRequests.INSTANCE.fetchTrends(type, timeStamp, operate, userId);
    }
}
