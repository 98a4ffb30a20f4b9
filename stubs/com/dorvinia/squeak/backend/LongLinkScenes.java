/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the long-link scenes it serves.
 * Each takes the request protobuf that the app's code sends under an op code and answers with the
 * response protobuf that the code reads for it (the app's own ZY*Ptlbuf classes), from BackendData.
 * It only stores and returns data; what the app makes of an answer stays the app's.
 */
package com.dorvinia.squeak.backend;

import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingModelPtlbuf;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lizhifm.lkit.protocol.LauUpload;

import java.util.ArrayList;
import java.util.List;

final class LongLinkScenes {

    static final int OP_LOGIN = 20480;
    static final int OP_REGISTER = 20481;
    static final int OP_SEND_SMS_CODE = 20482;
    static final int OP_BIND_PHONE = 20483;
    static final int OP_LOGOUT = 20484;
    static final int OP_PHONE_LOGIN = 20499;
    static final int OP_BIND_AND_PHONE_LOGIN = 20500;
    static final int OP_QUERY_PHONE_STATUS = 20501;
    static final int OP_CHECK_PHONE_RISK_LEVEL = 20502;
    /** The token a web page of the app gets for its url (H5ParamsScene, the JS bridge's getToken). */
    static final int OP_H5_PARAMS = 20489;
    static final int OP_TCP_CONNECTION_ACK = 20534;
    /** The client heartbeat of a logged-in user (UserHeartbeatManager); the answer gives the seconds to the next one. */
    static final int OP_CLIENT_HEARTBEAT = 20535;
    static final long HEARTBEAT_SECONDS = 60;
    /** The async upload: the chunks of an upload whose id another request gave (the upload library's ITRequestAsyncUploadScene). */
    static final int OP_ASYNC_UPLOAD = 320;
    /** The voice identification's reading templates and recording length (SelectRecordTemplePresenter). */
    static final int OP_VOICE_IDENTIFICATION_TEMPLATES = 20994;
    /** A voice identification recording's upload id and result page (VoiceUploadWaitingPresenter); its bytes then come by OP_ASYNC_UPLOAD. */
    static final int OP_UPLOAD_RECORD = 21073;
    static final int OP_CHANGE_USER_INFO = 21248;
    /** A portrait upload's id (UserPortraitUploadManager); its bytes then come by OP_ASYNC_UPLOAD. */
    static final int OP_UPLOAD_USER_PORTRAIT = 21257;
    /** Seconds an upload id stays valid (the answer's timeout). */
    private static final long UPLOAD_SECONDS = 300;
    static final int OP_USER_INFO = 21249;
    static final int OP_USER_INFOS = 21264;
    /** The users I like (type 1: those I follow) or who like me (type 2: who follow me), LikeUsersScene. */
    static final int OP_LIKE_USERS = 21252;
    /**
     * My relation to each of the users asked about (sendITLikeUsersRelationsScene, fetchLikeUsersRelations): the
     * bits 1 (I like, i.e. follow, the user) and 2 (the user follows me), 3 both ways (friends are that too).
     */
    static final int OP_LIKE_USERS_RELATIONS = 21253;
    /** My friends (UserSceneWrapper.sendITRequestMyFriendList), in one page. */
    static final int OP_MY_FRIEND_LIST = 21267;
    /** a user's new-message settings (NetworkScenes.getUserSetting) and my change of them (updateUserSetting). */
    static final int OP_GET_USER_SETTING = 21284;
    static final int OP_UPDATE_USER_SETTING = 21285;
    /** A user's signature (the introduction of the profile), and mine saved. */
    static final int OP_USER_SIGNATURE = 21271;
    static final int OP_SAVE_USER_SIGNATURE = 21272;
    static final int OP_RECOMMEND_INTERESTS = 21306;
    static final int OP_REPORT_INTEREST_RESULT = 21307;
    /** The profile tags recommended by the tag page (AddTagsViewModel) and my tags saved from it. */
    static final int OP_GET_COMMEND_TAGS = 21288;
    static final int OP_SAVE_USER_TAGS = 21289;
    /** The IM token (ITRongYunTokenScene) that IM5's login takes with the user id; Im5Backend checks it. */
    static final int OP_IM_TOKEN = 22016;
    /** My teen setting, with the real-name verification state (the account settings read it). */
    static final int OP_TEEN_SETTING = 22310;
    /** a voice room's seats (LiveRoomApi.seatsPolling). */
    static final int OP_LIVE_SEATS_POLLING = 22419;
    /** The version check (ITCheckVersionScene, CheckVersionScene): rcode 1 with the update when data.json's is newer. */
    static final int OP_CHECK_VERSION = 20490;
    /** The activity popup of the home (ActivityMgr, UserSceneWrapper.getActivityPopUpInfo): data.json's activityPopUp. */
    static final int OP_ACTIVITY_POPUP = 22536;
    /** A user report (UserBusinessApi.reportUser, ReportUserDialog's ReportManager). */
    static final int OP_REPORT_USER = 21250;
    /** My wallet (CommonSceneWrapper.sendITRequestMyWallet, MyWalletManager). */
    static final int OP_MY_WALLET = 22292;
    /** The coin products of the coins page (sendITRequestCoinProducts). */
    static final int OP_COIN_PRODUCTS = 24576;
    /** My coin transactions (sendITRequestTransactionRecords), in pages. */
    static final int OP_TRANSACTION_RECORDS = 24580;
    private static final int RECORDS_PAGE = 20;
    /** A user's voice card (MyVoiceBottlePresenter, PairSceneWrapper.sendITUserVoiceCardScene). */
    static final int OP_USER_VOICE_CARD = 21254;
    /** The voice cards the match recommends (ZYPairCardsModel), the user's enjoy of one and its pass. */
    static final int OP_RECOMMEND_VOICE_CARDS = 21760;
    static final int OP_DISLIKE = 21762;
    static final int OP_ENJOY = 21764;
    /** a user's own seat operation in a voice room: 1 takes a seat, 2 gives it up (LiveRoomApi.liveGuestOperation). */
    static final int OP_LIVE_GUEST_OPERATION = 22415;
    /** a user in a voice room invites another to a seat (LiveRoomApi.inviteUserToSeat). */
    static final int OP_INVITE_USER_TO_SEAT = 22416;
    /** the invited user's answer (LiveRoomApi.replySeatInvitation). */
    static final int OP_REPLY_SEAT_INVITATION = 22418;
    /** the push of an invitation to a seat (NotifyReceiver: SeatInvitationEvent). */
    static final int OP_PUSH_INVITATION_OF_SEAT = 22329;
    /** a comment (danmaku) sent in a voice room (LiveRoomApi.sendLiveComment). */
    static final int OP_SEND_LIVE_COMMENT = 22422;
    /** the push of a room's new comments (PushHandler: LiveCommentsEvent). */
    static final int OP_PUSH_LIVE_COMMENTS = 22431;
    /** the seat state of a user who took a seat: the mic is open. */
    private static final int SEAT_STATE_MIC_ON = 3;

    /** The party rooms (PartySceneWrapper, GiftSceneWrapper, IMSceneWrapper's recommended parties). */
    static final int OP_PARTY_BASE_INFO = 22273;
    static final int OP_PARTY_MAIN_DATA_POLLING = 22274;
    static final int OP_PARTY_SEAT_INFO_POLLING = 22275;
    static final int OP_PARTY_COMMENTS_POLLING = 22278;
    static final int OP_SEND_PARTY_COMMENT = 22279;
    static final int OP_PARTY_GIFT_GROUP = 22288;
    static final int OP_PARTY_GIVE_GIFT = 22290;
    static final int OP_RECOMMEND_PARTY_LIST = 22294;
    static final int OP_PARTY_COMMENT_BAN_LIST = 22297;
    static final int OP_PARTY_COMMENT_BAN = 22304;
    /** The party room mode with guest seats, and the state of a free party seat. */
    private static final int PARTY_MODE_SEATS = 1;
    private static final int PARTY_SEAT_EMPTY = 1;

    /** rcode of a failed request (wrong code or password, unknown user). */
    private static final int RCODE_FAILED = 1;
    /** rcode of a request that needs a session and has none (the app's "session invalid" code). */
    private static final int RCODE_NO_SESSION = 251;
    /** rcode of a phone bind whose phone has another account (the app reads it as "already bound"). */
    private static final int RCODE_PHONE_TAKEN = 3;
    /** What the phone status answer gives the app to encrypt the phone with. */
    private static final String PHONE_KEY = "squeak";

    /** The long-link connection a request came on: it remembers the user its auth round logged in. */
    static final class Link {
        long userId;
    }

    private final BackendData mData;

    LongLinkScenes(BackendData data) {
        mData = data;
    }

    BackendData data() {
        return mData;
    }

    /** The response body for a request, or null when the stand-in doesn't serve the op. */
    byte[] handle(Link link, int op, byte[] body) throws InvalidProtocolBufferException {
        synchronized (mData) {
            switch (op) {
                case OP_LOGIN:
                    return login(link, ZYCommonBusinessPtlbuf.RequestLogin.parseFrom(body));
                case OP_REGISTER:
                    return register(link, ZYCommonBusinessPtlbuf.RequestRegister.parseFrom(body));
                case OP_BIND_PHONE:
                    return bindPhone(link, ZYCommonBusinessPtlbuf.RequestBindPhone.parseFrom(body));
                case OP_SEND_SMS_CODE:
                    return sendSmsCode(ZYCommonBusinessPtlbuf.RequestSendSMSCode.parseFrom(body));
                case OP_LOGOUT:
                    return logout(link, ZYCommonBusinessPtlbuf.RequestLogout.parseFrom(body));
                case OP_PHONE_LOGIN:
                    return phoneLogin(link, ZYCommonBusinessPtlbuf.RequestPhoneLogin.parseFrom(body));
                case OP_BIND_AND_PHONE_LOGIN:
                    return bindAndPhoneLogin(link, ZYCommonBusinessPtlbuf.RequestBindAndPhoneLogin.parseFrom(body));
                case OP_QUERY_PHONE_STATUS:
                    return queryPhoneStatus(ZYCommonBusinessPtlbuf.RequestQueryPhoneStatus.parseFrom(body));
                case OP_CHECK_PHONE_RISK_LEVEL:
                    return ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel.newBuilder()
                            .setRcode(0).setFlag(1).build().toByteArray();
                case OP_H5_PARAMS:
                    return h5Params(link, ZYCommonBusinessPtlbuf.RequestH5Params.parseFrom(body));
                case OP_TCP_CONNECTION_ACK:
                    return connectionAck(link, ZYCommonBusinessPtlbuf.RequestTCPConnectionACK.parseFrom(body));
                case OP_CLIENT_HEARTBEAT:
                    return ZYCommonBusinessPtlbuf.ResponseClientHeartbeat.newBuilder()
                            .setRcode(0).setIntervalTimes(HEARTBEAT_SECONDS).build().toByteArray();
                case OP_CHANGE_USER_INFO:
                    return changeUserInfo(link, ZYUserBusinessPtlbuf.RequestChangeUserInfo.parseFrom(body));
                case OP_UPLOAD_USER_PORTRAIT:
                    return uploadUserPortrait(link, ZYUserBusinessPtlbuf.RequestUploadUserPortrait.parseFrom(body));
                case OP_ASYNC_UPLOAD:
                    return asyncUpload(link, LauUpload.RequestLauAsyncUpload.parseFrom(body));
                case OP_VOICE_IDENTIFICATION_TEMPLATES:
                    return voiceIdentificationTemplates();
                case OP_UPLOAD_RECORD:
                    return uploadRecord(link, ZYSoundcardBusinessPtlbuf.RequestUploadRecord.parseFrom(body));
                case OP_USER_INFO:
                    return userInfo(link, ZYUserBusinessPtlbuf.RequestUserInfo.parseFrom(body));
                case OP_USER_INFOS:
                    return userInfos(link, ZYUserBusinessPtlbuf.RequestUserInfos.parseFrom(body));
                case OP_GET_COMMEND_TAGS:
                    return ZYUserBusinessPtlbuf.ResponseGetCommendTags.newBuilder().setRcode(0).addAllTagItems(mData.commendTags()).build().toByteArray();
                case OP_SAVE_USER_TAGS:
                    return saveUserTags(link, ZYUserBusinessPtlbuf.RequestSaveUserTags.parseFrom(body));
                case OP_LIKE_USERS:
                    return likeUsers(link, ZYUserBusinessPtlbuf.RequestLikeUsers.parseFrom(body));
                case OP_LIKE_USERS_RELATIONS:
                    return likeUsersRelations(link, ZYUserBusinessPtlbuf.RequestLikeUsersRelations.parseFrom(body));
                case OP_MY_FRIEND_LIST:
                    return myFriendList(link, ZYUserBusinessPtlbuf.RequestMyFriendList.parseFrom(body));
                case OP_GET_USER_SETTING:
                    return userSetting(ZYUserBusinessPtlbuf.RequestGetUserSetting.parseFrom(body));
                case OP_UPDATE_USER_SETTING:
                    return updateUserSetting(link, ZYUserBusinessPtlbuf.RequestUpdateUserSetting.parseFrom(body));
                case OP_USER_SIGNATURE:
                    return userSignature(link, ZYUserBusinessPtlbuf.RequestGetUserSignature.parseFrom(body));
                case OP_SAVE_USER_SIGNATURE:
                    return saveUserSignature(link, ZYUserBusinessPtlbuf.RequestSaveUserSignature.parseFrom(body));
                case OP_RECOMMEND_INTERESTS:
                    return recommendInterests();
                case OP_REPORT_INTEREST_RESULT:
                    return reportInterests(link, ZYUserBusinessPtlbuf.RequestReportInterestResult.parseFrom(body));
                case OP_IM_TOKEN:
                    return imToken(link, ZYIMBusinessPtlbuf.RequestRongYunToken.parseFrom(body));
                case OP_TEEN_SETTING:
                    return teenSetting(link, ZYPartyBusinessPtlbuf.RequestGetTeenSetting.parseFrom(body));
                case OP_LIVE_SEATS_POLLING:
                    return seatsPolling(ZYPartyBusinessPtlbuf.RequestLiveSeatsPolling.parseFrom(body));
                case OP_CHECK_VERSION:
                    return checkVersion(ZYCommonBusinessPtlbuf.RequestCheckVersion.parseFrom(body));
                case OP_ACTIVITY_POPUP:
                    return activityPopUp();
                case OP_REPORT_USER:
                    return reportUser(link, ZYUserBusinessPtlbuf.RequestReportUser.parseFrom(body));
                case OP_MY_WALLET:
                    return myWallet(link, ZYPartyBusinessPtlbuf.RequestMyWallet.parseFrom(body));
                case OP_COIN_PRODUCTS:
                    return coinProducts(ZYPaymentBusinessPtlbuf.RequestCoinProducts.parseFrom(body));
                case OP_TRANSACTION_RECORDS:
                    return transactionRecords(link, ZYPaymentBusinessPtlbuf.RequestTransactionRecords.parseFrom(body));
                case OP_INVITE_USER_TO_SEAT:
                    return inviteUserToSeat(link, ZYPartyBusinessPtlbuf.RequestInviteUserToSeat.parseFrom(body));
                case OP_REPLY_SEAT_INVITATION:
                    return replySeatInvitation(link, ZYPartyBusinessPtlbuf.RequestReplySeatInvitation.parseFrom(body));
                case OP_LIVE_GUEST_OPERATION:
                    return liveGuestOperation(link, ZYPartyBusinessPtlbuf.RequestLiveGuestOperation.parseFrom(body));
                case OP_SEND_LIVE_COMMENT:
                    return sendLiveComment(link, ZYPartyBusinessPtlbuf.RequestSendLiveComment.parseFrom(body));
                case OP_USER_VOICE_CARD:
                    return userVoiceCard(link, ZYUserBusinessPtlbuf.RequestUserVoiceCard.parseFrom(body));
                case OP_RECOMMEND_VOICE_CARDS:
                    return recommendVoiceCards(link, ZYSoundpairBusinessPtlbuf.RequestRecommendVoiceCards.parseFrom(body));
                case OP_ENJOY:
                    return enjoy(link, ZYSoundpairBusinessPtlbuf.RequestEnjoy.parseFrom(body));
                case OP_DISLIKE:
                    return dislike(link, ZYSoundpairBusinessPtlbuf.RequestDisLike.parseFrom(body));
                case OP_RECOMMEND_PARTY_LIST:
                    return recommendPartyList();
                case OP_PARTY_BASE_INFO:
                    return partyBaseInfo(ZYPartyBusinessPtlbuf.RequestPartyBaseInfo.parseFrom(body));
                case OP_PARTY_MAIN_DATA_POLLING:
                    return partyMainData(link, ZYPartyBusinessPtlbuf.RequestPartyMainDataPolling.parseFrom(body));
                case OP_PARTY_SEAT_INFO_POLLING:
                    return partySeats(ZYPartyBusinessPtlbuf.RequestSeatInfoPolling.parseFrom(body));
                case OP_PARTY_COMMENTS_POLLING:
                    return partyComments(ZYPartyBusinessPtlbuf.RequestPartyLatestCommentsPolling.parseFrom(body));
                case OP_SEND_PARTY_COMMENT:
                    return sendPartyComment(link, ZYPartyBusinessPtlbuf.RequestSendPartyComment.parseFrom(body));
                case OP_PARTY_COMMENT_BAN_LIST:
                    return partyCommentBans(ZYPartyBusinessPtlbuf.RequestPartyCommentBanList.parseFrom(body));
                case OP_PARTY_COMMENT_BAN:
                    return partyCommentBan(link, ZYPartyBusinessPtlbuf.RequestOperationPartyCommentBan.parseFrom(body));
                case OP_PARTY_GIFT_GROUP:
                    return partyGiftGroup();
                case OP_PARTY_GIVE_GIFT:
                    return partyGiveGift(link, ZYPartyBusinessPtlbuf.RequestPartyGiveGift.parseFrom(body));
                default:
                    return null;
            }
        }
    }

    /** The user a request comes from: its head's session, else the session of its connection. */
    private long me(Link link, ZYBasicModelPtlbuf.head head) {
        long uid = 0;
        if (head != null && head.hasSessionToken()) {
            uid = mData.sessionUser(head.getSessionToken());
        }
        if (uid == 0 && head != null && head.hasSessionKey()) {
            uid = mData.sessionUser(head.getSessionKey());
        }
        return uid != 0 ? uid : link.userId;
    }

    private static String sessionKeyOf(ZYBasicModelPtlbuf.head head) {
        if (head.hasSessionToken()) {
            return head.getSessionToken();
        }
        return head.hasSessionKey() ? head.getSessionKey() : null;
    }

    private static String either(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    /**
     * The auth round (and the account login): an account (phone) with its password or the code sent
     * to it, or else the session the head carries, gives a new session.
     */
    private byte[] login(Link link, ZYCommonBusinessPtlbuf.RequestLogin req) {
        ZYCommonBusinessPtlbuf.ResponseLogin.Builder resp = ZYCommonBusinessPtlbuf.ResponseLogin.newBuilder();
        String account = either(req.getAccount(), req.getPhone());
        String secret = either(req.getPassword(), req.getVerifyCode());
        BackendData.UserRecord user = null;
        if (!account.isEmpty()) {
            BackendData.UserRecord u = mData.userByPhone(account);
            if (u != null && !secret.isEmpty()
                    && (secret.equals(u.password) || mData.checkCode(account, secret))) {
                user = u;
            }
        } else {
            user = mData.user(me(link, req.getHead()));
        }
        if (user == null) {
            LongLinkServer.log("auth refused, account %s", account);
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        link.userId = user.userId;
        LongLinkServer.log("auth ok, user %d", user.userId);
        return resp.setRcode(0).setUserId(user.userId).setSessionKey(mData.newSession(user.userId))
                .setFlag(mData.loginFlag(user)).build().toByteArray();
    }

    /**
     * The long link's check after it (re)connects: the session its head carries names the link's user; no
     * session, or one this back end didn't give, is refused as invalid.
     */
    private byte[] connectionAck(Link link, ZYCommonBusinessPtlbuf.RequestTCPConnectionACK req) {
        long uid = req.hasHead() ? mData.sessionUser(sessionKeyOf(req.getHead())) : 0;
        if (uid == 0) {
            LongLinkServer.log("long-link check refused: no valid session");
            return ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK.newBuilder().setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        link.userId = uid;
        LongLinkServer.log("long-link check ok, user %d", uid);
        return ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK.newBuilder().setRcode(0).build().toByteArray();
    }

    /** A page token for the user of the request and the page's url; none without a session. */
    private byte[] h5Params(Link link, ZYCommonBusinessPtlbuf.RequestH5Params req) {
        ZYCommonBusinessPtlbuf.ResponseH5Params.Builder resp = ZYCommonBusinessPtlbuf.ResponseH5Params.newBuilder();
        long uid = me(link, req.getHead());
        if (uid == 0 || req.getUrl().isEmpty()) {
            return resp.setRcode(uid == 0 ? RCODE_NO_SESSION : RCODE_FAILED).build().toByteArray();
        }
        LongLinkServer.log("page token for user %d, %s", uid, req.getUrl());
        return resp.setRcode(0).setToken(mData.newPageToken(uid, req.getUrl())).build().toByteArray();
    }

    private byte[] sendSmsCode(ZYCommonBusinessPtlbuf.RequestSendSMSCode req) {
        String phone = BackendData.phoneNumber(either(req.getPhone(), req.getPhoneNumber()));
        ZYCommonBusinessPtlbuf.ResponseSendSMSCode.Builder resp = ZYCommonBusinessPtlbuf.ResponseSendSMSCode.newBuilder();
        if (phone.isEmpty()) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        LongLinkServer.log("SMS code for %s: %s", phone, mData.sendCode(phone));
        return resp.setRcode(0).build().toByteArray();
    }

    /** flag 1: the phone has an account; 0: it has none yet (its first login makes one). */
    private byte[] queryPhoneStatus(ZYCommonBusinessPtlbuf.RequestQueryPhoneStatus req) {
        String phone = either(req.getPhone(), req.getPhoneNumber());
        return ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus.newBuilder().setRcode(0)
                .setFlag(mData.userByPhone(phone) != null ? 1 : 0).setKey(PHONE_KEY).build().toByteArray();
    }

    /** A login with the code sent to a phone; a phone without an account gets a new one. Null: wrong code. */
    private BackendData.UserRecord loginByCode(Link link, String phone, String code) {
        if (!mData.checkCode(phone, code)) {
            LongLinkServer.log("phone login refused for %s: not the code sent", BackendData.phoneNumber(phone));
            return null;
        }
        return logInAs(link, phone, "phone");
    }

    /** The one-click login: the number behind the carrier's token; a number without an account gets a new one. */
    private BackendData.UserRecord loginByCarrier(Link link, String token) {
        String phone = com.chuanglan.shanyan_sdk.OneKeyLoginManager.mobileQuery(token);
        if (phone == null) {
            LongLinkServer.log("one-click login refused: the carrier doesn't know the token");
            return null;
        }
        return logInAs(link, phone, "one-click");
    }

    /** The link logged in as the phone's user (how: the kind of login); a phone without an account gets a new one. */
    private BackendData.UserRecord logInAs(Link link, String phone, String how) {
        BackendData.UserRecord user = mData.userByPhone(phone);
        if (user == null) {
            user = mData.addUser(phone);
            LongLinkServer.log("new user %d for %s", user.userId, user.phone);
        }
        link.userId = user.userId;
        LongLinkServer.log("%s login ok, user %d", how, user.userId);
        return user;
    }

    /**
     * A login with the code sent to a phone, or the one-click login: no phone, the carrier's token in the
     * invite code's field (AutoLoginManager's requestPhoneLoginByType), exchanged with the carrier for the number.
     */
    private byte[] phoneLogin(Link link, ZYCommonBusinessPtlbuf.RequestPhoneLogin req) {
        ZYCommonBusinessPtlbuf.ResponsePhoneLogin.Builder resp = ZYCommonBusinessPtlbuf.ResponsePhoneLogin.newBuilder();
        BackendData.UserRecord user = req.getPhone().isEmpty() && !req.getInviteCode().isEmpty()
                ? loginByCarrier(link, req.getInviteCode())
                : loginByCode(link, either(req.getPhone(), req.getPhoneNumber()), either(req.getCode(), req.getSmsCode()));
        if (user == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        return resp.setRcode(0).setUserId(user.userId).setSessionKey(mData.newSession(user.userId))
                .setFlag(mData.loginFlag(user)).build().toByteArray();
    }

    /** The app sends the phone as the token here (BindAndPhoneLoginScene). */
    private byte[] bindAndPhoneLogin(Link link, ZYCommonBusinessPtlbuf.RequestBindAndPhoneLogin req) {
        ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin.Builder resp =
                ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin.newBuilder();
        BackendData.UserRecord user = loginByCode(link, either(req.getPhoneNumber(), req.getToken()),
                either(req.getSmsCode(), req.getCode()));
        if (user == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        return resp.setRcode(0).setUserId(user.userId).setSessionKey(mData.newSession(user.userId))
                .setFlag(mData.loginFlag(user)).build().toByteArray();
    }

    /** Registering with a phone and the code sent to it: as a phone login, with the nickname if given. */
    private byte[] register(Link link, ZYCommonBusinessPtlbuf.RequestRegister req) {
        ZYCommonBusinessPtlbuf.ResponseRegister.Builder resp = ZYCommonBusinessPtlbuf.ResponseRegister.newBuilder();
        BackendData.UserRecord user = loginByCode(link, either(req.getPhone(), req.getAccount()),
                either(req.getVerifyCode(), req.getCode()));
        if (user == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        if (!req.getNickname().isEmpty()) {
            user.nickname = req.getNickname();
            user.name = req.getNickname();
        }
        return resp.setRcode(0).setUserId(user.userId).setSessionKey(mData.newSession(user.userId))
                .build().toByteArray();
    }

    /** Binds a phone, with the code sent to it or the one-click bind's carrier token (the ticket), to my account. */
    private byte[] bindPhone(Link link, ZYCommonBusinessPtlbuf.RequestBindPhone req) {
        ZYCommonBusinessPtlbuf.ResponseBindPhone.Builder resp = ZYCommonBusinessPtlbuf.ResponseBindPhone.newBuilder();
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        String phone = either(req.getPhone(), req.getPhoneNumber());
        if (me == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        if (!req.getTicket().isEmpty()) {
            phone = com.chuanglan.shanyan_sdk.OneKeyLoginManager.mobileQuery(req.getTicket());
            if (phone == null) {
                return resp.setRcode(RCODE_FAILED).build().toByteArray();
            }
        } else if (!mData.checkCode(phone, either(req.getCode(), req.getSmsCode()))) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        BackendData.UserRecord owner = mData.userByPhone(phone);
        if (owner != null && owner != me) {
            return resp.setRcode(RCODE_PHONE_TAKEN).build().toByteArray();
        }
        me.phone = BackendData.phoneNumber(phone);
        LongLinkServer.log("phone %s bound to user %d", me.phone, me.userId);
        return resp.setRcode(0).build().toByteArray();
    }

    private byte[] logout(Link link, ZYCommonBusinessPtlbuf.RequestLogout req) {
        if (req.hasHead()) {
            mData.endSession(sessionKeyOf(req.getHead()));
        }
        link.userId = 0;
        return ZYCommonBusinessPtlbuf.ResponseLogout.newBuilder().setRcode(0).build().toByteArray();
    }

    /** My profile edit: each field the request carries (strings only when not empty) is kept. */
    private byte[] changeUserInfo(Link link, ZYUserBusinessPtlbuf.RequestChangeUserInfo req) {
        ZYUserBusinessPtlbuf.ResponseChangeUserInfo.Builder resp = ZYUserBusinessPtlbuf.ResponseChangeUserInfo.newBuilder();
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        if (req.hasGender()) {
            u.gender = req.getGender();
        }
        if (!req.getNickname().isEmpty()) {
            u.nickname = req.getNickname();
            u.name = req.getNickname();
        }
        if (!req.getAvatarUrl().isEmpty()) {
            u.portrait = req.getAvatarUrl();
            u.isDefaultPortrait = false;
        }
        if (!req.getBirthday().isEmpty()) {
            u.birthday = req.getBirthday();
        }
        if (req.getAge() > 0) {
            u.age = req.getAge();
        }
        if (!req.getOccupation().isEmpty()) {
            u.job = req.getOccupation();
        }
        if (!req.getCompany().isEmpty()) {
            u.company = req.getCompany();
        }
        if (!req.getProvince().isEmpty()) {
            u.province = req.getProvince();
        }
        if (!req.getCity().isEmpty()) {
            u.city = req.getCity();
        }
        LongLinkServer.log("profile of user %d changed", u.userId);
        return resp.setRcode(0).build().toByteArray();
    }

    /** A user's profile (userId 0: mine); the phone only goes to its own user. */
    /** An upload id for my new portrait of the given size; its bytes come over the long link (channel 0). */
    private byte[] uploadUserPortrait(Link link, ZYUserBusinessPtlbuf.RequestUploadUserPortrait req) {
        ZYUserBusinessPtlbuf.ResponseUploadUserPortrait.Builder resp = ZYUserBusinessPtlbuf.ResponseUploadUserPortrait.newBuilder();
        long me = me(link, req.getHead());
        // the size: ITUploadUserPortraitScene sends it as size, UploadUserPortraitScene (UserSceneWrapper's
        // sendITRequestUploadUserPortraitScene(size)) as portraitId
        int size = req.hasSize() ? req.getSize() : req.getPortraitId();
        if (mData.user(me) == null || size <= 0) {
            return resp.setRcode(me == 0 ? RCODE_NO_SESSION : RCODE_FAILED).build().toByteArray();
        }
        long id = BackendUploads.open(me, "portrait", size);
        LongLinkServer.log("portrait upload %d of user %d, %d bytes", id, me, size);
        return resp.setRcode(0).setUploadId(id).setChannelType(0).setTimeout(UPLOAD_SECONDS).build().toByteArray();
    }

    /** The reading templates of data.json's voiceIdentify, with the recording's shortest and longest length (s). */
    private byte[] voiceIdentificationTemplates() {
        BackendData.VoiceIdentifyRecord v = mData.voiceIdentify();
        ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates.Builder resp =
                ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates.newBuilder().setRcode(0)
                        .setMinDuration(v.minDuration).setMaxDuration(v.maxDuration);
        for (BackendData.TemplateRecord t : v.templates) {
            resp.addTemplates(ZYSouncardModelPtlbuf.recordTemplate.newBuilder()
                    .setTemplateId(t.templateId).setTopic(t.topic).setContent(t.content));
        }
        return resp.build().toByteArray();
    }

    /** An upload id for my voice identification recording of the given size, and the page its result will be on. */
    private byte[] uploadRecord(Link link, ZYSoundcardBusinessPtlbuf.RequestUploadRecord req) {
        ZYSoundcardBusinessPtlbuf.ResponseUploadRecord.Builder resp = ZYSoundcardBusinessPtlbuf.ResponseUploadRecord.newBuilder();
        long me = me(link, req.getHead());
        if (mData.user(me) == null || req.getSize() <= 0) {
            return resp.setRcode(me == 0 ? RCODE_NO_SESSION : RCODE_FAILED).build().toByteArray();
        }
        String topic = "free reading";
        for (BackendData.TemplateRecord t : mData.voiceIdentify().templates) {
            topic = t.templateId == req.getTemplateId() ? t.topic : topic;
        }
        long id = BackendUploads.open(me, "voice identification, read: " + topic, req.getSize());
        LongLinkServer.log("voice identification upload %d of user %d, %d bytes", id, me, req.getSize());
        return resp.setRcode(0).setUploadId(id)
                .setResultUrl("http://127.0.0.1:" + LThriftServer.port() + "/voicecard/" + id + "?from=app").build().toByteArray();
    }

    /**
     * A chunk of an upload (flag 0), written where its offset says when its MD5 matches, or the end
     * (flag 1), which the whole file's MD5 must match; a finished portrait becomes the user's. rcode 1: no
     * such upload, 3: the bytes don't match.
     */
    private byte[] asyncUpload(Link link, LauUpload.RequestLauAsyncUpload req) {
        LauUpload.ResponseLauAsyncUpload.Builder resp = LauUpload.ResponseLauAsyncUpload.newBuilder();
        BackendUploads.Upload upload = BackendUploads.get(req.getUploadId());
        // the upload library's head (LZModels' head): its session, else the connection's user
        long me = req.getHead().hasSessionKey() ? mData.sessionUser(req.getHead().getSessionKey()) : 0;
        me = me != 0 ? me : link.userId;
        if (upload == null || upload.userId != me) {
            LongLinkServer.log("upload %d refused: not an upload of user %d", req.getUploadId(), me);
            return resp.setRcode(1).build().toByteArray();
        }
        if (req.getFlag() == 1) {
            if (!BackendUploads.finish(upload, req.getMd5())) {
                LongLinkServer.log("upload %d: the file doesn't match its MD5", upload.id);
                return resp.setRcode(3).build().toByteArray();
            }
            BackendData.UserRecord u = mData.user(upload.userId);
            if ("portrait".equals(upload.purpose) && u != null) {
                u.portrait = "http://127.0.0.1:" + LThriftServer.port() + "/uploads/" + upload.id;
                u.isDefaultPortrait = false;
            }
            LongLinkServer.log("upload %d finished, %d bytes", upload.id, upload.bytes.length);
            return resp.setRcode(0).setFlag(1).build().toByteArray();
        }
        byte[] chunk = req.getBuffer().toByteArray();
        if (!BackendUploads.write(upload, req.getOffset(), chunk, req.getMd5())) {
            LongLinkServer.log("upload %d: the chunk at %d (%d bytes) doesn't match", upload.id, req.getOffset(), chunk.length);
            return resp.setRcode(3).build().toByteArray();
        }
        return resp.setRcode(0).setOffset(req.getOffset()).setLength(chunk.length).setFlag(0).build().toByteArray();
    }

    private byte[] userInfo(Link link, ZYUserBusinessPtlbuf.RequestUserInfo req) {
        ZYUserBusinessPtlbuf.ResponseUserInfo.Builder resp = ZYUserBusinessPtlbuf.ResponseUserInfo.newBuilder();
        long me = me(link, req.getHead());
        BackendData.UserRecord u = mData.user(req.getUserId() != 0 ? req.getUserId() : me);
        if (u == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        return resp.setRcode(0).setUser(user(u, u.userId == me)).build().toByteArray();
    }

    /** A user's new-message settings, as the user last set them. */
    private byte[] userSetting(ZYUserBusinessPtlbuf.RequestGetUserSetting req) {
        ZYUserBusinessPtlbuf.ResponseGetUserSetting.Builder resp = ZYUserBusinessPtlbuf.ResponseGetUserSetting.newBuilder();
        BackendData.UserRecord u = mData.user(req.getUserId());
        if (u == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        return resp.setRcode(0).setUserSetting(ZYComuserModelPtlbuf.userSetting.newBuilder()
                .setAllowChattedByFans(u.allowChattedByFans).setAllowChattedByPicks(u.allowChattedByPicks)
                .setReceiveFriendPartyNotice(u.receiveFriendPartyNotice)).build().toByteArray();
    }

    /** My new-message settings: the three the request carries are kept. */
    private byte[] updateUserSetting(Link link, ZYUserBusinessPtlbuf.RequestUpdateUserSetting req) {
        ZYUserBusinessPtlbuf.ResponseUpdateUserSetting.Builder resp = ZYUserBusinessPtlbuf.ResponseUpdateUserSetting.newBuilder();
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        ZYComuserModelPtlbuf.userSetting setting = req.getSetting();
        u.allowChattedByFans = setting.getAllowChattedByFans();
        u.allowChattedByPicks = setting.getAllowChattedByPicks();
        u.receiveFriendPartyNotice = setting.getReceiveFriendPartyNotice();
        LongLinkServer.log("settings of user %d: chats by fans %s, by picks %s, friends' party notices %s", u.userId,
                u.allowChattedByFans, u.allowChattedByPicks, u.receiveFriendPartyNotice);
        return resp.setRcode(0).build().toByteArray();
    }

    /** Type 1: the users I follow; 2: those who follow me; each who follows back is in eachLikeUserIds. One page. */
    private byte[] likeUsers(Link link, ZYUserBusinessPtlbuf.RequestLikeUsers req) {
        ZYUserBusinessPtlbuf.ResponseLikeUsers.Builder resp = ZYUserBusinessPtlbuf.ResponseLikeUsers.newBuilder();
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        if (me == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        List<BackendData.UserRecord> users = new ArrayList<>();
        for (BackendData.UserRecord u : mData.allUsers()) {
            if (req.getType() == 2 ? u.following.contains(me.userId) : me.following.contains(u.userId)) {
                users.add(u);
                if (req.getType() == 2 ? me.following.contains(u.userId) : u.following.contains(me.userId)) {
                    resp.addEachLikeUserIds(u.userId);
                }
            }
        }
        for (BackendData.UserRecord u : users) {
            resp.addUsers(user(u, false));
        }
        return resp.setRcode(0).setEnd(true).setPerformanceId("").build().toByteArray();
    }

    /**
     * One entry per user asked about, in order: usersRelations' relationFlag with the bits 1 (I follow the user) and
     * 2 (the user follows me), a friend both; checkFlag 3, both bits answered. items: the same as relation, with the
     * party room the user hosts or sits in (netLiveRelationInfo, none when it is in none). An unknown user has no relation.
     */
    private byte[] likeUsersRelations(Link link, ZYUserBusinessPtlbuf.RequestLikeUsersRelations req) {
        ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.Builder resp = ZYUserBusinessPtlbuf.ResponseLikeUsersRelations.newBuilder();
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        if (me == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        for (long id : req.getUserIdsList()) {
            BackendData.UserRecord u = mData.user(id);
            boolean friend = me.friends.contains(id);
            int relation = (friend || me.following.contains(id) ? 1 : 0) | (friend || u != null && u.following.contains(me.userId) ? 2 : 0);
            resp.addUsersRelations(ZYComuserModelPtlbuf.usersRelation.newBuilder().setRelationFlag(relation).setCheckFlag(3));
            ZYPartyModelPtlbuf.UserPartyLiveStatus.Builder live = ZYPartyModelPtlbuf.UserPartyLiveStatus.newBuilder().setUserId(id);
            for (BackendData.PartyRecord p : mData.parties()) {
                if (u != null && (p.ownerId == id || p.seats.contains(id))) {
                    live.setPartyId(p.partyId);
                    break;
                }
            }
            resp.addItems(ZYUserBusinessPtlbuf.zySeekFriendUserRelationItem.newBuilder().setUserId(id).setRelation(relation)
                    .setNetLiveRelationInfo(live));
        }
        return resp.setRcode(0).build().toByteArray();
    }

    /** My friends, in one page. */
    private byte[] myFriendList(Link link, ZYUserBusinessPtlbuf.RequestMyFriendList req) {
        ZYUserBusinessPtlbuf.ResponseMyFriendList.Builder resp = ZYUserBusinessPtlbuf.ResponseMyFriendList.newBuilder();
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        if (me == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        for (BackendData.UserRecord u : mData.users(me.friends)) {
            resp.addUsers(user(u, false));
        }
        return resp.setRcode(0).setEnd(true).setIsLastPage(true).setPerformanceId("").build().toByteArray();
    }

    private byte[] userInfos(Link link, ZYUserBusinessPtlbuf.RequestUserInfos req) {
        long me = me(link, req.getHead());
        ZYUserBusinessPtlbuf.ResponseUserInfos.Builder resp = ZYUserBusinessPtlbuf.ResponseUserInfos.newBuilder().setRcode(0);
        List<Long> ids = new ArrayList<>(req.getUserIdsList());
        for (BackendData.UserRecord u : mData.users(ids)) {
            resp.addUsers(user(u, u.userId == me));
        }
        return resp.build().toByteArray();
    }

    /**
     * The seats of a voice channel's room: the users who took one (BackendData.roomSeats), each with its state;
     * the room has no host seat of its own.
     */
    private byte[] seatsPolling(ZYPartyBusinessPtlbuf.RequestLiveSeatsPolling req) {
        ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder resp = ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.newBuilder();
        for (java.util.Map.Entry<Long, Integer> seat : mData.roomSeats(String.valueOf(req.getLiveId())).entrySet()) {
            resp.addSeats(ZYPartyModelPtlbuf.liveSeat.newBuilder().setUserId(seat.getKey()).setState(seat.getValue()));
        }
        return resp.build().toByteArray();
    }

    /** rcode 0: the app is up to date; 1: data.json's update is newer than the head's clientVersion (with its url). */
    private byte[] checkVersion(ZYCommonBusinessPtlbuf.RequestCheckVersion req) {
        ZYCommonBusinessPtlbuf.ResponseCheckVersion.Builder resp = ZYCommonBusinessPtlbuf.ResponseCheckVersion.newBuilder();
        BackendData.UpdateRecord u = mData.update();
        if (u == null || u.versionCode <= req.getHead().getClientVersion()) {
            return resp.setRcode(0).build().toByteArray();
        }
        ZYCommonModelPtlbuf.update.Builder update = ZYCommonModelPtlbuf.update.newBuilder()
                .setUrl("http://127.0.0.1:" + LThriftServer.port() + "/download/" + u.file)
                .setVersion(either(u.version, "")).setMinVersion(u.minVersion)
                .setFeature(either(u.feature, "")).setForceFeature(either(u.forceFeature, ""));
        return resp.setRcode(1).setDialog(1).setUpdate(update).build().toByteArray();
    }

    /** rcode 0 with data.json's popup, its image at the HTTP endpoint's /images/; without one, no popup info. */
    private byte[] activityPopUp() {
        ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo.Builder resp =
                ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo.newBuilder().setRcode(0);
        BackendData.ActivityPopUpRecord p = mData.activityPopUp();
        if (p != null) {
            resp.setActivityPopUpInfo(ZYUserGrowingModelPtlbuf.ActivityPopUpInfo.newBuilder()
                    .setPopId(p.popId).setSkipTime(p.skipTime).setPopInterval(p.popInterval)
                    .setJumpRoute(either(p.jumpRoute, ""))
                    .setImage("http://127.0.0.1:" + LThriftServer.port() + "/images/" + p.image));
        }
        return resp.build().toByteArray();
    }

    private byte[] reportUser(Link link, ZYUserBusinessPtlbuf.RequestReportUser req) {
        long me = me(link, req.getHead());
        if (me == 0) {
            return ZYUserBusinessPtlbuf.ResponseReportUser.newBuilder().setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        mData.addReport(me, req.getUserId(), req.getReason(), req.getDetail());
        LongLinkServer.log("report from %d on %d: %s", me, req.getUserId(), req.getReason());
        return ZYUserBusinessPtlbuf.ResponseReportUser.newBuilder().setRcode(0).build().toByteArray();
    }

    private byte[] myWallet(Link link, ZYPartyBusinessPtlbuf.RequestMyWallet req) {
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return ZYPartyBusinessPtlbuf.ResponseMyWallet.newBuilder().setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        return ZYPartyBusinessPtlbuf.ResponseMyWallet.newBuilder().setRcode(0)
                .setWallet(ZYBasicModelPtlbuf.wallet.newBuilder().setCoin(u.coins)).build().toByteArray();
    }

    private byte[] coinProducts(ZYPaymentBusinessPtlbuf.RequestCoinProducts req) {
        ZYPaymentBusinessPtlbuf.ResponseCoinProducts.Builder resp = ZYPaymentBusinessPtlbuf.ResponseCoinProducts.newBuilder().setRcode(0);
        for (BackendData.CoinProductRecord p : mData.coinProducts()) {
            ZYPaymentModelPtlbuf.coinProduct.Builder product = ZYPaymentModelPtlbuf.coinProduct.newBuilder()
                    .setProduct(ZYPartyModelPtlbuf.product.newBuilder().setId(p.id).setName(either(p.name, ""))
                            .setCount(p.count).setFee(p.fee).setPrice(p.price).setRawData(""));
            if (p.payments != null) {
                for (int type : p.payments) {
                    product.addPayments(ZYPaymentModelPtlbuf.paymentMethod.newBuilder().setType(type));
                }
            }
            resp.addProducts(product);
        }
        return resp.build().toByteArray();
    }

    /** Freshtype 1: the first page; 2: the page after the one whose last id the app sends back as performanceId. */
    private byte[] transactionRecords(Link link, ZYPaymentBusinessPtlbuf.RequestTransactionRecords req) {
        ZYPaymentBusinessPtlbuf.ResponseTransactionRecords.Builder resp = ZYPaymentBusinessPtlbuf.ResponseTransactionRecords.newBuilder();
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        List<BackendData.TransactionRecord> all = u.transactions != null ? u.transactions : new ArrayList<BackendData.TransactionRecord>();
        int from = 0;
        if (req.getFreshType() == 2) {
            for (int i = 0; i < all.size(); i++) {
                if (String.valueOf(all.get(i).transactionId).equals(req.getPerformanceId())) {
                    from = i + 1;
                }
            }
        }
        int to = Math.min(all.size(), from + RECORDS_PAGE);
        for (BackendData.TransactionRecord t : all.subList(from, to)) {
            resp.addRecords(ZYPaymentModelPtlbuf.transactionRecord.newBuilder().setTransactionId(t.transactionId)
                    .setType(t.type).setAmount(t.amount).setContent(either(t.content, "")).setTime(t.time));
        }
        if (to > from) {
            resp.setPerformanceId(String.valueOf(all.get(to - 1).transactionId));
        }
        return resp.setRcode(0).setIsLastPage(to >= all.size() ? 1 : 0).build().toByteArray();
    }

    /** A user's signature (userId 0: mine); empty while none is saved. */
    private byte[] userSignature(Link link, ZYUserBusinessPtlbuf.RequestGetUserSignature req) {
        BackendData.UserRecord u = mData.user(req.getUserId() != 0 ? req.getUserId() : me(link, req.getHead()));
        if (u == null) {
            return ZYUserBusinessPtlbuf.ResponseGetUserSignature.newBuilder().setRcode(RCODE_FAILED).build().toByteArray();
        }
        return ZYUserBusinessPtlbuf.ResponseGetUserSignature.newBuilder().setRcode(0)
                .setSignature(ZYComuserModelPtlbuf.UserSignature.newBuilder().setContent(u.signature != null ? u.signature : ""))
                .build().toByteArray();
    }

    /** My signature saved (the app sends it as signature or as content). */
    private byte[] saveUserSignature(Link link, ZYUserBusinessPtlbuf.RequestSaveUserSignature req) {
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return ZYUserBusinessPtlbuf.ResponseSaveUserSignature.newBuilder().setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        u.signature = either(req.getSignature(), req.getContent());
        LongLinkServer.log("signature of user %d: %s", u.userId, u.signature);
        return ZYUserBusinessPtlbuf.ResponseSaveUserSignature.newBuilder().setRcode(0).build().toByteArray();
    }

    /** My teen setting: the teen mode is off; the real-name state is data.json's verifyStatus. */
    private byte[] teenSetting(Link link, ZYPartyBusinessPtlbuf.RequestGetTeenSetting req) {
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return ZYPartyBusinessPtlbuf.ResponseGetTeenSetting.newBuilder().build().toByteArray();
        }
        return ZYPartyBusinessPtlbuf.ResponseGetTeenSetting.newBuilder().setIsOpen(false)
                .setHadVerify(u.verifyStatus == 2).setVerifyStatus(u.verifyStatus).build().toByteArray();
    }

    /**
     * A user in a voice channel's room takes a seat (while one is free: the channel's seatAmount) or gives it up;
     * the seats polling shows the change. The answer has no fields: the app reads the room's seats again.
     */
    private byte[] liveGuestOperation(Link link, ZYPartyBusinessPtlbuf.RequestLiveGuestOperation req) {
        long uid = me(link, req.getHead());
        String room = String.valueOf(req.getLiveId());
        BackendData.ChannelRecord c = mData.voiceChannel(room);
        java.util.Map<Long, Integer> seats = mData.roomSeats(room);
        if (req.getOperation() == 1 && c != null && !seats.containsKey(uid) && seats.size() < c.seatAmount) {
            seats.put(uid, SEAT_STATE_MIC_ON);
            LongLinkServer.log("user %d took a seat in the room of channel %s", uid, room);
        } else if (req.getOperation() == 2 && seats.remove(uid) != null) {
            LongLinkServer.log("user %d gave up the seat in the room of channel %s", uid, room);
        }
        return ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation.newBuilder().build().toByteArray();
    }

    /** A user in a voice channel's room invites a user of the room to a seat; the clients get the invitation's push. */
    private byte[] inviteUserToSeat(Link link, ZYPartyBusinessPtlbuf.RequestInviteUserToSeat req) {
        ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat.Builder resp = ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat.newBuilder();
        String room = String.valueOf(req.getLiveId());
        long uid = me(link, req.getHead());
        if (!mData.roomUsers(room).contains(uid) || !mData.roomUsers(room).contains(req.getUserId())) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        inviteToSeat(mData, room, req.getUserId());
        return resp.setRcode(0).build().toByteArray();
    }

    /** Records an invitation of a user to a seat of a room and pushes it to the clients. */
    static int inviteToSeat(BackendData data, String room, long inviteeId) {
        synchronized (data) {
            if (!data.seatInvitations(room).contains(inviteeId)) {
                data.seatInvitations(room).add(inviteeId);
            }
        }
        LongLinkServer.log("user %d is invited to a seat in the room of channel %s", inviteeId, room);
        return LongLinkServer.push(OP_PUSH_INVITATION_OF_SEAT, ZYPartyBusinessPtlbuf.PushInvitationOfSeat.newBuilder().setRcode(0)
                .setSeatInvitation(ZYPartyModelPtlbuf.seatInvitation.newBuilder().setInviteeId(inviteeId)).build().toByteArray());
    }

    /** A user's comment in a voice channel's room: kept and pushed to the clients. The answer has no fields. */
    private byte[] sendLiveComment(Link link, ZYPartyBusinessPtlbuf.RequestSendLiveComment req) {
        liveComment(mData, String.valueOf(req.getLiveId()), me(link, req.getHead()), req.getContent());
        return ZYPartyBusinessPtlbuf.ResponseSendLiveComment.newBuilder().build().toByteArray();
    }

    /**
     * Keeps a user's comment in a room and pushes it, with the user's name and portrait, to the app's QuasaFen
     * engine, whose push handler takes the room's comments in.
     */
    static int liveComment(BackendData data, String room, long userId, String content) {
        ZYPartyModelPtlbuf.PartyCommentUser.Builder user = ZYPartyModelPtlbuf.PartyCommentUser.newBuilder().setId(userId);
        synchronized (data) {
            BackendData.UserRecord u = data.user(userId);
            if (u != null) {
                user.setName(either(u.nickname, "")).setPortrait(either(u.portrait, ""));
            }
            data.roomComments(room).add(userId + ": " + content);
        }
        LongLinkServer.log("user %d in the room of channel %s: %s", userId, room, content);
        long now = System.currentTimeMillis();
        return LongLinkServer.pushToEngine(OP_PUSH_LIVE_COMMENTS, ZYPartyBusinessPtlbuf.PushLiveComments.newBuilder()
                .addComments(ZYPartyModelPtlbuf.liveComment.newBuilder().setId(now).setContent(content).setCreateTime(now)
                        .setUser(user)).build().toByteArray());
    }

    /** The invited user answers: accepted, the user takes a seat while one is free. */
    private byte[] replySeatInvitation(Link link, ZYPartyBusinessPtlbuf.RequestReplySeatInvitation req) {
        long uid = me(link, req.getHead());
        String room = String.valueOf(req.getLiveId());
        BackendData.ChannelRecord c = mData.voiceChannel(room);
        java.util.Map<Long, Integer> seats = mData.roomSeats(room);
        if (mData.seatInvitations(room).remove(uid) && req.getAccept() && c != null && !seats.containsKey(uid)
                && seats.size() < c.seatAmount) {
            seats.put(uid, SEAT_STATE_MIC_ON);
            LongLinkServer.log("user %d took a seat in the room of channel %s, as invited", uid, room);
        }
        return ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.newBuilder().build().toByteArray();
    }

    /** The interest tags of the new-profile flow (data.json's interests). */
    private byte[] recommendInterests() {
        ZYUserBusinessPtlbuf.ResponseRecommendInterests.Builder resp =
                ZYUserBusinessPtlbuf.ResponseRecommendInterests.newBuilder().setRcode(0);
        for (String title : mData.interests()) {
            resp.addInterests(ZYUserBusinessPtlbuf.RecommendInterest.newBuilder().setTitle(title).setIcon(""));
        }
        return resp.build().toByteArray();
    }

    /** The interest tags I picked are kept with my account. */
    private byte[] reportInterests(Link link, ZYUserBusinessPtlbuf.RequestReportInterestResult req) {
        ZYUserBusinessPtlbuf.ResponseReportInterestResult.Builder resp =
                ZYUserBusinessPtlbuf.ResponseReportInterestResult.newBuilder();
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        u.interests = new ArrayList<>(req.getInterestsList());
        LongLinkServer.log("interests of user %d: %s", u.userId, u.interests);
        return resp.setRcode(0).build().toByteArray();
    }

    /** My profile tags as the tag page sends them (one string), kept with my account and given back in my user. */
    private byte[] saveUserTags(Link link, ZYUserBusinessPtlbuf.RequestSaveUserTags req) {
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return ZYUserBusinessPtlbuf.ResponseSaveUserTags.newBuilder().setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        u.tags = req.getTags();
        LongLinkServer.log("tags of user %d: %s", u.userId, u.tags);
        return ZYUserBusinessPtlbuf.ResponseSaveUserTags.newBuilder().setRcode(0).build().toByteArray();
    }

    /** My IM token, for IM5's login (Im5Backend); none without a session or an IM5 back end. */
    private byte[] imToken(Link link, ZYIMBusinessPtlbuf.RequestRongYunToken req) {
        ZYIMBusinessPtlbuf.ResponseRongYunToken.Builder resp = ZYIMBusinessPtlbuf.ResponseRongYunToken.newBuilder();
        long me = me(link, req.getHead());
        Im5Backend im5 = Im5Backend.running();
        if (me == 0 || im5 == null) {
            return resp.setRcode(me == 0 ? RCODE_NO_SESSION : RCODE_FAILED).build().toByteArray();
        }
        return resp.setRcode(0).setRongYunToken(im5.token(me)).build().toByteArray();
    }

    /** A user's voice card (mine without a user id); a user without one gets none, an unknown user rcode 1. */
    private byte[] userVoiceCard(Link link, ZYUserBusinessPtlbuf.RequestUserVoiceCard req) {
        ZYUserBusinessPtlbuf.ResponseUserVoiceCard.Builder resp = ZYUserBusinessPtlbuf.ResponseUserVoiceCard.newBuilder();
        BackendData.UserRecord u = mData.user(req.getUserId() != 0 ? req.getUserId() : me(link, req.getHead()));
        if (u == null || u.voiceCard == null) {
            return resp.setRcode(u == null ? RCODE_FAILED : 0).build().toByteArray();
        }
        BackendData.VoiceCardRecord c = u.voiceCard;
        ZYSouncardModelPtlbuf.userVoiceCard.Builder card = ZYSouncardModelPtlbuf.userVoiceCard.newBuilder()
                .setScore(c.score).setTone(either(c.tone, "")).setMessage(either(c.message, "")).setVoiceUrl(either(c.voiceUrl, ""));
        if (c.tags != null) card.addAllTags(c.tags);
        return resp.setRcode(0).setCard(card).build().toByteArray();
    }

    /** The other users' voice cards that I have neither enjoyed nor passed, in one page. */
    private byte[] recommendVoiceCards(Link link, ZYSoundpairBusinessPtlbuf.RequestRecommendVoiceCards req) {
        ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards.Builder resp = ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards.newBuilder();
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        if (me == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        for (BackendData.UserRecord u : mData.allUsers()) {
            if (u != me && u.voiceCard != null && !me.enjoys.contains(u.userId) && !me.passed.contains(u.userId)) {
                resp.addVoiceCards(ZYSouncardModelPtlbuf.voiceCard.newBuilder().setUser(user(u, false))
                        .setTrackUrl(either(u.voiceCard.voiceUrl, ""))
                        .setDescTags(u.voiceCard.tags != null ? String.join(",", u.voiceCard.tags) : ""));
            }
        }
        return resp.setRcode(0).setPerformanceId("1").setIsLastPage(true).build().toByteArray();
    }

    /** My enjoy of a user's voice card: rcode 1 when that user enjoyed mine too (a match), else 0; an unknown user: 2. */
    private byte[] enjoy(Link link, ZYSoundpairBusinessPtlbuf.RequestEnjoy req) {
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        BackendData.UserRecord u = mData.user(req.getUserId());
        if (me == null || u == null) {
            return ZYSoundpairBusinessPtlbuf.ResponseEnjoy.newBuilder().setRcode(me == null ? RCODE_NO_SESSION : 2).build().toByteArray();
        }
        if (!me.enjoys.contains(u.userId)) me.enjoys.add(u.userId);
        boolean match = u.enjoys.contains(me.userId);
        LongLinkServer.log("user %d enjoys %d%s", me.userId, u.userId, match ? ": a match" : "");
        return ZYSoundpairBusinessPtlbuf.ResponseEnjoy.newBuilder().setRcode(match ? 1 : 0).build().toByteArray();
    }

    private byte[] dislike(Link link, ZYSoundpairBusinessPtlbuf.RequestDisLike req) {
        BackendData.UserRecord me = mData.user(me(link, req.getHead()));
        if (me == null) {
            return ZYSoundpairBusinessPtlbuf.ResponseDisLike.newBuilder().setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        if (!me.passed.contains(req.getUserId())) me.passed.add(req.getUserId());
        return ZYSoundpairBusinessPtlbuf.ResponseDisLike.newBuilder().setRcode(0).build().toByteArray();
    }

    private static ZYComuserModelPtlbuf.user user(BackendData.UserRecord u, boolean withPhone) {
        ZYComuserModelPtlbuf.user.Builder b = ZYComuserModelPtlbuf.user.newBuilder()
                .setUserId(u.userId)
                .setGender(u.gender)
                .setAge(u.age)
                .setStatus(u.status)
                .setHeight(u.height)
                .setIsDefaultPortrait(u.isDefaultPortrait);
        if (u.nickname != null) b.setNickname(u.nickname);
        if (u.name != null) b.setName(u.name);
        if (u.birthday != null) b.setBirthday(u.birthday);
        if (u.constellation != null) b.setConstellation(u.constellation);
        if (u.country != null) b.setCountry(u.country);
        if (u.province != null) b.setProvince(u.province);
        if (u.city != null) b.setCity(u.city);
        if (u.job != null) b.setJob(u.job);
        if (u.company != null) b.setCompany(u.company);
        if (u.school != null) b.setSchool(u.school);
        if (u.tags != null) b.setTags(u.tags);
        if (u.portrait != null) b.setPortrait(u.portrait);
        if (u.cardImage != null) b.setCardImage(u.cardImage);
        if (u.band != null) b.setBand(u.band);
        if (withPhone && u.phone != null) b.setPhone(u.phone);
        return b.build();
    }

    /** Every party room, its owner's name on its card. */
    private byte[] recommendPartyList() {
        ZYPartyBusinessPtlbuf.ResponseRecommendPartyList.Builder resp = ZYPartyBusinessPtlbuf.ResponseRecommendPartyList.newBuilder().setRcode(0);
        for (BackendData.PartyRecord p : mData.parties()) {
            BackendData.UserRecord owner = mData.user(p.ownerId);
            resp.addPartyList(ZYPartyModelPtlbuf.PartyRecommendMediaCard.newBuilder().setPartyId(p.partyId)
                    .setUserName(owner != null ? either(owner.nickname, "") : "").setPortrait(""));
        }
        return resp.build().toByteArray();
    }

    /** A room's name, introduce and owner; open (status 1), in the mode with guest seats. */
    private byte[] partyBaseInfo(ZYPartyBusinessPtlbuf.RequestPartyBaseInfo req) {
        ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo.Builder resp = ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo.newBuilder();
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (p == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        ZYPartyModelPtlbuf.PartyBaseInfo.Builder info = ZYPartyModelPtlbuf.PartyBaseInfo.newBuilder().setPartyId(p.partyId)
                .setName(either(p.name, "")).setIntroduce(either(p.introduce, ""));
        BackendData.UserRecord owner = mData.user(p.ownerId);
        if (owner != null) {
            info.setPartyOwner(user(owner, false));
        }
        return resp.setRcode(0).setShouldClose(false).setPartyStatus(1).setPartyBaseInfo(info)
                .setPartyRoomMode(PARTY_MODE_SEATS).build().toByteArray();
    }

    /** The room's state, and the manager role (2) for a manager of it. */
    private byte[] partyMainData(Link link, ZYPartyBusinessPtlbuf.RequestPartyMainDataPolling req) {
        ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling.Builder resp = ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling.newBuilder();
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (p == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        if (p.managers != null && p.managers.contains(me(link, req.getHead()))) {
            resp.addRolesList(2);
        }
        return resp.setRcode(0).setShouldClose(false).setPartyStatus(1).setPartyRoomMode(PARTY_MODE_SEATS).build().toByteArray();
    }

    /** The owner on the host seat, the guest seats in order: a user with the mic on, or free. */
    private byte[] partySeats(ZYPartyBusinessPtlbuf.RequestSeatInfoPolling req) {
        ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling.Builder resp = ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling.newBuilder();
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (p == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        resp.setRcode(0).setHostSeat(ZYPartyModelPtlbuf.PartySeat.newBuilder().setSeat(0).setRoomHost(true)
                .setUniqueId(1).setUserId(p.ownerId).setState(SEAT_STATE_MIC_ON));
        for (int i = 0; i < p.seats.size(); i++) {
            long userId = p.seats.get(i);
            resp.addSeats(ZYPartyModelPtlbuf.PartySeat.newBuilder().setSeat(i + 1).setUniqueId(i + 2)
                    .setUserId(userId).setState(userId != 0 ? SEAT_STATE_MIC_ON : PARTY_SEAT_EMPTY));
        }
        return resp.build().toByteArray();
    }

    /** The comments after those the performanceId (a count) says the app has, not zipped. */
    private byte[] partyComments(ZYPartyBusinessPtlbuf.RequestPartyLatestCommentsPolling req) {
        ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling.Builder resp = ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling.newBuilder();
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (p == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        int seen = req.getPerformanceId().matches("\\d+") ? Integer.parseInt(req.getPerformanceId()) : 0;
        ZYPartyModelPtlbuf.ResponsePartyCommentsData.Builder data = ZYPartyModelPtlbuf.ResponsePartyCommentsData.newBuilder();
        for (BackendData.CommentRecord c : p.comments.subList(Math.min(seen, p.comments.size()), p.comments.size())) {
            ZYPartyModelPtlbuf.PartyCommentUser.Builder from = ZYPartyModelPtlbuf.PartyCommentUser.newBuilder().setId(c.userId);
            BackendData.UserRecord u = mData.user(c.userId);
            if (u != null) {
                from.setName(either(u.nickname, "")).setGender(u.gender).setAge(u.age).setPortrait(either(u.portrait, ""));
            }
            data.addPartyComments(ZYPartyModelPtlbuf.PartyComment.newBuilder().setId(c.id).setType(0)
                    .setContent(c.content).setUser(from));
        }
        return resp.setRcode(0).setWrapper(ZYPartyModelPtlbuf.ResponsePartyCommentsWrapper.newBuilder().setZipFormat(0)
                .setRawData(data.build().toByteString())).setPerformanceId(String.valueOf(p.comments.size())).build().toByteArray();
    }

    private byte[] sendPartyComment(Link link, ZYPartyBusinessPtlbuf.RequestSendPartyComment req) {
        ZYPartyBusinessPtlbuf.ResponseSendPartyComment.Builder resp = ZYPartyBusinessPtlbuf.ResponseSendPartyComment.newBuilder();
        long me = me(link, req.getHead());
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (me == 0 || p == null) {
            return resp.setRcode(me == 0 ? RCODE_NO_SESSION : RCODE_FAILED).build().toByteArray();
        }
        LongLinkServer.log("party %d: comment from %d, %s", p.partyId, me, req.getContent());
        return resp.setRcode(0).setCommentId(mData.addPartyComment(p, me, req.getContent()).id).build().toByteArray();
    }

    /** The users banned from commenting in the room, in one last page. */
    private byte[] partyCommentBans(ZYPartyBusinessPtlbuf.RequestPartyCommentBanList req) {
        ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList.Builder resp = ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList.newBuilder();
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (p == null) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        for (long userId : p.commentBans) {
            BackendData.UserRecord u = mData.user(userId);
            if (u != null) {
                resp.addBanList(ZYPartyModelPtlbuf.PartyGeneralUser.newBuilder().setUser(user(u, false)));
            }
        }
        return resp.setRcode(0).setPerformanceId("").setLastPage(true).setCount(resp.getBanListCount()).build().toByteArray();
    }

    /** A manager or the owner bans or unbans a user's comments. */
    private byte[] partyCommentBan(Link link, ZYPartyBusinessPtlbuf.RequestOperationPartyCommentBan req) {
        ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan.Builder resp = ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan.newBuilder();
        long me = me(link, req.getHead());
        BackendData.PartyRecord p = mData.party(req.getPartyId());
        if (p == null || me != p.ownerId && !p.managers.contains(me)) {
            return resp.setRcode(RCODE_FAILED).build().toByteArray();
        }
        p.commentBans.remove(req.getUserId());
        if (req.getBan()) {
            p.commentBans.add(req.getUserId());
        }
        LongLinkServer.log("party %d: %d sets the comment ban of %d to %s", p.partyId, me, req.getUserId(), req.getBan());
        return resp.setRcode(0).build().toByteArray();
    }

    /** One group of data.json's partyGifts, not zipped. */
    private byte[] partyGiftGroup() {
        ZYPartyModelPtlbuf.PartyGiftGroup.Builder group = ZYPartyModelPtlbuf.PartyGiftGroup.newBuilder().setGroupId(1).setTitle("Gifts");
        for (BackendData.GiftRecord g : mData.partyGifts()) {
            group.addGifts(ZYPartyModelPtlbuf.PartyGiftProduct.newBuilder().setProductId(g.productId).setName(g.name)
                    .setPrice(g.price).setValue(g.price).setCover("").setGiftCount(1));
        }
        return ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup.newBuilder().setRcode(0)
                .setGiftGroupsData(ZYPartyModelPtlbuf.PartyGeneralData.newBuilder().setFormat(0)
                        .setData(ZYPartyModelPtlbuf.PartyGiftGroups.newBuilder().addGroups(group).build().toByteString()))
                .build().toByteArray();
    }

    /** rcode 0 and the wallet after the gifts' price is taken from the giver's coins; 1 and the wallet when they are too few. */
    private byte[] partyGiveGift(Link link, ZYPartyBusinessPtlbuf.RequestPartyGiveGift req) {
        ZYPartyBusinessPtlbuf.ResponsePartyGiveGift.Builder resp = ZYPartyBusinessPtlbuf.ResponsePartyGiveGift.newBuilder();
        BackendData.UserRecord u = mData.user(me(link, req.getHead()));
        if (u == null) {
            return resp.setRcode(RCODE_NO_SESSION).build().toByteArray();
        }
        int price = 0;
        for (ZYPartyModelPtlbuf.PartyProductCount count : req.getProductIdCountListList()) {
            for (BackendData.GiftRecord g : mData.partyGifts()) {
                price += g.productId == count.getProductId() ? g.price * Math.max(count.getCount(), 1) : 0;
            }
        }
        if (price > u.coins) {
            return resp.setRcode(1).setWallet(ZYBasicModelPtlbuf.wallet.newBuilder().setCoin(u.coins)).build().toByteArray();
        }
        u.coins -= price;
        LongLinkServer.log("party %d: gift from %d to %d, %d coins", req.getPartyId(), u.userId, req.getTargetUserId(), price);
        return resp.setRcode(0).setWallet(ZYBasicModelPtlbuf.wallet.newBuilder().setCoin(u.coins))
                .setGiftEffect(ZYPartyModelPtlbuf.PartyGiftEffect.newBuilder().setPartyId(req.getPartyId())
                        .setSenderId(u.userId).setReceiverId(req.getTargetUserId()).setScene(req.getScene())
                        .setTimestamp(System.currentTimeMillis()))
                .build().toByteArray();
    }
}
