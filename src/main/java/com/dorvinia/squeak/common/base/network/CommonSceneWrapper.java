/*
 * Creates the app's network request scenes from one shared instance and returns each one wrapped
 * as a SceneHelper by the inherited create(). Many methods wrap a dedicated IT*Scene or a scene
 * built by the caller. The payment, party, user, IM, phone-status and app-check requests instead
 * build a protobuf request here, stamp it with the head from PbHeadHelper, and pass it to
 * ITGeneralNetScene together with a numeric op code, a boolean flag and an anonymous
 * ITServerPacket. That packet's read parses the reply bytes into pbResp and returns its rcode, or
 * -1 when parsing throws. Callers such as the upload engine call asObservable on the result and
 * subscribe.
 */
package com.dorvinia.squeak.common.base.network;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.pay.order.request.ITRequestBuyScene;
import com.dorvinia.lizhifm.pay.order.request.ITRequestOrderQueryScene;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;
import com.dorvinia.squeak.common.base.network.cdn.DnsParseResult;
import com.dorvinia.squeak.common.base.network.cdn.CdnDNSListener;
import com.dorvinia.squeak.common.base.network.cdn.ResultParseListener;
import com.dorvinia.squeak.common.base.network.scene.ITAsyncUploadScene;
import com.dorvinia.squeak.common.base.network.scene.ITBindAndPhoneLoginScene;
import com.dorvinia.squeak.common.base.network.scene.ITBindPhoneScene;
import com.dorvinia.squeak.common.base.network.scene.ITCheckVersionScene;
import com.dorvinia.squeak.common.base.network.scene.ITLoginScene;
import com.dorvinia.squeak.common.base.network.scene.ITLogoutScene;
import com.dorvinia.squeak.common.base.network.scene.ITPhoneLoginScene;
import com.dorvinia.squeak.common.base.network.scene.ITRegisterScene;
import com.dorvinia.squeak.common.base.network.scene.ITRequestAppConfigScene;
import com.dorvinia.squeak.common.base.network.scene.ITRequestH5ParamsScene;
import com.dorvinia.squeak.common.base.network.scene.ITRequestH5VerifySignScene;
import com.dorvinia.squeak.common.base.network.scene.ITRequestResultParseScene;
import com.dorvinia.squeak.common.base.network.scene.ITResourceScene;
import com.dorvinia.squeak.common.base.network.scene.ITSendSMSCodeScene;
import com.dorvinia.squeak.common.base.network.scene.ITUpdatePushTokenScene;
import com.dorvinia.squeak.common.base.utils.network.ITGeneralNetScene;
import com.dorvinia.squeak.common.base.weex.network.scene.QuasaFenWeexScene;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUploadBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class CommonSceneWrapper extends BaseSceneWrapper {
    /**
     * Private, so the only instance is the one made by the holder class.
     */
    private CommonSceneWrapper() {
    }

    /**
     * The JVM initializes the holder on the first getInstance call, which makes creation lazy and
     * thread-safe without explicit locking.
     */
    private static class CommonSceneWrapperInstance {
        private static final CommonSceneWrapper INSTANCE = new CommonSceneWrapper();
    }

    public static CommonSceneWrapper getInstance() {
        return CommonSceneWrapperInstance.INSTANCE;
    }


    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckVersion> sendITCheckVersionScene(int policy) {
        // The dedicated-scene methods pass their arguments to the scene's constructor; the request
        // is built inside that scene class, not here.
        return create(new ITCheckVersionScene(policy));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindPhone> sendITBindPhoneScene(String phoneNum, String
            smsCode) {
        return create(new ITBindPhoneScene(phoneNum, smsCode));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseLogin> sendITLoginScene(String account, String password, int
            platform, BindPlatform bindPlatform) {
        return create(new ITLoginScene(account, password, platform, bindPlatform));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseLogout> sendITLogoutScene() {
        return create(new ITLogoutScene());
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseRegister> sendITRegisterScene(String account, String
            password, int platform, BindPlatform bindPlatform, String extraText, String secretText) {
        return create(new ITRegisterScene(account, password, platform, bindPlatform, extraText,
                secretText));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseAppConfig> sendITRequestAppConfigScene(String pkg, long
            configId) {
        return create(new ITRequestAppConfigScene(pkg, configId));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseResultParse> sendITRequestResultParseScene(DnsParseResult cdnDNS,
                                                                          ByteString requestMessage, ResultParseListener
                                                                                  resultParseListener) {
        // The DNS parse result, the raw request bytes and the listener all go into the scene
        // unchanged.
        return create(new ITRequestResultParseScene(cdnDNS, requestMessage, resultParseListener));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> sendITSendSMSCodeScene(String phoneNumber, String
            extraText, String secretText, int type) {
        return create(new ITSendSMSCodeScene(phoneNumber, extraText, secretText, type));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseResource> sendITResourceScene(String bucket, CdnDNSListener cdnDNSListener) {
        return create(new ITResourceScene(bucket, cdnDNSListener));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseResultParse> sendRequestResultParseScene(DnsParseResult
                                                                                cdnDNS, ByteString requestMessage, ResultParseListener resultParseListener) {
        // Builds the same ITRequestResultParseScene from the same three arguments as
        // sendITRequestResultParseScene, so the two calls give equivalent scenes.
        return create(new ITRequestResultParseScene(cdnDNS, requestMessage, resultParseListener));
    }

    public SceneHelper<ZYUploadBusinessPtlbuf.ResponseAsyncUpload> sendITAsyncUploadScene(BaseUpload absUpload, int
            relationType, boolean force) {
        // relationType and force go to the scene as given; LZUploadEngine passes 0 with false for
        // an upload, and 2 with its delete flag for a cancel.
        return create(new ITAsyncUploadScene(absUpload, relationType, force));
    }

    public SceneHelper sendQuasaFenWeexScene(QuasaFenWeexScene scene) {
        // Returns a raw SceneHelper because the caller builds the scene, so the response type is
        // not checked at compile time.
        return create(scene);
    }

    public SceneHelper<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> sendITUpdatePushTokenScene(int key, int pushAppType, String token, String pushId) {
        return create(new ITUpdatePushTokenScene(key, pushAppType, token, pushId));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5Params> sendITRequestH5ParamsScene(String url) {
        return create(new ITRequestH5ParamsScene(url));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> sendITRequestH5VerifySign(String url, String udid, String sign, String extraData) {
        return create(new ITRequestH5VerifySignScene(url, udid, sign, extraData));
    }

    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseCoinProducts> sendITRequestCoinProducts() {
        ZYPaymentBusinessPtlbuf.RequestCoinProducts.Builder builder = ZYPaymentBusinessPtlbuf.RequestCoinProducts.newBuilder();
        // Each general-scene request built here sets the common head first, read from PbHeadHelper
        // at call time.
        builder.setHead(PbHeadHelper.getPbHead());
        // Supported payment and performance id are fixed here, so callers cannot choose either
        // value.
        builder.setSupportedPayment(2);
        builder.setPerformanceId("");
        return create(new ITGeneralNetScene<ZYPaymentBusinessPtlbuf.ResponseCoinProducts>(24576, false, builder, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseCoinProducts>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    // When parseFrom throws on malformed bytes, the assignment is skipped, pbResp
                    // keeps its earlier value and read returns -1.
                    pbResp = ZYPaymentBusinessPtlbuf.ResponseCoinProducts.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    /**
     * The caller builds the ITRequestBuyScene itself, and it is passed through unchanged.
     */
    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseBuy> sendITRequestBuy(ITRequestBuyScene scene){
        return create(scene);
    }


    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseOrderQuery> sendITRequestOrderQuery(ITRequestOrderQueryScene scene) {
        // Unlike the buy call, the caller's scene only carries orderId, timeStamp, payment and
        // payResult, which are copied into a new request sent through ITGeneralNetScene.
        ZYPaymentBusinessPtlbuf.RequestOrderQuery.Builder builder = ZYPaymentBusinessPtlbuf.RequestOrderQuery.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setOrderId(scene.orderId);
        builder.setTimeStamp(scene.timeStamp);
        builder.setPayment(scene.payment);
        builder.setPayResult(scene.payResult);

        return create(new ITGeneralNetScene<ZYPaymentBusinessPtlbuf.ResponseOrderQuery>(24579, true, builder, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseOrderQuery>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYPaymentBusinessPtlbuf.ResponseOrderQuery.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));

    }

    /**
     * 获取我的钱包
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseMyWallet> sendITRequestMyWallet(){
        // The wallet request carries only the common head.
        ZYPartyBusinessPtlbuf.RequestMyWallet.Builder builder = ZYPartyBusinessPtlbuf.RequestMyWallet.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        return create(new ITGeneralNetScene<ZYPartyBusinessPtlbuf.ResponseMyWallet>(22292, true, builder, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseMyWallet>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYPartyBusinessPtlbuf.ResponseMyWallet.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    /**
     * 获取交易流水
     * @param performanceId
     * @param isRefresh
     */
    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords> sendITRequestTransactionRecords(String performanceId, boolean isRefresh){
        ZYPaymentBusinessPtlbuf.RequestTransactionRecords.Builder builder = ZYPaymentBusinessPtlbuf.RequestTransactionRecords.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // Type 1 and transaction type 0 are sent on every call.
        builder.setType(1);
        builder.setTransactionType(0);
        // Protobuf string setters throw NullPointerException on null, so performanceId must not be
        // null.
        builder.setPerformanceId(performanceId);
        // For example, isRefresh true sends fresh type 1, while a call with false sends fresh type
        // 2.
        if (isRefresh) {
            builder.setFreshType(1);
        }else{
            // load more
            builder.setFreshType(2);
        }
        return create(new ITGeneralNetScene<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords>(24580, false, builder, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYPaymentBusinessPtlbuf.ResponseTransactionRecords.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    /**
     * 举报一个派对
     * @param partyId
     * @param reason
     * @param detail
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseReportParty> sendITRequestReportParty(long partyId, String reason, String detail){
        ZYPartyBusinessPtlbuf.RequestReportParty.Builder builder = ZYPartyBusinessPtlbuf.RequestReportParty.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // partyId is sent as given; reason and detail must not be null, because the protobuf
        // setters reject null.
        builder.setPartyId(partyId);
        builder.setReason(reason);
        builder.setDetail(detail);
        return create(new ITGeneralNetScene<ZYPartyBusinessPtlbuf.ResponseReportParty>(22293, true, builder, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseReportParty>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYPartyBusinessPtlbuf.ResponseReportParty.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    /**
     * 请求userinfo
     * @param userIds
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfos> sendITRequestUserInfos(List<Long> userIds) {
        ZYUserBusinessPtlbuf.RequestUserInfos.Builder builder = ZYUserBusinessPtlbuf.RequestUserInfos.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // addAllUserIds throws on a null list or a null element; an empty list gives a request
        // with no ids.
        builder.addAllUserIds(userIds);
        // This request passes false for the flag, as do the coin product, transaction record,
        // sensitive word, phone-status and app-check requests; the order query, wallet and report
        // requests pass true.
        return create(new ITGeneralNetScene<ZYUserBusinessPtlbuf.ResponseUserInfos>(21264, false, builder, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfos>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYUserBusinessPtlbuf.ResponseUserInfos.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    /**
     * 请求敏感字
     * @param performanceId
     */
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseSensitiveWords> sendITRequestSensitiveWords(String performanceId) {
        ZYIMBusinessPtlbuf.RequestSensitiveWords.Builder builder = ZYIMBusinessPtlbuf.RequestSensitiveWords.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        return create(new ITGeneralNetScene<ZYIMBusinessPtlbuf.ResponseSensitiveWords>(22022, false, builder, new ITServerPacket<ZYIMBusinessPtlbuf.ResponseSensitiveWords>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    // Reply bytes are read as ResponseSensitiveWords; a malformed reply makes read
                    // return -1.
                    pbResp = ZYIMBusinessPtlbuf.ResponseSensitiveWords.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> sendITRequestPhoneLogin(String phoneNum, String smsCode, int accountPlatform) {
        // Phone login and bind-and-login use dedicated scene classes, so their requests are built
        // there.
        return create(new ITPhoneLoginScene(phoneNum, smsCode, accountPlatform));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin> sendITRequestRequestBindAndPhoneLogin(String phoneNumber, String smsCode, int bindPlatform) {
        return create(new ITBindAndPhoneLoginScene(phoneNumber, smsCode, bindPlatform));
    }

    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus> sendITRequestQueryPhoneStatus(String phoneNum, int platform) {
        ZYCommonBusinessPtlbuf.RequestQueryPhoneStatus.Builder builder = ZYCommonBusinessPtlbuf.RequestQueryPhoneStatus.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // phoneNum must not be null, because the protobuf setter rejects null; platform is sent as
        // given.
        builder.setPhoneNumber(phoneNum);
        builder.setPlatform(platform);

        return create(new ITGeneralNetScene<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus>(20501, false, builder, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus.parseFrom(bytes);
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }

    /**
     * 拉取鉴权列表
     * @param platformValue
     * @param soVersion
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckApps> sendITRequestCheckApps(int platformValue, String soVersion) {

        ZYCommonBusinessPtlbuf.RequestCheckApps.Builder builder = ZYCommonBusinessPtlbuf.RequestCheckApps.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setPlatform(platformValue);
        // soVersion is a string field, so a null value throws in setSoVersion.
        builder.setSoVersion(soVersion);

        return create(new ITGeneralNetScene<ZYCommonBusinessPtlbuf.ResponseCheckApps>(20492, false, builder, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseCheckApps>() {
            @Override
            public int read(byte[] bytes) {
                try {
                    pbResp = ZYCommonBusinessPtlbuf.ResponseCheckApps.parseFrom(bytes);
                    // Logs the rcode after each successful parse before returning it; a failed
                    // parse logs the exception instead.
                    Ln.d("sendITRequestCheckApps read " + pbResp.getRcode());
                    return pbResp.getRcode();
                } catch (Exception e) {
                    Ln.d(e);
                    return -1;
                }
            }
        }));
    }
}
