/*
 * Builds the app's protobuf request messages and wraps each one in a scene that the inherited
 * create call turns into a typed SceneHelper. A single shared instance is reached through
 * getInstance. Most methods follow one pattern: make a builder, attach a fresh common header from
 * RequestHeaderFactory, copy the arguments into fields, and pair the builder with an anonymous
 * ITServerPacket. That packet's read parses the reply bytes, keeps the parsed message in pbResp
 * and returns the reply's rcode, or -1 when parsing throws. The remaining methods pass their
 * arguments to dedicated scene classes, such as the login, bind, CDN and H5 scenes, which do their
 * own building.
 */
package com.dorvinia.squeak.common.base.network;

import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.squeak.base.base.models.bean.scenedata.SendSMSWayType;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.common.base.network.cdn.CdnDNSListener;
import com.dorvinia.squeak.common.base.network.cdn.DnsParseResult;
import com.dorvinia.squeak.common.base.network.cdn.ResultParseListener;
import com.dorvinia.squeak.common.base.network.cdnconfig.AppConfigScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.BindAndPhoneLoginScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.BindPhoneScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.CdnDnsResultScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.CheckVersionScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.H5ParamsScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.H5VerifySignScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.LogoutScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.PhoneLoginScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.ResourceScene;
import com.dorvinia.squeak.common.base.network.cdnconfig.UpdatePushTokenScene;
import com.dorvinia.squeak.common.base.utils.net.NetScene;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every call builds a new builder, header and scene, so concurrent
 * callers do not share request objects through this class.
 */
public class NetworkScenes extends BaseSceneWrapper {

    /**
     * Returns the holder's single instance. The holder class is only initialised on first access,
     * and the JVM's class-initialisation rules make that lazy creation thread-safe without
     * explicit locking.
     */
    public static NetworkScenes getInstance() {
        BlockTracer2.enter(67627);
        NetworkScenes networkScenes = InstanceHolder.instance;
        BlockTracer2.exit(67627);
        return networkScenes;
    }

    /**
     * Lazy-holder idiom: the nested class is loaded only when getInstance first touches it, so the
     * NetworkScenes instance is not built at outer-class load time.
     */
    private static class InstanceHolder {
        /**
         * Created once during class initialisation of the holder; being static final, every later
         * getInstance call sees this same object.
         */
        private static final NetworkScenes instance = new NetworkScenes();
    }

    /**
     * Private so that getInstance's holder is the only way to obtain an instance.
     */
    private NetworkScenes() {
    }
    /**
     * Sends code, type and oneLink with op 22529. Strings go straight into protobuf setters, which
     * throw NullPointerException on null, so callers must pass non-null code and oneLink (an empty
     * string is fine).
     */
    public SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration> requestInviteeCompletedRegistration(String code, int type, String oneLink) {
        BlockTracer2.enter(67675);
        ZYUserGrowingBusinessPtlbuf.RequestInviteeCompletedRegistration.Builder pbReq = ZYUserGrowingBusinessPtlbuf.RequestInviteeCompletedRegistration.newBuilder();
        // The header is built at call time, so a helper created earlier carries the header values
        // from when it was created, not from when it is used.
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setOneLink(oneLink);
        pbReq.setType(type);
        pbReq.setCode(code);
        // The scene pairs the builder with a packet parser for the matching response type; the
        // same builder/parser shape repeats in every inline method below, differing only in op
        // number, fields and message types.
        SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration> helper = create(new NetScene<>(22529, true, pbReq, new ITServerPacket<ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(64108);
                try {
                    ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration result = ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration.parseFrom(data);
                    // Assigned only after parseFrom succeeds, so a failed parse leaves pbResp as
                    // it was rather than holding a half-built message.
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(64108);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                // The tracer exit is repeated on both return paths so enter and exit stay paired;
                // a new early return added to a read method needs its own exit call before it.
                BlockTracer2.exit(64108);
                return -1;
            }
        }));
        BlockTracer2.exit(67675);
        return helper;
    }

    /**
     * Header-only request with op 20515; there are no arguments, so the only thing that varies
     * between calls is the header built at call time.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseIpAreaList> requestIpAreaList() {
        BlockTracer2.enter(67666);
        ZYCommonBusinessPtlbuf.RequestIpAreaList.Builder pbReq = ZYCommonBusinessPtlbuf.RequestIpAreaList.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseIpAreaList> helper = create(new NetScene<>(20515, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseIpAreaList>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(50254);
                try {
                    ZYCommonBusinessPtlbuf.ResponseIpAreaList result = ZYCommonBusinessPtlbuf.ResponseIpAreaList.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(50254);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(50254);
                return -1;
            }
        }));
        BlockTracer2.exit(67666);
        return helper;
    }

    /**
     * Carries basePubKey and clientCheck with op 24581; basePubKey must be non-null because
     * protobuf string setters reject null, while clientCheck is sent as given, including 0.
     */
    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseKylinIAPReceiptCheck> requestKylinIapReceiptCheck(String basePubKey, int clientCheck) {
        BlockTracer2.enter(67650);
        ZYPaymentBusinessPtlbuf.RequestKylinIAPReceiptCheck.Builder pbReq = ZYPaymentBusinessPtlbuf.RequestKylinIAPReceiptCheck.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setBasePubKey(basePubKey);
        pbReq.setClientCheck(clientCheck);
        SceneHelper<ZYPaymentBusinessPtlbuf.ResponseKylinIAPReceiptCheck> helper = create(new NetScene<>(24581, false, pbReq, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseKylinIAPReceiptCheck>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(68881);
                try {
                    ZYPaymentBusinessPtlbuf.ResponseKylinIAPReceiptCheck result = ZYPaymentBusinessPtlbuf.ResponseKylinIAPReceiptCheck.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(68881);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(68881);
                return -1;
            }
        }));
        BlockTracer2.exit(67650);
        return helper;
    }

    /**
     * Header-only request with op 22292 whose reply is parsed as ResponseMyWallet; its rcode, or
     * -1 on a parse failure, is what read hands back.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseMyWallet> requestMyWallet() {
        BlockTracer2.enter(67651);
        ZYPartyBusinessPtlbuf.RequestMyWallet.Builder pbReq = ZYPartyBusinessPtlbuf.RequestMyWallet.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseMyWallet> helper = create(new NetScene<>(22292, true, pbReq, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseMyWallet>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(75955);
                try {
                    ZYPartyBusinessPtlbuf.ResponseMyWallet result = ZYPartyBusinessPtlbuf.ResponseMyWallet.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(75955);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(75955);
                return -1;
            }
        }));
        BlockTracer2.exit(67651);
        return helper;
    }

    /**
     * Delegates to the PhoneLoginScene overload taking (int, String, int); Java picks it over the
     * (String, String, int) one used by requestPhoneLoginByPhone purely by the first argument's
     * type.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> requestPhoneLoginByType(int type, String token, int tokenType) {
        BlockTracer2.enter(67657);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> helper = create(new PhoneLoginScene(type, token, tokenType));
        BlockTracer2.exit(67657);
        return helper;
    }

    /**
     * Uses the (String, String, int) PhoneLoginScene constructor; both login methods return the
     * same ResponsePhoneLogin helper type, so callers can treat the replies alike.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> requestPhoneLoginByPhone(String phone, String code, int type) {
        BlockTracer2.enter(67658);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> helper = create(new PhoneLoginScene(phone, code, type));
        BlockTracer2.exit(67658);
        return helper;
    }

    /**
     * Sends the phone number and type with op 20501; the phone string is set without an emptiness
     * check, so an empty phone is sent as an empty field and a null one throws before any scene
     * exists.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus> queryPhoneStatus(String phone, int type) {
        BlockTracer2.enter(67660);
        ZYCommonBusinessPtlbuf.RequestQueryPhoneStatus.Builder pbReq = ZYCommonBusinessPtlbuf.RequestQueryPhoneStatus.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPhone(phone);
        pbReq.setType(type);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus> helper = create(new NetScene<>(20501, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(75226);
                try {
                    ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus result = ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(75226);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(75226);
                return -1;
            }
        }));
        BlockTracer2.exit(67660);
        return helper;
    }

    /**
     * Reports a party by id with its name and remark via op 22293; partyName and remark must be
     * non-null because they go straight into protobuf string setters.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseReportParty> reportParty(long partyId, String partyName, String remark) {
        BlockTracer2.enter(67653);
        ZYPartyBusinessPtlbuf.RequestReportParty.Builder pbReq = ZYPartyBusinessPtlbuf.RequestReportParty.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPartyId(partyId);
        pbReq.setPartyName(partyName);
        pbReq.setRemark(remark);
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseReportParty> helper = create(new NetScene<>(22293, true, pbReq, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseReportParty>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(74078);
                try {
                    ZYPartyBusinessPtlbuf.ResponseReportParty result = ZYPartyBusinessPtlbuf.ResponseReportParty.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(74078);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(74078);
                return -1;
            }
        }));
        BlockTracer2.exit(67653);
        return helper;
    }

    /**
     * Sends only the header and the from value with op 20503; unlike reportUserLanguage, from is
     * written even when negative.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp> reportUserDeviceAndIp(int from) {
        BlockTracer2.enter(67663);
        ZYCommonBusinessPtlbuf.RequestReportUserDeviceAndIp.Builder pbReq = ZYCommonBusinessPtlbuf.RequestReportUserDeviceAndIp.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setFrom(from);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp> helper = create(new NetScene<>(20503, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(64146);
                try {
                    ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp result = ZYCommonBusinessPtlbuf.ResponseReportUserDeviceAndIp.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(64146);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(64146);
                return -1;
            }
        }));
        BlockTracer2.exit(67663);
        return helper;
    }

    /**
     * Shares op 20514 and the RequestReportUserLanguage message with reportUserLocation; this
     * variant fills only the language and, when given, the from field.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseReportUserLanguage> reportUserLanguage(String language, int from) {
        BlockTracer2.enter(67668);
        ZYCommonBusinessPtlbuf.RequestReportUserLanguage.Builder pbReq = ZYCommonBusinessPtlbuf.RequestReportUserLanguage.newBuilder();
        // Java's Locale reports Indonesian with the legacy code "in"; it is rewritten to "id"
        // before sending, so a device returning "in" is reported as "id".
        if ("in".equals(language)) {
            language = "id";
        }
        pbReq.setHead(RequestHeaderFactory.buildHead());
        // Null or empty language becomes "", because protobuf string setters throw
        // NullPointerException on null; with language null the request still goes out with an
        // empty language field.
        pbReq.setLanguage(TextUtils.isEmpty(language) ? "" : language);
        // A negative from is the way to leave the field unset: for example from = -1 sends no from
        // value, while from = 0 sends 0 explicitly.
        if (from >= 0) {
            pbReq.setFrom(from);
        }
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseReportUserLanguage> helper = create(new NetScene<>(20514, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseReportUserLanguage>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(63278);
                try {
                    ZYCommonBusinessPtlbuf.ResponseReportUserLanguage result = ZYCommonBusinessPtlbuf.ResponseReportUserLanguage.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(63278);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(63278);
                return -1;
            }
        }));
        BlockTracer2.exit(67668);
        return helper;
    }

    /**
     * Same op 20514 and message as reportUserLanguage, extended with city, country and coordinates
     * from an Android Address; address may be null, in which case only the language and from
     * fields are sent.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseReportUserLanguage> reportUserLocation(String language, Address address, int from) {
        BlockTracer2.enter(67669);
        ZYCommonBusinessPtlbuf.RequestReportUserLanguage.Builder pbReq = ZYCommonBusinessPtlbuf.RequestReportUserLanguage.newBuilder();
        // Field filling is wrapped so that any failure still lets the method build and return a
        // helper with whatever fields were already set before the exception.
        try {
            pbReq.setHead(RequestHeaderFactory.buildHead());
            // Same "in" to "id" rewrite as reportUserLanguage, applied before the language is
            // written into the request.
            if ("in".equals(language)) {
                language = "id";
            }
            pbReq.setLanguage(TextUtils.isEmpty(language) ? "" : language);
            if (from >= 0) {
                pbReq.setFrom(from);
            }
            // Without an address none of the location fields are touched, so the reply type and op
            // are the same as a plain language report.
            if (address != null) {
                // Locality is the starting city value; the mode check below may replace it with a
                // sub-admin or admin area.
                String city = address.getLocality();
                // Outside this mode the locality is used as-is, even when empty, and the empty
                // case is then sent as "".
                if (DeviceStatus.isModeActive()) {
                    // With the mode active: a non-empty locality that lacks the character 市 is
                    // swapped for getSubAdminArea(), one that contains it is kept, and an empty
                    // locality falls back to getAdminArea().
                    if (!TextUtils.isEmpty(city)) {
                        if (!city.contains("市")) {
                            city = address.getSubAdminArea();
                        }
                    } else {
                        city = address.getAdminArea();
                    }
                }
                // Every optional string from Address is guarded against null or empty before it
                // reaches a protobuf setter, so a sparse Address still produces a request.
                pbReq.setCity(!TextUtils.isEmpty(city) ? city : "");
                pbReq.setCountryCode(!TextUtils.isEmpty(address.getCountryCode()) ? address.getCountryCode() : "");
                // Android's Address.getLatitude and getLongitude throw IllegalStateException when
                // no coordinate was set; that exception lands in the catch below, leaving city and
                // country filled but latitude, longitude and country name unset.
                pbReq.setLatitude(address.getLatitude());
                pbReq.setLongitude(address.getLongitude());
                pbReq.setCountryName(!TextUtils.isEmpty(address.getCountryName()) ? address.getCountryName() : "");
                Log.e("location", "location address address.getCountryName()" + address.getCountryCode() + " address.getLocality()" + address.getLocality() + " address.getLatitude()" + address.getLatitude() + " address.getLongitude()" + address.getLongitude() + "city " + city);

            }
        } catch (Exception e) {
            // The failure is only printed; the request is still built from the partially filled
            // builder instead of the method returning nothing.
            e.printStackTrace();
        }
        // Separate parser instance from reportUserLanguage's, though it reads the same
        // ResponseReportUserLanguage type and follows the same rcode/-1 contract.
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseReportUserLanguage> helper = create(new NetScene<>(20514, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseReportUserLanguage>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(61843);
                try {
                    ZYCommonBusinessPtlbuf.ResponseReportUserLanguage result = ZYCommonBusinessPtlbuf.ResponseReportUserLanguage.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(61843);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(61843);
                return -1;
            }
        }));
        BlockTracer2.exit(67669);
        return helper;
    }

    /**
     * Delegates to BindAndPhoneLoginScene with phone, code and type; all request building and
     * reply parsing for it lives in that scene class.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin> bindAndPhoneLogin(String phone, String code, int type) {
        BlockTracer2.enter(67659);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin> helper = create(new BindAndPhoneLoginScene(phone, code, type));
        BlockTracer2.exit(67659);
        return helper;
    }

    /**
     * Wraps a CdnDnsResultScene built from the DNS parse result, the raw reply bytes and the
     * listener to be informed of the outcome.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseResultParse> requestResultParse(DnsParseResult dnsParseResult, ByteString byteString, ResultParseListener resultParseListener) {
        BlockTracer2.enter(67641);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseResultParse> helper = create(new CdnDnsResultScene(dnsParseResult, byteString, resultParseListener));
        BlockTracer2.exit(67641);
        return helper;
    }

    /**
     * Stores a oneLink value via op 22535; the same oneLink field also appears in
     * requestInviteeCompletedRegistration.
     */
    public SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink> saveOneLink(String oneLink) {
        BlockTracer2.enter(67677);
        ZYUserGrowingBusinessPtlbuf.RequestSaveOneLink.Builder pbReq = ZYUserGrowingBusinessPtlbuf.RequestSaveOneLink.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setOneLink(oneLink);
        SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink> helper = create(new NetScene<>(22535, true, pbReq, new ITServerPacket<ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(46058);
                try {
                    ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink result = ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(46058);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(46058);
                return -1;
            }
        }));
        BlockTracer2.exit(67677);
        return helper;
    }

    /**
     * Sends op 22022 with a request holding only the common header and reads the reply as
     * ResponseSensitiveWords, returning its rcode or -1.
     */
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseSensitiveWords> requestSensitiveWords(String content) {
        BlockTracer2.enter(67656);
        ZYIMBusinessPtlbuf.RequestSensitiveWords.Builder pbReq = ZYIMBusinessPtlbuf.RequestSensitiveWords.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYIMBusinessPtlbuf.ResponseSensitiveWords> helper = create(new NetScene<>(22022, false, pbReq, new ITServerPacket<ZYIMBusinessPtlbuf.ResponseSensitiveWords>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(50349);
                try {
                    ZYIMBusinessPtlbuf.ResponseSensitiveWords result = ZYIMBusinessPtlbuf.ResponseSensitiveWords.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(50349);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(50349);
                return -1;
            }
        }));
        BlockTracer2.exit(67656);
        return helper;
    }

    /**
     * Looks up ad action information by appsFlyerId via op 20520; the id must be non-null for the
     * protobuf setter.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetAppsFlyerADAcionInfo> getAppsFlyerAdActionInfo(String appsFlyerId) {
        BlockTracer2.enter(67672);
        ZYCommonBusinessPtlbuf.RequestGetAppsFlyerADAcionInfo.Builder pbReq = ZYCommonBusinessPtlbuf.RequestGetAppsFlyerADAcionInfo.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setAppsFlyerId(appsFlyerId);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetAppsFlyerADAcionInfo> helper = create(new NetScene<>(20520, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseGetAppsFlyerADAcionInfo>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(64479);
                try {
                    ZYCommonBusinessPtlbuf.ResponseGetAppsFlyerADAcionInfo result = ZYCommonBusinessPtlbuf.ResponseGetAppsFlyerADAcionInfo.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(64479);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(64479);
                return -1;
            }
        }));
        BlockTracer2.exit(67672);
        return helper;
    }

    /**
     * Pages transaction records by index and lastId via op 24580; offset is pinned to 0, so paging
     * moves only through index and lastId.
     */
    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords> requestTransactionRecords(int index, String lastId, boolean isIncome) {
        BlockTracer2.enter(67652);
        ZYPaymentBusinessPtlbuf.RequestTransactionRecords.Builder pbReq = ZYPaymentBusinessPtlbuf.RequestTransactionRecords.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setIndex(index);
        pbReq.setOffset(0);
        pbReq.setLastId(lastId);
        // isIncome picks record type 1, otherwise 2; for example isIncome = false sends recordType
        // 2.
        if (isIncome) {
            pbReq.setRecordType(1);
        } else {
            pbReq.setRecordType(2);
        }
        SceneHelper<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords> helper = create(new NetScene<>(24580, false, pbReq, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(74611);
                try {
                    ZYPaymentBusinessPtlbuf.ResponseTransactionRecords result = ZYPaymentBusinessPtlbuf.ResponseTransactionRecords.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(74611);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(74611);
                return -1;
            }
        }));
        BlockTracer2.exit(67652);
        return helper;
    }

    /**
     * Wraps three booleans into a nested userSetting message and sends it with op 21285; the flags
     * are copied by position, not by meaning.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUpdateUserSetting> updateUserSetting(boolean notifyActive, boolean soundActive, boolean vibrateActive) {
        BlockTracer2.enter(67631);
        ZYUserBusinessPtlbuf.RequestUpdateUserSetting.Builder pbReq = ZYUserBusinessPtlbuf.RequestUpdateUserSetting.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        // notifyActive is written to allowChattedByPicks, soundActive to allowChattedByFans and
        // vibrateActive to receiveFriendPartyNotice; fields of userSetting not set here are left
        // at their defaults in the sent message.
        ZYComuserModelPtlbuf.userSetting.Builder pbSetting = ZYComuserModelPtlbuf.userSetting.newBuilder();
        pbSetting.setAllowChattedByPicks(notifyActive);
        pbSetting.setAllowChattedByFans(soundActive);
        pbSetting.setReceiveFriendPartyNotice(vibrateActive);
        // The nested message is built before being attached, so later changes to pbSetting would
        // not affect the request.
        pbReq.setSetting(pbSetting.build());
        SceneHelper<ZYUserBusinessPtlbuf.ResponseUpdateUserSetting> helper = create(new NetScene<>(21285, true, pbReq, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseUpdateUserSetting>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(50331);
                try {
                    ZYUserBusinessPtlbuf.ResponseUpdateUserSetting result = ZYUserBusinessPtlbuf.ResponseUpdateUserSetting.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(50331);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(50331);
                return -1;
            }
        }));
        BlockTracer2.exit(67631);
        return helper;
    }

    /**
     * Requests app configuration for a package name and version via op 20531; both strings must be
     * non-null.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseUserAppCfg> requestUserAppCfg(String packageName, String version) {
        BlockTracer2.enter(67682);
        ZYCommonBusinessPtlbuf.RequestUserAppCfg.Builder pbReq = ZYCommonBusinessPtlbuf.RequestUserAppCfg.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPackageName(packageName);
        pbReq.setVersion(version);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseUserAppCfg> helper = create(new NetScene<>(20531, true, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseUserAppCfg>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(68937);
                try {
                    ZYCommonBusinessPtlbuf.ResponseUserAppCfg result = ZYCommonBusinessPtlbuf.ResponseUserAppCfg.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(68937);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(68937);
                return -1;
            }
        }));
        BlockTracer2.exit(67682);
        return helper;
    }

    /**
     * Sends a list of user ids via op 21264; the ids are appended with addAllUserIds, so an empty
     * list sends a request with no ids.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfos> requestUserInfos(List<Long> userIds) {
        BlockTracer2.enter(67654);
        ZYUserBusinessPtlbuf.RequestUserInfos.Builder pbReq = ZYUserBusinessPtlbuf.RequestUserInfos.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        // addAllUserIds fails on a null list or on null elements, so callers must pass a list of
        // non-null Longs.
        pbReq.addAllUserIds(userIds);
        SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfos> helper = create(new NetScene<>(21264, false, pbReq, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfos>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(75570);
                try {
                    ZYUserBusinessPtlbuf.ResponseUserInfos result = ZYUserBusinessPtlbuf.ResponseUserInfos.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(75570);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(75570);
                return -1;
            }
        }));
        BlockTracer2.exit(67654);
        return helper;
    }

    /**
     * Same op 21264 and message as requestUserInfos, with the extra flag field set; calling this
     * with the same ids builds the same request plus that flag.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfos> requestUserInfosWithFlag(List<Long> userIds, boolean flag) {
        BlockTracer2.enter(67655);
        ZYUserBusinessPtlbuf.RequestUserInfos.Builder pbReq = ZYUserBusinessPtlbuf.RequestUserInfos.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.addAllUserIds(userIds);
        pbReq.setFlag(flag);
        SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfos> helper = create(new NetScene<>(21264, false, pbReq, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfos>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(68391);
                try {
                    ZYUserBusinessPtlbuf.ResponseUserInfos result = ZYUserBusinessPtlbuf.ResponseUserInfos.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(68391);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(68391);
                return -1;
            }
        }));
        BlockTracer2.exit(67655);
        return helper;
    }

    /**
     * Delegates to ResourceScene with the md5 and a CdnDNSListener; the listener is passed into
     * the scene, not called here.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseResource> requestResource(String md5, CdnDNSListener resourceListener) {
        BlockTracer2.enter(67643);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseResource> helper = create(new ResourceScene(md5, resourceListener));
        BlockTracer2.exit(67643);
        return helper;
    }

    /**
     * Wraps one category into a one-element list and delegates, so a single-category call and a
     * one-item list produce the same request.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseListWearItem> requestListWearItem(Long itemId, int category) {
        BlockTracer2.enter(67680);
        // A fresh mutable list per call, so the list handed on is not shared with any other
        // caller.
        List<Integer> categories = new ArrayList<>();
        categories.add(category);
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseListWearItem> helper = requestListWearItems(itemId, categories);
        BlockTracer2.exit(67680);
        return helper;
    }

    /**
     * Requests wear items for itemId in the given categories via op 22330; itemId is a boxed Long
     * unboxed by setItemId, so null throws NullPointerException.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseListWearItem> requestListWearItems(Long itemId, List<Integer> categories) {
        BlockTracer2.enter(67681);
        ZYPartyBusinessPtlbuf.RequestListWearItem.Builder pbReq = ZYPartyBusinessPtlbuf.RequestListWearItem.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        // Unboxing happens here, before the scene is created, so a null itemId fails without
        // creating any helper.
        pbReq.setItemId(itemId);
        pbReq.addAllCategories(categories);
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseListWearItem> helper = create(new NetScene<>(22330, true, pbReq, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseListWearItem>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(56985);
                try {
                    ZYPartyBusinessPtlbuf.ResponseListWearItem result = ZYPartyBusinessPtlbuf.ResponseListWearItem.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(56985);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(56985);
                return -1;
            }
        }));
        BlockTracer2.exit(67681);
        return helper;
    }

    /**
     * Builds an SMS code request via op 20482 where phone, token and requestId are each optional
     * and only written when non-null and non-empty.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> sendSmsCode(String phone, String token, String requesId, int mode, @SendSMSWayType int sendWay) {
        BlockTracer2.enter(67642);
        ZYCommonBusinessPtlbuf.RequestSendSMSCode.Builder pbReq = ZYCommonBusinessPtlbuf.RequestSendSMSCode.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        // Guarding each string keeps null away from the protobuf setter; for example token = null
        // with phone set sends only phone, requestId, mode and sendWay.
        if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(phone)) {
            pbReq.setPhone(phone);
        }
        if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(token)) {
            pbReq.setToken(token);
        }
        if (!com.dorvinia.lizhifm.sdk.platformtools.TextUtils.isNullOrEmpty(requesId)) {
            pbReq.setRequestId(requesId);
        }
        // mode and sendWay are always written, with sendWay constrained by the SendSMSWayType
        // annotation at compile time rather than checked here.
        pbReq.setMode(mode);
        pbReq.setSendWay(sendWay);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> helper = create(new NetScene<>(20482, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseSendSMSCode>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(57206);
                try {
                    ZYCommonBusinessPtlbuf.ResponseSendSMSCode result = ZYCommonBusinessPtlbuf.ResponseSendSMSCode.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(57206);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(57206);
                return -1;
            }
        }));
        BlockTracer2.exit(67642);
        return helper;
    }

    /**
     * Delegates to UpdatePushTokenScene with device type, token type, the token and a channel key.
     */
    public SceneHelper<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> updatePushToken(int deviceType, int tokenType, String token, String pushChannelKey) {
        BlockTracer2.enter(67645);
        SceneHelper<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> helper = create(new UpdatePushTokenScene(deviceType, tokenType, token, pushChannelKey));
        BlockTracer2.exit(67645);
        return helper;
    }

    /**
     * Builds a CdnDnsResultScene from the same three inputs as requestResultParse and returns the
     * helper for ResponseResultParse.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseResultParse> requestResultParseAsync(DnsParseResult parseResult, ByteString responseBody, ResultParseListener resultParseListener) {
        BlockTracer2.enter(67644);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseResultParse> helper = create(new CdnDnsResultScene(parseResult, responseBody, resultParseListener));
        BlockTracer2.exit(67644);
        return helper;
    }

    /**
     * Header-only request with op 20533; the reply's rcode, or -1 if it does not parse, is all
     * read reports.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount> applyDeleteAccount() {
        BlockTracer2.enter(67635);
        ZYCommonBusinessPtlbuf.RequestApplyDeleteAccount.Builder pbReq = ZYCommonBusinessPtlbuf.RequestApplyDeleteAccount.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount> helper = create(new NetScene<>(20533, true, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(69551);
                try {
                    ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount result = ZYCommonBusinessPtlbuf.ResponseApplyDeleteAccount.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(69551);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(69551);
                return -1;
            }
        }));
        BlockTracer2.exit(67635);
        return helper;
    }

    /**
     * Sends the client's current version and a command value via op 20518; both ints are written
     * unconditionally, including 0.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo> syncServerInfo(int currentVersion, int cmd) {
        BlockTracer2.enter(67628);
        ZYCommonBusinessPtlbuf.RequestSyncServerInfo.Builder pbReq = ZYCommonBusinessPtlbuf.RequestSyncServerInfo.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setCmd(cmd);
        pbReq.setCurrentVersion(currentVersion);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo> helper = create(new NetScene<>(20518, true, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseSyncServerInfo>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(74969);
                try {
                    ZYCommonBusinessPtlbuf.ResponseSyncServerInfo result = ZYCommonBusinessPtlbuf.ResponseSyncServerInfo.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(74969);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(74969);
                return -1;
            }
        }));
        BlockTracer2.exit(67628);
        return helper;
    }

    /**
     * Header-only request with op 20534 parsed as ResponseTCPConnectionACK.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK> requestTcpConnectionAck() {
        BlockTracer2.enter(67629);
        ZYCommonBusinessPtlbuf.RequestTCPConnectionACK.Builder pbReq = ZYCommonBusinessPtlbuf.RequestTCPConnectionACK.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK> helper = create(new NetScene<>(20534, true, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(52527);
                try {
                    ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK result = ZYCommonBusinessPtlbuf.ResponseTCPConnectionACK.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(52527);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(52527);
                return -1;
            }
        }));
        BlockTracer2.exit(67629);
        return helper;
    }

    /**
     * Updates a party setting type via op 22283, converting the boolean to an int field.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting> updatePartySetting(int type, boolean enable) {
        BlockTracer2.enter(67633);
        ZYPartyBusinessPtlbuf.RequestUpdatePartySetting.Builder pbReq = ZYPartyBusinessPtlbuf.RequestUpdatePartySetting.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setType(type);
        // true becomes 1 and false becomes 0; the request carries no other encoding of the flag.
        pbReq.setEnable(enable ? 1 : 0);
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting> helper = create(new NetScene<>(22283, true, pbReq, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(74614);
                try {
                    ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting result = ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(74614);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(74614);
                return -1;
            }
        }));
        BlockTracer2.exit(67633);
        return helper;
    }

    /**
     * Sends a single packages string via op 20530; the method does not split or validate it.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseWebPackages> requestWebPackages(String packages) {
        BlockTracer2.enter(67634);
        ZYCommonBusinessPtlbuf.RequestWebPackages.Builder pbReq = ZYCommonBusinessPtlbuf.RequestWebPackages.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPackages(packages);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseWebPackages> helper = create(new NetScene<>(20530, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseWebPackages>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(56746);
                try {
                    ZYCommonBusinessPtlbuf.ResponseWebPackages result = ZYCommonBusinessPtlbuf.ResponseWebPackages.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(56746);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(56746);
                return -1;
            }
        }));
        BlockTracer2.exit(67634);
        return helper;
    }

    /**
     * Uses the BindPhoneScene (String, int) overload; bindPhoneByCode below reaches the (String,
     * String) overload.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindPhone> bindPhoneByType(String phone, int type) {
        BlockTracer2.enter(67638);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindPhone> helper = create(new BindPhoneScene(phone, type));
        BlockTracer2.exit(67638);
        return helper;
    }

    /**
     * Chosen by the second argument being a String code rather than an int type; both variants
     * return the same ResponseBindPhone helper type.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindPhone> bindPhoneByCode(String phone, String code) {
        BlockTracer2.enter(67637);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseBindPhone> helper = create(new BindPhoneScene(phone, code));
        BlockTracer2.exit(67637);
        return helper;
    }

    /**
     * Delegates to CheckVersionScene with the mode value; the scene class builds and parses the
     * version-check messages.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckVersion> checkVersion(int mode) {
        BlockTracer2.enter(67636);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckVersion> helper = create(new CheckVersionScene(mode));
        BlockTracer2.exit(67636);
        return helper;
    }

    /**
     * Asks for one setting type of a party via op 22353, reading ResponseGetPartySettingWithType.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType> getPartySettingWithType(long partyId, int type) {
        BlockTracer2.enter(67632);
        ZYPartyBusinessPtlbuf.RequestGetPartySettingWithType.Builder pbReq = ZYPartyBusinessPtlbuf.RequestGetPartySettingWithType.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPartyId(partyId);
        pbReq.setType(type);
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType> helper = create(new NetScene<>(22353, true, pbReq, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(74879);
                try {
                    ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType result = ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(74879);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(74879);
                return -1;
            }
        }));
        BlockTracer2.exit(67632);
        return helper;
    }

    /**
     * Delegates to LogoutScene with no arguments.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseLogout> logout() {
        BlockTracer2.enter(67639);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseLogout> helper = create(new LogoutScene());
        BlockTracer2.exit(67639);
        return helper;
    }

    /**
     * Acknowledges a pushed message by id via op 21508; messageId must be non-null for the
     * protobuf setter.
     */
    public SceneHelper<ZYPushBusinessPtlbuf.ResponseAckPushLocal> ackPushLocal(String messageId) {
        BlockTracer2.enter(67679);
        ZYPushBusinessPtlbuf.RequestAckPushLocal.Builder pbReq = ZYPushBusinessPtlbuf.RequestAckPushLocal.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setMessageId(messageId);
        SceneHelper<ZYPushBusinessPtlbuf.ResponseAckPushLocal> helper = create(new NetScene<>(21508, true, pbReq, new ITServerPacket<ZYPushBusinessPtlbuf.ResponseAckPushLocal>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(62583);
                try {
                    ZYPushBusinessPtlbuf.ResponseAckPushLocal result = ZYPushBusinessPtlbuf.ResponseAckPushLocal.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(62583);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(62583);
                return -1;
            }
        }));
        BlockTracer2.exit(67679);
        return helper;
    }

    /**
     * Delegates to AppConfigScene with a version string and a gid.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseAppConfig> requestAppConfig(String version, long gid) {
        BlockTracer2.enter(67640);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseAppConfig> helper = create(new AppConfigScene(version, gid));
        BlockTracer2.exit(67640);
        return helper;
    }

    /**
     * Header-only request with op 20516; requestIpAreaList uses op 20515 and a different message
     * pair.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseAreaList> requestAreaList() {
        BlockTracer2.enter(67667);
        ZYCommonBusinessPtlbuf.RequestAreaList.Builder pbReq = ZYCommonBusinessPtlbuf.RequestAreaList.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseAreaList> helper = create(new NetScene<>(20516, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseAreaList>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(69845);
                try {
                    ZYCommonBusinessPtlbuf.ResponseAreaList result = ZYCommonBusinessPtlbuf.ResponseAreaList.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(69845);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(69845);
                return -1;
            }
        }));
        BlockTracer2.exit(67667);
        return helper;
    }

    /**
     * Sends a type and an apps string via op 20492; the apps string is passed through unchanged.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckApps> checkApps(int type, String apps) {
        BlockTracer2.enter(67661);
        ZYCommonBusinessPtlbuf.RequestCheckApps.Builder pbReq = ZYCommonBusinessPtlbuf.RequestCheckApps.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setType(type);
        pbReq.setApps(apps);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckApps> helper = create(new NetScene<>(20492, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseCheckApps>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(47168);
                try {
                    ZYCommonBusinessPtlbuf.ResponseCheckApps result = ZYCommonBusinessPtlbuf.ResponseCheckApps.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(47168);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(47168);
                return -1;
            }
        }));
        BlockTracer2.exit(67661);
        return helper;
    }

    /**
     * Sends the phone, send way and this device's id via op 20502.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel> checkPhoneRiskLevel(String phone, int sendWay) {
        BlockTracer2.enter(67662);
        ZYCommonBusinessPtlbuf.RequestCheckPhoneRiskLevel.Builder pbReq = ZYCommonBusinessPtlbuf.RequestCheckPhoneRiskLevel.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPhone(phone);
        pbReq.setSendWay(sendWay);
        // The device id is read from DeviceStatus at call time rather than taken from the caller.
        pbReq.setDeviceId(DeviceStatus.getDeviceId());
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel> helper = create(new NetScene<>(20502, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(69986);
                try {
                    ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel result = ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(69986);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(69986);
                return -1;
            }
        }));
        BlockTracer2.exit(67662);
        return helper;
    }

    /**
     * Lists coin products for a platform via op 24576.
     */
    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseCoinProducts> requestCoinProducts(int platform) {
        BlockTracer2.enter(67648);
        ZYPaymentBusinessPtlbuf.RequestCoinProducts.Builder pbReq = ZYPaymentBusinessPtlbuf.RequestCoinProducts.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setPlatform(platform);
        // extra is always sent as an empty string.
        pbReq.setExtra("");
        SceneHelper<ZYPaymentBusinessPtlbuf.ResponseCoinProducts> helper = create(new NetScene<>(24576, false, pbReq, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseCoinProducts>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(73948);
                try {
                    ZYPaymentBusinessPtlbuf.ResponseCoinProducts result = ZYPaymentBusinessPtlbuf.ResponseCoinProducts.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(73948);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(73948);
                return -1;
            }
        }));
        BlockTracer2.exit(67648);
        return helper;
    }

    /**
     * Embeds the file bytes as a ByteString in the request with op 20493, so the whole file is
     * held in memory inside the message.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseCommonUpload> requestCommonUpload(int type, ByteString file) {
        BlockTracer2.enter(67678);
        ZYCommonBusinessPtlbuf.RequestCommonUpload.Builder pbReq = ZYCommonBusinessPtlbuf.RequestCommonUpload.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setType(type);
        pbReq.setFile(file);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseCommonUpload> helper = create(new NetScene<>(20493, true, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseCommonUpload>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(72416);
                try {
                    ZYCommonBusinessPtlbuf.ResponseCommonUpload result = ZYCommonBusinessPtlbuf.ResponseCommonUpload.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(72416);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(72416);
                return -1;
            }
        }));
        BlockTracer2.exit(67678);
        return helper;
    }

    /**
     * Requests ad action info via op 20529, adding the IMEI the app reads itself.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetAdAcionInfo> getAdActionInfo() {
        BlockTracer2.enter(67670);
        ZYCommonBusinessPtlbuf.RequestGetAdAcionInfo.Builder pbReq = ZYCommonBusinessPtlbuf.RequestGetAdAcionInfo.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        // The IMEI is fetched from the application context on each call; whatever Util.getImei
        // returns, it must be non-null for the protobuf setter.
        pbReq.setImei(Util.getImei(ApplicationContext.getContext()));
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetAdAcionInfo> helper = create(new NetScene<>(20529, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseGetAdAcionInfo>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(65531);
                try {
                    ZYCommonBusinessPtlbuf.ResponseGetAdAcionInfo result = ZYCommonBusinessPtlbuf.ResponseGetAdAcionInfo.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(65531);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(65531);
                return -1;
            }
        }));
        BlockTracer2.exit(67670);
        return helper;
    }

    /**
     * Looks up invitation details for a code via op 22528; requestInviteeCompletedRegistration
     * sends the same kind of code with op 22529.
     */
    public SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo> getInvitationInfo(String code) {
        BlockTracer2.enter(67674);
        ZYUserGrowingBusinessPtlbuf.RequestGetInvitationInfo.Builder pbReq = ZYUserGrowingBusinessPtlbuf.RequestGetInvitationInfo.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setCode(code);
        SceneHelper<ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo> helper = create(new NetScene<>(22528, false, pbReq, new ITServerPacket<ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(60665);
                try {
                    ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo result = ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(60665);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(60665);
                return -1;
            }
        }));
        BlockTracer2.exit(67674);
        return helper;
    }

    /**
     * Fetches the worn item for a gid in one category via op 22344.
     */
    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetMyWearItem> getMyWearItem(long gid, int category) {
        BlockTracer2.enter(67676);
        ZYPartyBusinessPtlbuf.RequestGetMyWearItem.Builder pbReq = ZYPartyBusinessPtlbuf.RequestGetMyWearItem.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setGid(gid);
        pbReq.setCategory(category);
        SceneHelper<ZYPartyBusinessPtlbuf.ResponseGetMyWearItem> helper = create(new NetScene<>(22344, true, pbReq, new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseGetMyWearItem>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(69971);
                try {
                    ZYPartyBusinessPtlbuf.ResponseGetMyWearItem result = ZYPartyBusinessPtlbuf.ResponseGetMyWearItem.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(69971);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(69971);
                return -1;
            }
        }));
        BlockTracer2.exit(67676);
        return helper;
    }

    /**
     * Reads the settings of the given user via op 21284; updateUserSetting writes them with op
     * 21285.
     */
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserSetting> getUserSetting(long userId) {
        BlockTracer2.enter(67630);
        ZYUserBusinessPtlbuf.RequestGetUserSetting.Builder pbReq = ZYUserBusinessPtlbuf.RequestGetUserSetting.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setUserId(userId);
        SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserSetting> helper = create(new NetScene<>(21284, true, pbReq, new ITServerPacket<ZYUserBusinessPtlbuf.ResponseGetUserSetting>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(68306);
                try {
                    ZYUserBusinessPtlbuf.ResponseGetUserSetting result = ZYUserBusinessPtlbuf.ResponseGetUserSetting.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(68306);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(68306);
                return -1;
            }
        }));
        BlockTracer2.exit(67630);
        return helper;
    }

    /**
     * Sends a receipt string via op 24582 and reads ResponseKylinGoogleReceiptCheck; the receipt
     * must be non-null.
     */
    public SceneHelper<ZYPaymentBusinessPtlbuf.ResponseKylinGoogleReceiptCheck> requestKylinGoogleReceiptCheck(String receipt) {
        BlockTracer2.enter(67649);
        ZYPaymentBusinessPtlbuf.RequestKylinGoogleReceiptCheck.Builder pbReq = ZYPaymentBusinessPtlbuf.RequestKylinGoogleReceiptCheck.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setReceipt(receipt);
        SceneHelper<ZYPaymentBusinessPtlbuf.ResponseKylinGoogleReceiptCheck> helper = create(new NetScene<>(24582, false, pbReq, new ITServerPacket<ZYPaymentBusinessPtlbuf.ResponseKylinGoogleReceiptCheck>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(75327);
                try {
                    ZYPaymentBusinessPtlbuf.ResponseKylinGoogleReceiptCheck result = ZYPaymentBusinessPtlbuf.ResponseKylinGoogleReceiptCheck.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(75327);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(75327);
                return -1;
            }
        }));
        BlockTracer2.exit(67649);
        return helper;
    }

    /**
     * Delegates to H5ParamsScene with the page url.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5Params> requestH5Params(String url) {
        BlockTracer2.enter(67646);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5Params> helper = create(new H5ParamsScene(url));
        BlockTracer2.exit(67646);
        return helper;
    }

    /**
     * Delegates to H5VerifySignScene with path, url, nonce and signature in that order; swapping
     * two of these String arguments would still compile.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> requestH5VerifySign(String path, String url, String nonce, String signature) {
        BlockTracer2.enter(67647);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> helper = create(new H5VerifySignScene(path, url, nonce, signature));
        BlockTracer2.exit(67647);
        return helper;
    }

    /**
     * Header-only request with op 20512 returning the helper menus.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseHelperMenus> requestHelperMenus() {
        BlockTracer2.enter(67664);
        ZYCommonBusinessPtlbuf.RequestHelperMenus.Builder pbReq = ZYCommonBusinessPtlbuf.RequestHelperMenus.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseHelperMenus> helper = create(new NetScene<>(20512, false, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseHelperMenus>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(64624);
                try {
                    ZYCommonBusinessPtlbuf.ResponseHelperMenus result = ZYCommonBusinessPtlbuf.ResponseHelperMenus.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(64624);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(64624);
                return -1;
            }
        }));
        BlockTracer2.exit(67664);
        return helper;
    }

    /**
     * Reports a menu click by menuId via op 20513; the id must be non-null because it goes
     * straight into a protobuf string setter.
     */
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseHelperMenusClick> requestHelperMenusClick(String menuId) {
        BlockTracer2.enter(67665);
        ZYCommonBusinessPtlbuf.RequestHelperMenusClick.Builder pbReq = ZYCommonBusinessPtlbuf.RequestHelperMenusClick.newBuilder();
        pbReq.setHead(RequestHeaderFactory.buildHead());
        pbReq.setMenuId(menuId);
        SceneHelper<ZYCommonBusinessPtlbuf.ResponseHelperMenusClick> helper = create(new NetScene<>(20513, true, pbReq, new ITServerPacket<ZYCommonBusinessPtlbuf.ResponseHelperMenusClick>() {
            @Override
            public int read(byte[] data) {
                BlockTracer2.enter(64813);
                try {
                    ZYCommonBusinessPtlbuf.ResponseHelperMenusClick result = ZYCommonBusinessPtlbuf.ResponseHelperMenusClick.parseFrom(data);
                    pbResp = result;
                    int i = result.getRcode();
                    BlockTracer2.exit(64813);
                    return i;
                } catch (Exception e) {
                    Ln.d(e);
                }
                BlockTracer2.exit(64813);
                return -1;
            }
        }));
        BlockTracer2.exit(67665);
        return helper;
    }
}
