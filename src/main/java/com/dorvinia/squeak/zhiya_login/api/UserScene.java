/*
 * Gathers the user, login, friend, signature and voice-bottle network requests behind one shared
 * instance obtained from getInstance. Each method either passes its arguments to a dedicated scene
 * class or builds a protobuf request inline. Inline requests set the common header from
 * RequestHeaderFactory, pair the builder with an anonymous ITServerPacket that decodes the reply
 * bytes, and wrap both in a NetScene together with an integer specific to that request. Every
 * method returns the inherited create result, a SceneHelper typed to the response it expects. The
 * inline parsers store the decoded message in pbResp and return its rcode, or -1 when decoding
 * throws.
 */
package com.dorvinia.squeak.zhiya_login.api;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.manager.match.NavTabPageManager;
import com.dorvinia.squeak.common.base.manager.profile.LongFlagCache;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.squeak.common.base.utils.net.NetScene;
import com.dorvinia.squeak.usermodule.network.scene.CancelLikeUserScene;
import com.dorvinia.squeak.usermodule.network.scene.ChangeUserInfoScene;
import com.dorvinia.squeak.usermodule.network.scene.LikeUserCountScene;
import com.dorvinia.squeak.usermodule.network.scene.LikeUsersRelationsScene;
import com.dorvinia.squeak.usermodule.network.scene.LikeUsersScene;
import com.dorvinia.squeak.usermodule.network.scene.ListenMyVoiceScene;
import com.dorvinia.squeak.zhiya_login.scene.RegisterScene;
import com.dorvinia.squeak.usermodule.network.scene.ReportUserScene;
import com.dorvinia.squeak.usermodule.network.scene.UploadUserPortraitScene;
import com.dorvinia.squeak.usermodule.network.scene.UserInfoScene;
import com.dorvinia.squeak.usermodule.network.scene.UserVoiceCardScene;
import com.dorvinia.squeak.usermodule.network.scene.UsersOnLineStatusScene;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.RequestGetABTestingVersion;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.RequestLogin;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseLogin;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseRegister;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestGetVoiceBottlePolishList;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.RequestPolishVoiceBottle;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponseGetVoiceBottlePolishList;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf.ResponsePolishVoiceBottle;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestAddFriend;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestAddRelationsLabel;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestGetUserSignature;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestMyFriendList;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestOperationThumbUpUserSignature;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestRelationsLabels;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestSaveUserSignature;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestSearchUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.RequestVoiceBottleList;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseAddFriend;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseAddRelationsLabel;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseCancelLikeUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseChangeUserInfo;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseGetUserSignature;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseGetUserSignatureTemplate;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseLikeUserCount;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseLikeUsers;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseLikeUsersRelations;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseListenMyVoice;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseMyFriendList;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseOperationThumbUpUserSignature;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseRelationsLabels;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseReportUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseSaveUserSignature;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseSearchUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseUploadUserPortrait;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseUserInfo;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseUserVoiceCard;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseVoiceBottleList;

import java.util.List;

/**
 * 用户与登录相关的网络请求
 */
public class UserScene extends BaseSceneWrapper {

    /**
     * Holder idiom: the JVM initializes this nested class only on its first use, inside
     * getInstance, and class initialization runs once, so exactly one UserScene is built lazily
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final UserScene INSTANCE = new UserScene();
    }

    /**
     * Private so that callers cannot build extra instances; the only instance comes from
     * getInstance.
     */
    private UserScene() {
    }

    /**
     * Touching InstanceHolder.INSTANCE here is what triggers the one-time construction; later
     * calls return the same object.
     */
    public static UserScene getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The id list goes straight to UsersOnLineStatusScene; how null or empty lists are handled is
     * left to that class.
     */
    public SceneHelper<ResponseUsersOnLineStatus> getUsersOnLineStatus(List<Long> userIds) {
        return create(new UsersOnLineStatusScene(userIds));
    }

    /**
     * 网络请求实现--获取版本信息
     */
    public SceneHelper<ResponseGetABTestingVersion> getABTestingVersion(final int test) {
        // Every inline request starts the same way: a fresh builder per call, with the shared
        // header set before the request-specific fields.
        RequestGetABTestingVersion.Builder bRequest = RequestGetABTestingVersion.newBuilder();
        bRequest.setHead(RequestHeaderFactory.buildHead());
        // The parameter named test is what fills the request's type field.
        bRequest.setType(test);

        // The parser runs on the raw reply bytes; its return value is the result code of the
        // exchange, and the decoded message is kept in pbResp for the caller.
        ITServerPacket serverPacket = new ITServerPacket<ResponseGetABTestingVersion>() {
            @Override
            public int read(byte[] data) {
                try {
                    ResponseGetABTestingVersion response = ResponseGetABTestingVersion.parseFrom(data);
                    // The parse goes into a local first, so pbResp is only assigned once decoding
                    // has succeeded.
                    pbResp = response;
                    return response.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    // Any decoding failure is logged and mapped to -1, so the caller sees a
                    // failure code instead of an exception and pbResp keeps whatever it held
                    // before.
                    return -1;
                }
            }

        };
        // The same pattern ends each inline request: builder and parser wrapped in a NetScene with
        // this request's own integer, then passed to create.
        return create(new NetScene<>(20519, true, bRequest, serverPacket));
    }

    public SceneHelper<ResponseChangeUserInfo> changeUserInfo(int business, String text, String name, int drop) {
        // Short form of the user-info change: the four arguments go unchanged to the four-argument
        // ChangeUserInfoScene constructor.
        return create(new ChangeUserInfoScene(business, text, name, drop));
    }

    public SceneHelper<ResponseChangeUserInfo> changeUserInfoDetailed(int business, String text, String name, String url, String path, int drop) {
        // The long constructor takes eleven arguments; here name, url and path fill the fifth to
        // seventh slots, drop the last, and every slot this method has no value for is null or 0.
        return create(new ChangeUserInfoScene(business, text, null, null, name, url, path, null, null, 0, drop));
    }

    /**
     * 登录请求
     */
    public SceneHelper<ResponseLogin> login(String nickname, String avatar, int type, BindPlatform bindPlatform) {
        // Login reads several values from outside its parameters: the nav-tab extend string and
        // the device id, both taken at the moment this is called.
        RequestLogin.Builder bRequest = RequestLogin.newBuilder();
        bRequest.setHead(RequestHeaderFactory.buildHead());
        // Nickname and avatar are only set when non-empty, so an empty or null value leaves the
        // field unset in the request instead of sending an empty string.
        if (!TextUtils.isEmpty(nickname)) {
            bRequest.setNickname(nickname);
        }
        if (!TextUtils.isEmpty(avatar)) {
            bRequest.setAvatar(avatar);
        }
        // Type is always sent, with no range check here.
        bRequest.setType(type);
        // A null bindPlatform leaves the field unset; otherwise the bean converts itself into the
        // protobuf message.
        if (bindPlatform != null) {
            bRequest.setBindPlatform(bindPlatform.buildBindPlatform());
        }
        // Extend is always present in the request: the NavTabPageManager value when it has text,
        // otherwise an empty string.
        if (!TextUtils.isNullOrEmpty(NavTabPageManager.INSTANCE.getExtend2())) {
            bRequest.setExtend(NavTabPageManager.INSTANCE.getExtend2());
        } else {
            bRequest.setExtend("");
        }
        // The device id is set unconditionally, on every login.
        bRequest.setDeviceId(DeviceStatus.getDeviceId());

        // Same decode, store and return-rcode pattern as the other parsers, here typed to
        // ResponseLogin.
        ITServerPacket<ResponseLogin> serverPacket = new ITServerPacket<ResponseLogin>() {
            @Override
            public int read(byte[] data) {
                try {
                    ResponseLogin response = ResponseLogin.parseFrom(data);
                    pbResp = response;
                    return response.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        };
        // Unlike the other inline requests in this class, login passes false as the second
        // NetScene argument.
        return create(new NetScene<>(20480, false, bRequest, serverPacket));
    }

    public SceneHelper<ResponseRegister> register(String nickname, String avatar, int type, BindPlatform bindPlatform,
                                                   String gender, String age) {
        // All six arguments, including gender and age as strings, go unchanged to RegisterScene.
        return create(new RegisterScene(nickname, avatar, type, bindPlatform, gender, age));
    }

    /**
     * 举报用户
     * @param userId 被举报用户的id
     * @param types 举报的类型
     * @param content 举报的内容
     * @param evidence 举报的证据
     */
    public SceneHelper<ResponseReportUser> reportUser(long userId, String types, String content, String evidence) {
        // The types string and the report details are forwarded to ReportUserScene as they are.
        return create(new ReportUserScene(userId, types, content, evidence));
    }

    /**
     * 添加好友
     *
     * @param userId 用户ID
     */
    public SceneHelper<ResponseAddFriend> addFriend(final long userId) {
        // userId is final because the anonymous parser below captures it for the cache update.
        RequestAddFriend.Builder builder = RequestAddFriend.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);

        ITServerPacket serverPacket = new ITServerPacket<ResponseAddFriend>() {
            @Override
            public int read(byte[] data) {
                try {
                    // Here the decoded message is assigned straight to pbResp, so a throwing parse
                    // leaves pbResp untouched and reaches the catch.
                    pbResp = ResponseAddFriend.parseFrom(data);
                    // The cache is only touched when the reply carries an rcode field and that
                    // rcode is 0; any other code, or a reply without the field, leaves the cache
                    // as it was.
                    if (pbResp != null && pbResp.hasRcode()) {
                        if (pbResp.getRcode() == 0) {
                            // After a successful add, the target user's flag in LongFlagCache is
                            // cleared, keyed by the same userId that was sent in the request.
                            LongFlagCache.getInstance().unmark(userId);
                        }
                    }
                    // The code returned here is the reply's rcode whether or not the cache was
                    // updated.
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        // The cache update happens inside read, as the reply is decoded, not in the caller's
        // subscriber.
        return create(new NetScene<>(21266, true, builder, serverPacket));
    }

    /**
     * 给好友添加个性备注
     */
    public SceneHelper<ResponseAddRelationsLabel> addRelationsLabel(final long target, final int label) {
        // Both the target user and the label are sent as given; the label is an int whose meanings
        // are not interpreted here.
        RequestAddRelationsLabel.Builder builder = RequestAddRelationsLabel.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setTargetUserId(target);
        builder.setLabel(label);

        ITServerPacket serverPacket = new ITServerPacket<ResponseAddRelationsLabel>() {
            @Override
            public int read(byte[] data) {
                try {
                    // Decoded straight into pbResp; on an exception the catch below returns -1.
                    pbResp = ResponseAddRelationsLabel.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        };
        // Request-specific integer for setting a relation label.
        return create(new NetScene<>(21270, true, builder, serverPacket));
    }

    /**
     * 取消喜欢用户
     *
     * @param userId 用户ID
     */
    public SceneHelper<ResponseCancelLikeUser> cancelLikeUser(final long userId) {
        // Delegates to CancelLikeUserScene with the id only.
        return create(new CancelLikeUserScene(userId));
    }

    /**
     * 获取签名
     */
    public SceneHelper<ResponseGetUserSignature> getUserSignature(final long userId) {
        // Requests the signature of the given user; only the header and userId are set.
        RequestGetUserSignature.Builder builder = RequestGetUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);

        ITServerPacket serverPacket = new ITServerPacket<ResponseGetUserSignature>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseGetUserSignature.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        };
        // Request-specific integer for reading a signature.
        return create(new NetScene<>(21271, true, builder, serverPacket));
    }

    /**
     * 获取签名模板
     */
    public SceneHelper<ResponseGetUserSignatureTemplate> getUserSignatureTemplate() {
        // The template request reuses the RequestGetUserSignature builder but sets only the
        // header, no userId.
        RequestGetUserSignature.Builder builder = RequestGetUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());

        // Although the request type is shared with getUserSignature, the reply is decoded as
        // ResponseGetUserSignatureTemplate, and a different NetScene integer is used below.
        ITServerPacket serverPacket = new ITServerPacket<ResponseGetUserSignatureTemplate>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseGetUserSignatureTemplate.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        };
        // Request-specific integer for the signature template, distinct from the one used by
        // getUserSignature.
        return create(new NetScene<>(21273, true, builder, serverPacket));
    }

    /**
     * 获取喜欢用户的标签列表
     *
     * @param ids 用户列表
     */
    public SceneHelper<ResponseLikeUsersRelations> getLikeUsersRelations(final List<Long> ids) {
        // The id list is forwarded as is to LikeUsersRelationsScene.
        return create(new LikeUsersRelationsScene(ids));
    }

    /**
     * 获取我的好友列表
     *
     * @param timestamp 时间戳
     */
    public SceneHelper<ResponseMyFriendList> getMyFriendList(final String timestamp, @FreshType final int type) {
        // Paged friend-list request: fresh type and timestamp together select which page the
        // server returns.
        RequestMyFriendList.Builder builder = RequestMyFriendList.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setFreshType(type);
        // The timestamp is passed straight to the protobuf setter; generated protobuf setters
        // throw NullPointerException on a null string, so callers must pass a non-null value.
        builder.setTimestamp(timestamp);

        ITServerPacket serverPacket = new ITServerPacket<ResponseMyFriendList>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseMyFriendList.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        // Request-specific integer for the friend list.
        return create(new NetScene<>(21267, true, builder, serverPacket));
    }

    /**
     * 获取喜欢的用户列表
     */
    public SceneHelper<ResponseLikeUsers> getLikeUsers(int from, String timestamp, @FreshType int type) {
        // The fourth LikeUsersScene argument is fixed at 0L here, so callers of this method cannot
        // set it.
        return create(new LikeUsersScene(from, timestamp, type, 0L));
    }

    /**
     * 获取喜欢的用户的数量
     */
    public SceneHelper<ResponseLikeUserCount> getLikeUserCount(long userId) {
        // Delegates the count lookup for the given user to LikeUserCountScene.
        return create(new LikeUserCountScene(userId));
    }

    /**
     * 获取声音瓶列表
     * @param userId 用户ID
     */
    public SceneHelper<ResponseVoiceBottleList> getVoiceBottleList(long userId) {
        // Only the header and the user id are sent for the voice-bottle list.
        RequestVoiceBottleList.Builder builder = RequestVoiceBottleList.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        ITServerPacket serverPacket = new ITServerPacket<ResponseVoiceBottleList>() {
            @Override
            public int read(byte[] data) {
                try {
                    // As in getABTestingVersion, decoding goes into a local before pbResp is
                    // assigned.
                    ResponseVoiceBottleList response = ResponseVoiceBottleList.parseFrom(data);
                    pbResp = response;
                    return response.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        return create(new NetScene<>(21268, true, builder, serverPacket));
    }

    /**
     * 网络请求实现--获取声音瓶推荐用户列表
     * @param userId 推荐用户id
     */
    public SceneHelper<ResponseGetVoiceBottlePolishList> getVoiceBottlePolishList(final long userId) {
        // Only the header and the user id are sent when fetching the polish list.
        RequestGetVoiceBottlePolishList.Builder bRequest = RequestGetVoiceBottlePolishList.newBuilder();
        bRequest.setHead(RequestHeaderFactory.buildHead());
        bRequest.setUserId(userId);

        ITServerPacket serverPacket = new ITServerPacket<ResponseGetVoiceBottlePolishList>() {
            @Override
            public int read(byte[] data) {
                try {
                    ResponseGetVoiceBottlePolishList response = ResponseGetVoiceBottlePolishList.parseFrom(data);
                    pbResp = response;
                    return response.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        };
        // Request-specific integer for the polish list.
        return create(new NetScene<>(21780, true, bRequest, serverPacket));
    }

    /**
     * 网络请求实现--打捞声音瓶推荐用户
     * @param userId 推荐用户id
     */
    public SceneHelper<ResponsePolishVoiceBottle> polishVoiceBottle(final long userId, final int type) {
        // Both userId and type are sent unchecked; the type value is passed through from the
        // caller.
        RequestPolishVoiceBottle.Builder bRequest = RequestPolishVoiceBottle.newBuilder();
        bRequest.setHead(RequestHeaderFactory.buildHead());
        bRequest.setUserId(userId);
        bRequest.setType(type);

        ITServerPacket serverPacket = new ITServerPacket<ResponsePolishVoiceBottle>() {
            @Override
            public int read(byte[] data) {
                try {
                    ResponsePolishVoiceBottle response = ResponsePolishVoiceBottle.parseFrom(data);
                    pbResp = response;
                    return response.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        // Request-specific integer for polishing a voice bottle.
        return create(new NetScene<>(21781, true, bRequest, serverPacket));
    }

    /**
     * 获取用户的关系标签
     *
     * @param ids 用户ID列表
     */
    public SceneHelper<ResponseRelationsLabels> getRelationsLabels(final List<Long> ids) {
        // User ids are appended one by one to the repeated field of the request.
        RequestRelationsLabels.Builder builder = RequestRelationsLabels.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // A null or empty list skips the loop, so the request goes out with no user ids at all.
        if (ids != null && ids.size() > 0) {
            for (Long id : ids) {
                // Ids are added in list order and duplicates are kept; each element is unboxed to
                // a primitive, so a null element in the list would throw before any request is
                // built.
                builder.addUserIds(id);
            }
        }
        ITServerPacket serverPacket = new ITServerPacket<ResponseRelationsLabels>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseRelationsLabels.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        return create(new NetScene<>(21269, true, builder, serverPacket));
    }

    /**
     * 保存个性签名
     */
    public SceneHelper<ResponseSaveUserSignature> saveUserSignature(final String userId) {
        RequestSaveUserSignature.Builder builder = RequestSaveUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // The string parameter named userId is what is sent as the signature text.
        builder.setSignature(userId);

        ITServerPacket serverPacket = new ITServerPacket<ResponseSaveUserSignature>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseSaveUserSignature.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        return create(new NetScene<>(21272, true, builder, serverPacket));
    }

    /**
     * 检索好友
     *
     * @param key 检索关键字
     */
    public SceneHelper<ResponseSearchUser> searchUser(final String key) {
        RequestSearchUser.Builder builder = RequestSearchUser.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // The keyword goes unchanged into the request; as with other protobuf setters, a null key
        // would throw here rather than be sent.
        builder.setKeyword(key);

        ITServerPacket serverPacket = new ITServerPacket<ResponseSearchUser>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseSearchUser.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        return create(new NetScene<>(21281, true, builder, serverPacket));
    }

    /**
     * 更新个性签名点赞信息
     */
    public SceneHelper<ResponseOperationThumbUpUserSignature> operationThumbUpUserSignature(final long userId, final int operation) {
        // The operation int is sent as given; which values mean adding or removing a thumbs-up is
        // not decided in this method.
        RequestOperationThumbUpUserSignature.Builder builder = RequestOperationThumbUpUserSignature.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(userId);
        builder.setOperation(operation);

        ITServerPacket serverPacket = new ITServerPacket<ResponseOperationThumbUpUserSignature>() {
            @Override
            public int read(byte[] data) {
                try {
                    pbResp = ResponseOperationThumbUpUserSignature.parseFrom(data);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }

        };
        // Request-specific integer for the signature thumbs-up operation.
        return create(new NetScene<>(21280, true, builder, serverPacket));
    }

    /**
     * 听用户声音
     */
    public SceneHelper<ResponseListenMyVoice> listenMyVoice(long voiceToUserId) {
        // The single id is forwarded to ListenMyVoiceScene.
        return create(new ListenMyVoiceScene(voiceToUserId));
    }

    /**
     * 上传用户头像
     */
    public SceneHelper<ResponseUploadUserPortrait> uploadUserPortrait(int gender) {
        // Only the gender int is passed to UploadUserPortraitScene; no image data is handled in
        // this method.
        return create(new UploadUserPortraitScene(gender));
    }

    /**
     * 获取用户信息
     */
    public SceneHelper<ResponseUserInfo> getUserInfo(long id, String relationLabel) {
        // Id and relationLabel are forwarded to UserInfoScene without checks.
        return create(new UserInfoScene(id, relationLabel));
    }

    /**
     * 获取用户声卡
     */
    public SceneHelper<ResponseUserVoiceCard> getUserVoiceCard(long id, boolean needUserInfo) {
        // The needUserInfo flag is forwarded with the id to UserVoiceCardScene.
        return create(new UserVoiceCardScene(id, needUserInfo));
    }

}
