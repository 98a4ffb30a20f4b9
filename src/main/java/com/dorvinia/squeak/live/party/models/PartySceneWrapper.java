/*
 * Builds the network requests for party features and wraps each with the inherited create method
 * as a SceneHelper typed to its response. Some requests use their own scene classes, which take
 * the raw arguments. The rest fill a protobuf builder here, add the common head from PbHeadHelper,
 * and pass it to ITGeneralNetScene with a numeric value and an anonymous ITServerPacket that
 * parses the reply. Each such parser stores the decoded reply in pbResp and returns its rcode, or
 * -1 if the bytes do not parse.
 */
package com.dorvinia.squeak.live.party.models;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.squeak.common.base.utils.network.ITGeneralNetScene;
import com.dorvinia.squeak.live.common.network.scenes.ITLeavePartyScene;
import com.dorvinia.squeak.live.common.network.scenes.ITPartyFunModeGuestOperationScene;
import com.dorvinia.squeak.live.common.network.scenes.ITPartyLatestCommentsPollingScene;
import com.dorvinia.squeak.live.common.network.scenes.ITRequestPartyBaseInfoScene;
import com.dorvinia.squeak.live.common.network.scenes.ITRequestPartyMainDataPollingScene;
import com.dorvinia.squeak.live.common.network.scenes.ITRequestUserInfosScene;
import com.dorvinia.squeak.live.common.network.scenes.ITSendPartyCommentScene;
import com.dorvinia.squeak.live.common.network.scenes.ITUpdatePartyAgoraTokenScene;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class PartySceneWrapper extends BaseSceneWrapper {
    /**
     * Private, so the holder class's field is the only instance.
     */
    private PartySceneWrapper() {
    }
    /**
     * The nested class is initialized on the first call, which creates the instance lazily and
     * once, without locking here.
     */
    public static PartySceneWrapper getInstance(){
        return PartySceneWrapperInstance.INSTANCE;
    }

    //基本信息
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo> sendITRequestPartyBaseInfo(long partyId) {
        // Argument handling for the delegated requests happens inside their scene classes; no zero
        // or null filtering is done here.
        return create(new ITRequestPartyBaseInfoScene(partyId));
    }

    //派对主数据轮询
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling> sendITRequestPartyMainDataPolling(long partyId, String performanceId) {
        // performanceId is passed on as given, including null, whereas the builder-based methods
        // below skip a null performanceId.
        return create(new ITRequestPartyMainDataPollingScene(partyId, performanceId));
    }

    /**
     * Unlike the waiting-users request, timestamp is always set here, so a timestamp of 0 is sent
     * explicitly; partyId 0 and a null performanceId leave their fields unset.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling> sendITRequestSeatInfoPolling(long partyId, String performanceId, long timestamp, boolean isForceRefresh) {
        ZYPartyBusinessPtlbuf.RequestSeatInfoPolling.Builder builder = ZYPartyBusinessPtlbuf.RequestSeatInfoPolling.newBuilder();
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (performanceId != null) {
            // Protobuf builders reject a null string with a NullPointerException, so this check
            // both avoids that and leaves the field absent.
            builder.setPerformanceId(performanceId);
        }
        builder.setTimestamp(timestamp);
        // The head is fetched from PbHeadHelper on each call rather than cached in this class.
        builder.setHead(PbHeadHelper.getPbHead());
        // forceRefresh is set even when false, so it is always sent, unlike the ids that are
        // skipped when 0.
        builder.setForceRefresh(isForceRefresh);

        // The builder itself is passed, not a built message, so building it is left to
        // ITGeneralNetScene.
        return create(
            new ITGeneralNetScene<>(
                22275,
                true,
                builder,
                new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling>() {
                    @Override
                    public int read(byte[] bytes) {
                        // Starts at -1 so that a failed parse reports -1 rather than a server
                        // code.
                        int routeId = -1;
                        try {
                            // pbResp is assigned before getRcode is read, so after a successful
                            // parse the caller finds the response there; if parseFrom throws, this
                            // call leaves pbResp as it was.
                            pbResp = ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling.parseFrom(bytes);
                            routeId = pbResp.getRcode();
                        } catch (Exception e) {
                            // The parse error is only logged; the -1 return value is how the
                            // failure reaches the caller.
                            Ln.d(e);
                        }
                        return routeId;
                    }
                }
            )
        );
    }

    //操作更新声网Token
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken> sendITRequestUpdatePartyAgoraToken(long partyId) {
        // Only the party id is passed to ITUpdatePartyAgoraTokenScene.
        return create(new ITUpdatePartyAgoraTokenScene(partyId));
    }

    //获取等待队列
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling> sendITRequestWaitingUsersPolling(long partyId, String performanceId, long timestamp, boolean isForceRefresh) {
        // Here a timestamp of 0 leaves the field unset, whereas seat polling sends it. For
        // example, a first poll with timestamp 0 and force refresh true sends only the head, party
        // id, performance id and the flag.
        ZYPartyBusinessPtlbuf.RequestPartyWaitingUsersPolling.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyWaitingUsersPolling.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        if (timestamp != 0) {
            builder.setTimestamp(timestamp);
        }
        builder.setForceRefresh(isForceRefresh);
        return create(
            new ITGeneralNetScene<>(
                22280,
                true,
                builder,
                new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling>() {
                    @Override
                    public int read(byte[] bytes) {
                        int routeId = -1;
                        try {
                            // Same pattern as seat polling: the parsed reply goes to pbResp and
                            // its rcode is returned, or -1 if parsing fails.
                            pbResp = ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling.parseFrom(bytes);
                            routeId = pbResp.getRcode();
                        } catch (Exception e) {
                            Ln.d(e);
                        }
                        return routeId;
                    }
                }
            )
        );
    }

    //拉取最新评论
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling> sendITRequestCommentsPolling(long partyId, String performanceId, int rFlag) {
        // rFlag is passed to the comment-polling scene unchanged.
        return create(new ITPartyLatestCommentsPollingScene(partyId, performanceId, rFlag));
    }

    //请求发送普通评论
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseSendPartyComment> sendITRequestSendNormalComments(long partyId, String comment) {
        // The comment text goes to ITSendPartyCommentScene as given, with no trimming or empty
        // check here.
        return create(new ITSendPartyCommentScene(partyId, comment));
    }

    //请求用户信息
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfos> sendITRequestUserInfos(List<Long> userIdList) {
    	// The id list is passed straight to the scene; this request is typed to the user-business
    	// response, not a party response.
    	return create(new ITRequestUserInfosScene(userIdList));
    }

    //嘉宾操作
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation> sendITRequestGuestOperation(long partyId, int operation) {
        // operation is passed without filtering, unlike sendITRequestManageGuest, which leaves
        // operation 0 unset.
        return create(new ITPartyFunModeGuestOperationScene(partyId, operation));
    }

    /**
     * Builds a leave request for partyId through ITLeavePartyScene and returns it wrapped as a
     * SceneHelper.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseLeaveParty> sendITRequestLeaveParty(long partyId) {
        return create(new ITLeavePartyScene(partyId));
    }

    //拉取管理员列表
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyAdminList> sendITRequestPartyAdminList(long partyId, String performanceId) {
        // Takes only the party and performance ids; 0 and null leave those fields unset.
        ZYPartyBusinessPtlbuf.RequestPartyAdminList.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyAdminList.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        // Only the numeric value and the response type differ from the other general scenes; the
        // parse behaviour is the same.
        return create(
                new ITGeneralNetScene<>(
                        22295,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyAdminList>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    // Parsed as ResponsePartyAdminList; any parse exception gives
                                    // -1.
                                    pbResp = ZYPartyBusinessPtlbuf.ResponsePartyAdminList.parseFrom(bytes);
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }

    //操作管理员
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin> sendITRequestOperationPartyAdmin(long partyId, long userId, boolean admin) {
        // admin is always set, so false is sent explicitly rather than omitted; a userId of 0
        // leaves the user field unset.
        ZYPartyBusinessPtlbuf.RequestOperationPartyAdmin.Builder builder = ZYPartyBusinessPtlbuf.RequestOperationPartyAdmin.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (userId != 0) {
            builder.setUserId(userId);
        }
        builder.setAdmin(admin);
        return create(
                new ITGeneralNetScene<>(
                        22296,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    // A reply that parses returns its own rcode; a reply that does
                                    // not parse returns -1.
                                    pbResp = ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin.parseFrom(bytes);
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }

    //查看禁言列表
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList> sendITRequestPartyCommentBanList(long partyId,String performanceId) {
        // Same field rules as the admin-list request: partyId 0 and a null performanceId leave
        // those fields unset.
        ZYPartyBusinessPtlbuf.RequestPartyCommentBanList.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyCommentBanList.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        return create(
                new ITGeneralNetScene<>(
                        22297,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    pbResp = ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList.parseFrom(bytes);
                                    // Parsed as ResponsePartyCommentBanList into pbResp; a parse
                                    // failure is logged and gives -1.
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }

    //操作禁言
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan> sendITRequestOperationPartyCommentBan(long partyId, long userId, boolean ban) {
        // ban is always set, so false is sent explicitly, while partyId and userId are skipped
        // when 0.
        ZYPartyBusinessPtlbuf.RequestOperationPartyCommentBan.Builder builder = ZYPartyBusinessPtlbuf.RequestOperationPartyCommentBan.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (userId != 0) {
            builder.setUserId(userId);
        }
        builder.setBan(ban);
        return create(
                new ITGeneralNetScene<>(
                        22304,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    pbResp = ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan.parseFrom(bytes);
                                    // Same parse and return behaviour as the admin operation.
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }


    //嘉宾管理
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseManageGuest> sendITRequestManageGuest(long partyId, int operation,long targetUserId) {
        // partyId, operation and targetUserId are each skipped when 0. For example, operation 0
        // with target 42 sends only the head, the party id and the target id.
        ZYPartyBusinessPtlbuf.RequestManageGuest.Builder builder = ZYPartyBusinessPtlbuf.RequestManageGuest.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (operation != 0) {
            builder.setOperation(operation);
        }
        if (targetUserId != 0) {
            builder.setTargetUserId(targetUserId);
        }
        return create(
                new ITGeneralNetScene<>(
                        22305,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseManageGuest>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    // pbResp holds the ResponseManageGuest after a successful
                                    // parse.
                                    pbResp = ZYPartyBusinessPtlbuf.ResponseManageGuest.parseFrom(bytes);
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }

    //主持管理
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseManageHost> sendITRequestManageHost(long partyId, int operation, long targetUserId) {
        // Same zero-skipping as guest management, paired with the host response type.
        ZYPartyBusinessPtlbuf.RequestManageHost.Builder builder = ZYPartyBusinessPtlbuf.RequestManageHost.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (operation != 0) {
            builder.setOperation(operation);
        }
        if (targetUserId != 0) {
            builder.setTargetUserId(targetUserId);
        }
        return create(
                new ITGeneralNetScene<>(
                        22306,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseManageHost>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    // Parsed as ResponseManageHost; -1 if the bytes do not parse.
                                    pbResp = ZYPartyBusinessPtlbuf.ResponseManageHost.parseFrom(bytes);
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }

    //麦位管理
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseManageSeat> sendITRequestManageSeat(long partyId, int operation, int seat) {
        // seat is skipped when 0 like the other ints, so seat 0 leaves the field unset instead of
        // sending 0.
        ZYPartyBusinessPtlbuf.RequestManageSeat.Builder builder = ZYPartyBusinessPtlbuf.RequestManageSeat.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (operation != 0) {
            builder.setOperation(operation);
        }
        if (seat != 0) {
            builder.setSeat(seat);
        }
        return create(
                new ITGeneralNetScene<>(
                        22307,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseManageSeat>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    // Parsed as ResponseManageSeat; its rcode is returned, or -1
                                    // on a parse failure.
                                    pbResp = ZYPartyBusinessPtlbuf.ResponseManageSeat.parseFrom(bytes);
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }

    //获取用户状态
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetUserStatus> sendITRequestGetUserStatus(long partyId, long userId) {
        // Asks for userId's status in partyId; either id left at 0 stays unset in the request.
        ZYPartyBusinessPtlbuf.RequestGetUserStatus.Builder builder = ZYPartyBusinessPtlbuf.RequestGetUserStatus.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        if (partyId != 0) {
            builder.setPartyId(partyId);
        }
        if (userId != 0) {
            builder.setUserId(userId);
        }

        return create(
                new ITGeneralNetScene<>(
                        22308,
                        true,
                        builder,
                        new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseGetUserStatus>() {
                            @Override
                            public int read(byte[] bytes) {
                                int routeId = -1;
                                try {
                                    // Parsed as ResponseGetUserStatus; a parse failure leaves the
                                    // -1 set above.
                                    pbResp = ZYPartyBusinessPtlbuf.ResponseGetUserStatus.parseFrom(bytes);
                                    routeId = pbResp.getRcode();
                                } catch (Exception e) {
                                    Ln.d(e);
                                }
                                return routeId;
                            }
                        }
                )
        );
    }
    /**
     * The holder's static initializer creates the only instance, through the private constructor,
     * the first time getInstance runs.
     */
    private static class PartySceneWrapperInstance {
        private static final PartySceneWrapper INSTANCE
                = new PartySceneWrapper();
    }
}
