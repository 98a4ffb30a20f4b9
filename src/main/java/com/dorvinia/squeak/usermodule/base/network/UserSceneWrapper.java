/*
 * Singleton facade that turns user-related calls into network scenes and passes each one to the
 * inherited create method, which returns a SceneHelper typed to the expected protobuf response.
 * Most methods build a dedicated scene class from their arguments. The add-friend and friend-list
 * calls instead fill a protobuf request builder inline and wrap it in ITGeneralNetScene, with a
 * literal op code and an anonymous ITServerPacket that parses the reply. Those parsers return the
 * response rcode, or -1 when parsing throws.
 */
package com.dorvinia.squeak.usermodule.base.network;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.squeak.common.base.utils.network.ITGeneralNetScene;
import com.dorvinia.squeak.usermodule.network.scene.CancelLikeUserScene;
import com.dorvinia.squeak.usermodule.network.scene.ChangeUserInfoScene;
import com.dorvinia.squeak.usermodule.network.scene.LikeUserCountScene;
import com.dorvinia.squeak.usermodule.network.scene.LikeUsersRelationsScene;
import com.dorvinia.squeak.usermodule.network.scene.LikeUsersScene;
import com.dorvinia.squeak.usermodule.network.scene.ListenMyVoiceScene;
import com.dorvinia.squeak.usermodule.network.scene.ReportUserScene;
import com.dorvinia.squeak.usermodule.network.scene.UploadUserPortraitScene;
import com.dorvinia.squeak.usermodule.network.scene.UserInfoScene;
import com.dorvinia.squeak.usermodule.network.scene.UserVoiceCardScene;
import com.dorvinia.squeak.usermodule.network.scene.UsersOnLineStatusScene;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class UserSceneWrapper extends BaseSceneWrapper {

    /**
     * The constructor is private, so the only instance is the one held by
     * UserSceneWrapperInstance.
     */
    private UserSceneWrapper() {

    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds INSTANCE, only on the
     * first getInstance call. Class initialization makes that lazy creation thread-safe without
     * explicit locking.
     */
    private static class UserSceneWrapperInstance {
        private static final UserSceneWrapper INSTANCE = new UserSceneWrapper();
    }

    public static UserSceneWrapper getInstance() {
        return UserSceneWrapperInstance.INSTANCE;
    }

    /**
     * 修改用户信息
     * @param gender
     * @param nickname
     * @param birthday
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> sendITChangeUserInfoScene(int gender, String nickname, String birthday) {
        // Only gender, nickname and birthday are forwarded. The other reference arguments are null
        // and the two trailing ints are 0.
        return create(new ChangeUserInfoScene(gender, nickname, null, null, birthday, null, null, null, null, 0, 0));
    }

    /**
     * 修改用户信息
     * @param gender
     * @param nickname
     * @param birthday
     * @param province
     * @param city
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> sendITChangeUserInfoScene(int gender, String nickname, String birthday, String province, String city) {
        // Builds the same scene as the three-argument overload, but also fills the sixth and
        // seventh arguments with province and city.
        return create(new ChangeUserInfoScene(gender, nickname, null, null, birthday, province, city, null, null, 0, 0));
    }


    /**
     * 获取用户信息
     * @param targetUserId
     * @param userMd5
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfo> sendITUserInfoScene(long targetUserId, String userMd5) {
        // Passes targetUserId and userMd5 straight to UserInfoScene, with no check on either value
        // here.
        return create(new UserInfoScene(targetUserId, userMd5));
    }

    /**
     * 举报
     * @param targetUserId
     * @param reason
     * @param detail
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> sendITReportUserScene(long targetUserId, String reason, String detail) {
        // The fourth scene argument is always null, so callers of this method can supply only
        // reason and detail.
        return create(new ReportUserScene(targetUserId, reason,detail, null));
    }

    /**
     * 请求用户声卡数据
     * @param targetUserId
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> sendITUserVoiceCardScene(long targetUserId) {
        // The boolean argument is fixed to false for every call through this method.
        return create(new UserVoiceCardScene(targetUserId, false));
    }

    /**
     * 请求点赞的基本信息
     * @param targetUserId
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUserCount> sendITLikeUserCountScene(long targetUserId) {
        // The target id is forwarded unchecked; any filtering of non-positive ids happens further
        // down, not here.
        return create(new LikeUserCountScene(targetUserId));
    }

    /**
     * 请求取消点赞
     * @param targetUserId
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> sendITRequestCancelLikeUserScene(long targetUserId) {
        return create(new CancelLikeUserScene(targetUserId));
    }

    /**
     * 返回我与某些人之间的关系
     * @param targetUserList
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> sendITRequestLikeUsersRelationsScene(List<Long> targetUserList) {
        // The list is handed over unchanged; this method does not check it for null or emptiness.
        return create(new LikeUsersRelationsScene(targetUserList));
    }

    /**
     * 返回用户是否在线
     * @param targetUserList
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> sendITUsersOnLineStatusScene(List<Long> targetUserList) {
        // Like the relations call, this forwards the list as given, so the null and empty handling
        // is left to the scene.
        return create(new UsersOnLineStatusScene(targetUserList));
    }

    /**
     * 请求喜欢关系的用户列表
     * @param relationType
     * @param performanceId
     * @param freshType
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsers> sendITLikeUsersScene(int relationType, String performanceId, @FreshType int freshType) {
        // The last scene argument is fixed to 0L. The @FreshType annotation limits freshType to
        // that annotation's constants.
        return create(new LikeUsersScene(relationType, performanceId, freshType, 0L));
    }

    /**
     * 请求申请上传用户头像
     * @param size
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> sendITRequestUploadUserPortraitScene(int size) {
        return create(new UploadUserPortraitScene(size));
    }

    /**
     * 听听自己的声音
     * @param userId
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseListenMyVoice> sendITRequestListenMyVoiceScene(long userId) {
        return create(new ListenMyVoiceScene(userId));
    }

    /**
     * 添加好友的请求
     * @param userId
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> sendITRequestAddFriend(long userId) {
        // Builds the request inline instead of through a scene class. The common head from
        // PbHeadHelper is set first, then the target userId.
        ZYUserBusinessPtlbuf.RequestAddFriend.Builder builder = ZYUserBusinessPtlbuf.RequestAddFriend.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setUserId(userId);
        // 21266 is passed as the op code and true as the second ITGeneralNetScene argument. The
        // anonymous packet decodes the reply bytes into pbResp.
        return create(new ITGeneralNetScene<>(21266, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseAddFriend>() {
            @Override
            public int read(byte[] data) {
                // rcode starts at -1, so a reply that fails to parse reports -1 instead of a
                // server code.
                int rcode = -1;
                try {
                    pbResp = ZYUserBusinessPtlbuf.ResponseAddFriend.parseFrom(data);
                    rcode = pbResp.getRcode();
                } catch (Exception e) {
                    // Parse errors are only logged. When parseFrom throws, pbResp is not
                    // reassigned and read returns -1.
                    Ln.d(e);
                }
                return rcode;
            }
        }));
    }


    /**
     * 我的声音好友列表
     * @param performanceId
     * @param freshType
     * @return
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseMyFriendList> sendITRequestMyFriendList(String performanceId, @FreshType int freshType) {
        // Follows the same inline pattern as sendITRequestAddFriend, but uses op code 21267 and
        // paging fields instead of a user id.
        ZYUserBusinessPtlbuf.RequestMyFriendList.Builder builder = ZYUserBusinessPtlbuf.RequestMyFriendList.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // freshType is always written, even when it is 0.
        builder.setFreshType(freshType);
        // performanceId is set only when it is not null, so a first page can pass null.
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        // The reader mirrors the add-friend one: it parses the reply into pbResp and returns its
        // rcode, or -1 on a parse failure.
        return create(new ITGeneralNetScene<>(21267, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseMyFriendList>() {
            @Override
            public int read(byte[] data) {
                int rcode = -1;
                try {
                    pbResp = ZYUserBusinessPtlbuf.ResponseMyFriendList.parseFrom(data);
                    rcode = pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                }
                return rcode;
            }
        }));
    }


}
