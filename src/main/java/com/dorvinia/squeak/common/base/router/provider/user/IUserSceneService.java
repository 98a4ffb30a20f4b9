/*
 * Declares network requests about relations between users: friends, likes, relation labels, online
 * status, conversations, signature templates and trends. Almost every method returns a SceneHelper
 * for a protocol response. The trend query instead returns a kotlinx Deferred of a response
 * Builder to be awaited. Batch lookups take a List of user ids, so one request covers many users.
 * One default overload forwards to its two-argument form, so implementers only supply the full
 * version.
 */
package com.dorvinia.squeak.common.base.router.provider.user;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

import kotlinx.coroutines.Deferred;

public interface IUserSceneService extends IBaseService {

    /**
     * 走听接口，添加好友
     * @param userId 听友ID
     * @param scene 来源
     * @return SceneHelper
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> sendITAddFriendScene(long userId, int scene);

    /** The add-friend request with source 0, as the chat and party pages call it. */
    default SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> sendITAddFriendScene(long userId) {
        // Delegates with scene 0. Overriding the two-argument method therefore also changes what
        // this overload sends.
        return sendITAddFriendScene(userId, 0);
    }

    /**
     * 走听接口，添加听友关系备注
     * @param targetUserId 目标用户ID
     * @param relationType 关系类型
     * @return SceneHelper
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel> sendITAddRelationsLabelScene(long targetUserId, int relationType);

    /**
     * 走听接口，获取用户被喜欢次数
     * @param userId 目标用户ID
     * @return SceneHelper
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUserCount> sendITLikeUserCountScene(long userId);

    /**
     * 走听接口，取消喜欢用户
     * @param userId 目标用户ID
     * @return SceneHelper
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> sendITCancelLikeUserScene(long userId);

    /**
     * Batch query: one request carries every id in the list.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> sendITLikeUsersRelationsScene(List<Long>userIds);

    /**
     * Single-user query keyed by userId.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton> sendRequestGetUserHomePageExtendButton(long userId);


    /**
     * Fetches the voice-bottle list of the given user, not of the caller.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseVoiceBottleList> sendITRequestVoiceBottleList(long userId);

    /**
     * Batch online-status lookup for all ids in the list.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> sendITUsersOnLineStatusScene(List<Long>userIds);

    /**
     * Batch lookup of relation labels. These labels are set one user at a time by
     * sendITAddRelationsLabelScene.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseRelationsLabels> sendITRequestRelationsLabelsScene(List<Long>userIds);

    /**
     * 走牧接口，获取喜欢我的数量
     * @return 回复结果
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseGetNewFansCount> sendResponseGetNewFansCount();

    /**
     * 走听接口，获取好友列表
     * @return 回复结果
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseMyFriendList> sendITRequestMyFriendList(String timestamp, @FreshType int freshType,
            int pageSize);

    /**
     * 走点线，获取可聊户列表
     * @return 回复结果
     */
    SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetConversation> sendITRequestGetConversation(List<Long> userIds);


    /**
     * 走点线，获取可喜欢我用户列表
     * @return 回复结果
     */
    SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo> sendITRequestGetEnjoyMeUserListEntranceTagInfo();

    /**
     * 走点线，获取音签模板
     * @return 回复结果
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate> sendITRequestGetUserSignatureTemplate();


    /**
     * The only method here returning a Deferred. The paging timestamp is a String, and type and
     * operate are passed as plain ints.
     */
    Deferred<ZYSoundcardBusinessPtlbuf.ResponseGetTrends.Builder> sendRequestGetTrends(
            int type, String timeStamp, int operate, long userId);
}
