/*
 * Builds the user module's network requests for profiles, friends, likes, conversations, tags,
 * signatures, reports and check-ins, and returns each one as a typed SceneHelper. Request methods
 * take one of two routes. Some fill a protobuf request builder with a header from
 * RequestHeaderFactory and their arguments, then wrap it in a NetScene whose inline ITServerPacket
 * parses the reply bytes. The others build a dedicated scene class from the network.scene package.
 * Both routes end in the inherited create call. Shared state is limited to the one singleton
 * instance and the LongFlagCache entry that a successful addFriend clears.
 */
package com.dorvinia.squeak.usermodule.constants;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.manager.profile.LongFlagCache;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.squeak.common.base.utils.net.NetScene;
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
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;

import java.util.List;

/**
 * Extends BaseSceneWrapper only to reuse its create method. It declares no fields of its own, so
 * calls on the shared instance do not interfere with one another through this class.
 */
public class UserSceneWrapper extends BaseSceneWrapper {

    /**
     * The holder class is loaded on the first call to this method. JVM class initialization then
     * builds INSTANCE exactly once, even if several threads call at the same moment.
     */
    public static UserSceneWrapper getInstance(){
        return UserSceneWrapper.SingletonHolder.INSTANCE;
    }

    /**
     * Private, so SingletonHolder is the only place an instance is created and every caller shares
     * it.
     */
    private UserSceneWrapper() {}

    private static class SingletonHolder{
        private static final UserSceneWrapper INSTANCE = new UserSceneWrapper();
    }

    /**
     * This method shows the pattern most inline requests follow. It fills the builder, pairs it
     * with a packet reader that knows the matching response type, and hands the NetScene to create
     * so the caller gets a SceneHelper typed by that response.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseVoiceBottleList> getVoiceBottleList(long userId) {
        ZYUserBusinessPtlbuf.RequestVoiceBottleList.Builder builder = ZYUserBusinessPtlbuf.RequestVoiceBottleList.newBuilder();
        // The header is built when this method runs, so a SceneHelper kept and used later still
        // carries the header from this call.
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        // The integer and the flag go to NetScene unchanged, and the builder is passed unbuilt.
        // The anonymous packet is the only code here that turns reply bytes into the response
        // type.
        NetScene<ZYUserBusinessPtlbuf.ResponseVoiceBottleList> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseVoiceBottleList>(21268, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseVoiceBottleList>() {

            @Override
            public int read(byte[] data) {
                try {
                    // The parsed message is stored in pbResp and not returned, because read only
                    // reports the result code; the typed message is picked up from pbResp.
                    pbResp =  ZYUserBusinessPtlbuf.ResponseVoiceBottleList.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    // -1 takes the place of a server result code when parsing fails. To the caller
                    // of read, a bad payload then looks like an error code and not a crash.
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * The request building and reply parsing for this call live in UserInfoScene; fromUrl is
     * passed through unchanged.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfo> getUserInfo(long userId, String fromUrl) {

        UserInfoScene scene = new UserInfoScene(userId, fromUrl);
        return create(scene);
    }

    /**
     * isEvaluation is forwarded as is to UserVoiceCardScene, which owns the request fields and
     * parsing.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> getUserVoiceCard(long userId, boolean isEvaluation) {
        UserVoiceCardScene scene = new UserVoiceCardScene(userId, isEvaluation);
        return create(scene);
    }

    /**
     * The list goes straight to UsersOnLineStatusScene. Any null or empty handling is left to that
     * class, unlike getConversation, which filters here.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> getUsersOnLineStatus(List<Long> userIds) {
        UsersOnLineStatusScene scene = new UsersOnLineStatusScene(userIds);
        return create(scene);
    }

    /**
     * Sends testId with the header and reads back the matching version response, using the same
     * parse-or-minus-one reader as the other inline requests.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion> getABTestingVersion(int testId){
        ZYCommonBusinessPtlbuf.RequestGetABTestingVersion.Builder builder = ZYCommonBusinessPtlbuf.RequestGetABTestingVersion.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setTestId(testId);
        NetScene<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion> netScene = new NetScene<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion>(20519, true, builder, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Takes no arguments, so the request holds only the header.
     */
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserList> getEnjoyMeUserList(){
        ZYSoundpairBusinessPtlbuf.RequestGetEnjoyMeUserList.Builder builder = ZYSoundpairBusinessPtlbuf.RequestGetEnjoyMeUserList.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserList> netScene = new NetScene<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserList>(21769, true, builder, new ITServerPacket<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserList>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserList.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    // Parse failures for this request are logged at error level, where most other
                    // readers in this class use debug level.
                    Ln.e(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Also header-only. It has its own response type and its own integer passed to NetScene.
     */
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo> getEnjoyMeUserListEntranceTagInfo(){
        ZYSoundpairBusinessPtlbuf.RequestGetEnjoyMeUserListEntranceTagInfo.Builder builder = ZYSoundpairBusinessPtlbuf.RequestGetEnjoyMeUserListEntranceTagInfo.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo> netScene = new NetScene<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo>(21799, true, builder, new ITServerPacket<ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYSoundpairBusinessPtlbuf.ResponseGetEnjoyMeUserListEntranceTagInfo.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Header-only request. On success the reply is parsed into the commend-tags response.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetCommendTags> getCommendTags() {
        ZYUserBusinessPtlbuf.RequestGetCommendTags.Builder builder = ZYUserBusinessPtlbuf.RequestGetCommendTags.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserBusinessPtlbuf.ResponseGetCommendTags> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseGetCommendTags>(21288, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetCommendTags>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseGetCommendTags.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * userId is the only field besides the header. The result code is passed through as the server
     * sent it.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton> getUserHomePageExtendButton(long userId) {
        ZYUserBusinessPtlbuf.RequestGetUserHomePageExtendButton.Builder builder = ZYUserBusinessPtlbuf.RequestGetUserHomePageExtendButton.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        NetScene<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton>(21287, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseGetUserHomePageExtendButton.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Header-only request whose reader, like getEnjoyMeUserList, logs parse failures at error
     * level.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks> getUserVoiceBottleEnjoyClicks() {
        ZYUserBusinessPtlbuf.RequestGetUserVoiceBottleEnjoyClicks.Builder builder = ZYUserBusinessPtlbuf.RequestGetUserVoiceBottleEnjoyClicks.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks>(21282, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.e(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * tags is set unconditionally. Protobuf-generated string setters throw NullPointerException on
     * null, so callers must pass a non-null string; an empty string is accepted.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseSaveUserTags> saveUserTags(String tags) {
        ZYUserBusinessPtlbuf.RequestSaveUserTags.Builder builder = ZYUserBusinessPtlbuf.RequestSaveUserTags.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setTags(tags);
        NetScene<ZYUserBusinessPtlbuf.ResponseSaveUserTags> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseSaveUserTags>(21289, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseSaveUserTags>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseSaveUserTags.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Uses the four-argument ChangeUserInfoScene constructor (type, portrait, name, gender); the
     * scene decides which fields changeType makes it send.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> changeUserInfo(int changeType, String portrait, String name, int gender) {

        ChangeUserInfoScene scene = new ChangeUserInfoScene(changeType, portrait, name, gender);
        return create(scene);
    }

    /**
     * Uses the longer ChangeUserInfoScene constructor. It carries the profile text fields, the
     * city, the province code and the voice duration, but no gender, so gender changes go through
     * changeUserInfo.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> changeUserInfoExtended(int changeType, String portrait, String name, String birthday, String signature, String signature_card, String job,String skills, String city, int province, int voiceDuration) {
        ChangeUserInfoScene scene = new ChangeUserInfoScene(changeType, portrait, name, birthday, signature, signature_card, job,skills, city, province, voiceDuration);
        return create(scene);
    }

    /**
     * Builds a LikeUserCountScene for one user; parsing of the count response is handled inside
     * that scene.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUserCount> getLikeUserCount(long userId) {

        LikeUserCountScene scene = new LikeUserCountScene(userId);
        return create(scene);
    }

    /**
     * freshType is limited by the FreshType annotation to that annotation's allowed int values.
     * from, performanceId and userId pass unchanged to LikeUsersScene.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsers> getLikeUsers(int from, String performanceId, @FreshType int freshType, long userId) {

        LikeUsersScene scene = new LikeUsersScene(from,performanceId, freshType, userId);
        return create(scene);
    }

    /**
     * 举报一个用户
     *
     * @param targetUserId 被举报的用户ID
     * @param reportType   举报类型
     * @param reportDesc   举报描述
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> reportUser(long targetUserId, String reportType, String reportDesc) {

        // The three arguments fill the first three constructor slots and null fills the fourth.
        // reportUserWithReason instead puts category second and moves reportType and reportDesc
        // one slot right, so the two methods fill the same slots with different values.
        ReportUserScene scene = new ReportUserScene(targetUserId, reportType, reportDesc, null);
        return create(scene);
    }

    /**
     * 举报一个用户
     *
     * @param targetUserId 被举报的用户ID
     * @param category     举报选项类目
     * @param reportType   举报类型
     * @param reportDesc   举报描述
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> reportUserWithReason(long targetUserId, String category, String reportType, String reportDesc) {

        // The category sits in the second constructor slot here, which is the slot reportUser
        // fills with reportType.
        ReportUserScene scene = new ReportUserScene(targetUserId, category, reportType, reportDesc);
        return create(scene);
    }

    /**
     * This is the only request here whose reader also changes local state. A successful reply
     * clears the friend's entry in LongFlagCache.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> addFriend(long friendUserId,int friendFrom) {
        ZYUserBusinessPtlbuf.RequestAddFriend.Builder builder = ZYUserBusinessPtlbuf.RequestAddFriend.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setFriendUserId(friendUserId);
        builder.setFriendFrom(friendFrom);
        // Logs only friendFrom; the target user id is not written to the log.
        Ln.d("sendITRequestAddFriend:"+friendFrom);
        NetScene<ZYUserBusinessPtlbuf.ResponseAddFriend> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseAddFriend>(21266, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseAddFriend>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseAddFriend.parseFrom(data);
                    // The cache is touched only when the code is present and equal to 0. For
                    // example, rcode 0 unmarks friendUserId and returns 0, while rcode 3 returns 3
                    // and leaves the cache as it was.
                    if (pbResp != null && pbResp.hasRcode() && pbResp.getRcode() == 0) {
                        // friendUserId is captured from the method parameter, so the entry cleared
                        // is the one for the user this request was built with.
                        LongFlagCache.getInstance().unmark(friendUserId);
                    }
                    // The code is returned whether or not the cache was updated, so callers see
                    // the same result code as for any other request.
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Sends the other user's id and an int type with the header, and reads back the
     * new-conversation response.
     */
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseAddNewConversation> addNewConversation(long userId, int type) {
        ZYSoundpairBusinessPtlbuf.RequestAddNewConversation.Builder builder = ZYSoundpairBusinessPtlbuf.RequestAddNewConversation.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        builder.setType(type);
        NetScene<ZYSoundpairBusinessPtlbuf.ResponseAddNewConversation> netScene = new NetScene<ZYSoundpairBusinessPtlbuf.ResponseAddNewConversation>(21784, true, builder, new ITServerPacket<ZYSoundpairBusinessPtlbuf.ResponseAddNewConversation>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYSoundpairBusinessPtlbuf.ResponseAddNewConversation.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Pairs one chat user id with one label id per request; labelling several users takes several
     * calls.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel> addRelationsLabel(long chatUserId, int labelId) {
        ZYUserBusinessPtlbuf.RequestAddRelationsLabel.Builder builder = ZYUserBusinessPtlbuf.RequestAddRelationsLabel.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setChatUserId(chatUserId);
        builder.setLabelId(labelId);
        NetScene<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel>(21270, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseAddRelationsLabel>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseAddRelationsLabel.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Builds a CancelLikeUserScene for the given user; this class adds nothing beyond wrapping it
     * with create.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> cancelLikeUser(long userId) {
        CancelLikeUserScene scene = new CancelLikeUserScene(userId);
        return create(scene);
    }

    /**
     * Header-only request for check-in info. Its counterpart reportCheckin sends a separate
     * request built the same way.
     */
    public SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo> getCheckinInfo() {
        ZYUserGrowingBusinessPtlbuf.RequestCheckinInfo.Builder builder = ZYUserGrowingBusinessPtlbuf.RequestCheckinInfo.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo> netScene = new NetScene<ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo>(22533, true, builder, new ITServerPacket<ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Header-only request. Parsing follows the shared pattern, and -1 comes back when the bytes
     * cannot be parsed.
     */
    public SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo> getActivityPopUpInfo() {
        ZYUserGrowingBusinessPtlbuf.RequestGetActivityPopUpInfo.Builder builder = ZYUserGrowingBusinessPtlbuf.RequestGetActivityPopUpInfo.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo> netScene = new NetScene<ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo>(22536, true, builder, new ITServerPacket<ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Asks for conversations with the listed users.
     */
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseGetConversation> getConversation(List<Long> userIds) {
        ZYSoundpairBusinessPtlbuf.RequestGetConversation.Builder builder = ZYSoundpairBusinessPtlbuf.RequestGetConversation.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // A null or empty list is skipped, so the request goes out with the header and no ids and
        // does not throw. For example, [7, 9] adds both ids in order, and an empty list adds none.
        if (userIds != null && userIds.size() > 0) {
            builder.addAllUserIds(userIds);
        }
        NetScene<ZYSoundpairBusinessPtlbuf.ResponseGetConversation> netScene = new NetScene<ZYSoundpairBusinessPtlbuf.ResponseGetConversation>(21785, true, builder, new ITServerPacket<ZYSoundpairBusinessPtlbuf.ResponseGetConversation>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYSoundpairBusinessPtlbuf.ResponseGetConversation.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Header-only request for the new-fans count; the number itself is read from the parsed
     * response by the caller.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetNewFansCount> getNewFansCount() {
        ZYUserBusinessPtlbuf.RequestGetNewFansCount.Builder builder = ZYUserBusinessPtlbuf.RequestGetNewFansCount.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserBusinessPtlbuf.ResponseGetNewFansCount> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseGetNewFansCount>(21286, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetNewFansCount>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseGetNewFansCount.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * userId picks whose signature is fetched; it is the only field set besides the header.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserSignature> getUserSignature(long userId) {
        ZYUserBusinessPtlbuf.RequestGetUserSignature.Builder builder = ZYUserBusinessPtlbuf.RequestGetUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        NetScene<ZYUserBusinessPtlbuf.ResponseGetUserSignature> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseGetUserSignature>(21271, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetUserSignature>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseGetUserSignature.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Sends a signature request builder carrying only the header, and parses the reply as the
     * template response type.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate> getUserSignatureTemplate() {
        ZYUserBusinessPtlbuf.RequestGetUserSignature.Builder builder = ZYUserBusinessPtlbuf.RequestGetUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate>(21273, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * The id list is forwarded unchanged to LikeUsersRelationsScene, which builds and parses the
     * request.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> getLikeUsersRelations(List<Long> userIds) {

        LikeUsersRelationsScene scene = new LikeUsersRelationsScene(userIds);
        return create(scene);
    }

    /**
     * Builds a ListenMyVoiceScene for one user and wraps it like the other scene-based calls.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseListenMyVoice> listenMyVoice(long userId) {

        ListenMyVoiceScene scene = new ListenMyVoiceScene(userId);
        return create(scene);
    }

    /**
     * freshType and relationType are set unconditionally. performanceId is optional, as the check
     * below shows.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseMyFriendList> getMyFriendList(String performanceId, @FreshType int freshType, int relationType) {
        ZYUserBusinessPtlbuf.RequestMyFriendList.Builder builder = ZYUserBusinessPtlbuf.RequestMyFriendList.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setFreshType(freshType);
        // A null performanceId leaves the field unset. Calling the protobuf setter with null would
        // throw NullPointerException.
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        builder.setRelationType(relationType);
        NetScene<ZYUserBusinessPtlbuf.ResponseMyFriendList> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseMyFriendList>(21267, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseMyFriendList>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseMyFriendList.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * operation is sent as a plain int next to the user id; this method does not check its value.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseOperationThumbUpUserSignature> operationThumbUpUserSignature(long userId, int operation) {
        ZYUserBusinessPtlbuf.RequestOperationThumbUpUserSignature.Builder builder = ZYUserBusinessPtlbuf.RequestOperationThumbUpUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        builder.setOperation(operation);
        NetScene<ZYUserBusinessPtlbuf.ResponseOperationThumbUpUserSignature> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseOperationThumbUpUserSignature>(21280, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseOperationThumbUpUserSignature>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseOperationThumbUpUserSignature.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Asks for relation labels for several chat users in one request.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseRelationsLabels> getRelationsLabels(List<Long> chatUserIdsList) {
        ZYUserBusinessPtlbuf.RequestRelationsLabels.Builder builder = ZYUserBusinessPtlbuf.RequestRelationsLabels.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // Null or empty lists add no ids, so the request still goes out with only the header.
        // Otherwise ids are added one at a time, keeping list order and any duplicates.
        if (chatUserIdsList != null && chatUserIdsList.size() > 0) {
            for (Long chatUserId : chatUserIdsList) {
                builder.addChatUserIds(chatUserId);
            }
        }
        NetScene<ZYUserBusinessPtlbuf.ResponseRelationsLabels> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseRelationsLabels>(21269, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseRelationsLabels>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseRelationsLabels.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Header-only request that sends the check-in; it takes no date or user argument, so the
     * server side decides what is recorded.
     */
    public SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin> reportCheckin() {
        ZYUserGrowingBusinessPtlbuf.RequestReportCheckin.Builder builder = ZYUserGrowingBusinessPtlbuf.RequestReportCheckin.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        NetScene<ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin> netScene = new NetScene<ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin>(22534, true, builder, new ITServerPacket<ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * signature is set unconditionally and must be non-null for the protobuf setter. An empty
     * string is sent as is.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseSaveUserSignature> saveUserSignature(String signature) {
        ZYUserBusinessPtlbuf.RequestSaveUserSignature.Builder builder = ZYUserBusinessPtlbuf.RequestSaveUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setSignature(signature);
        NetScene<ZYUserBusinessPtlbuf.ResponseSaveUserSignature> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseSaveUserSignature>(21272, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseSaveUserSignature>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseSaveUserSignature.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * Unlike getMyFriendList, performanceId is set here without a null check, so a null argument
     * throws NullPointerException inside the builder before any NetScene is built.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseSearchUser> searchUser(String performanceId) {
        ZYUserBusinessPtlbuf.RequestSearchUser.Builder builder = ZYUserBusinessPtlbuf.RequestSearchUser.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setPerformanceId(performanceId);
        NetScene<ZYUserBusinessPtlbuf.ResponseSearchUser> netScene = new NetScene<ZYUserBusinessPtlbuf.ResponseSearchUser>(21281, true, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseSearchUser>() {

            @Override
            public int read(byte[] data) {
                try {
                    pbResp =  ZYUserBusinessPtlbuf.ResponseSearchUser.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        });
        return create(netScene);
    }

    /**
     * isUploading is an int and not a boolean. It is forwarded unchanged to
     * UploadUserPortraitScene, which decides how it is used.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> uploadUserPortrait(int isUploading) {

        UploadUserPortraitScene scene = new UploadUserPortraitScene(isUploading);
        return create(scene);
    }

}
