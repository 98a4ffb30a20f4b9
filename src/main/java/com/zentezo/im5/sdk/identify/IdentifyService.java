/*
 * Builds the serialized identify request and interprets the server's identify response, turning a
 * protobuf result code into an IdentifyCode value. Code 0 yields RESULT_DONE, and every other
 * parsed outcome yields RESULT_NONE. Code 251 posts a session-invalid login-status event on the io
 * scheduler, and code 252 posts a session-timeout event on the calling thread. Once data is
 * non-empty, destroy() runs after parsing on every return path.
 */
package com.zentezo.im5.sdk.identify;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.utils.NetworkUtils;
import com.zentezo.im5.proto.AuthReqResp;
import com.zentezo.im5.proto.Common;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zentezo.im5.sdk.auth.AuthResult;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.core.ClientInfo;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.StatisticReporter;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.utils.AppUtils;
import com.zentezo.im5.sdk.utils.ReportUtils;

public class IdentifyService extends AbsIM5Service {

    private static String TAG5 = "im5.IdentifyService";

    /**
     * Posting on the io scheduler lets the response handler return without waiting for
     * subscribers. The AuthResult carries the raw rcode as its error value.
     */
    private void notifySessionInvalid(final int err) {
        BlockTracer2.enter(20371);
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {
                BlockTracer2.enter(36887);
                EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS, AuthResult.obtain(AuthStatus.SESSION_INVALID, 4, err, "")));
                BlockTracer2.exit(36887);
                return null;
            }
        }).publishOn(IM5Schedulers.io()).exePublisher();
        BlockTracer2.exit(20371);
    }

    public int onIdentifyResponse(byte[] data, byte[] extData) {
        BlockTracer2.enter(20373);
        int result = IdentifyCode.RESULT_NONE;
        // Stays -1 only when parsing fails, so the statistic then reports errorCode -1 with result
        // 0.
        int err = -1;
        // the result is only reported once a result code or a parse error is known
        boolean report = false;
        // This return sits before the try block, so empty data skips both destroy() and the
        // statistic.
        if (data == null || data.length <= 0) {
            Logs.e(TAG5, "identify response datas is empty");
            BlockTracer2.exit(20373);
            return IdentifyCode.RESULT_NONE;
        }

        try {
            AuthReqResp.ResponseIdentify identify = AuthReqResp.ResponseIdentify.parseFrom(data);
            if (identify == null) {
                Logs.e(TAG5, "ResponseIdentify is null");
                // Returns through finally: destroy() runs, but report is still false, so nothing
                // is reported.
                return result;
            } else {
                Common.Result ret = identify.getRet();
                if (ret == null) {
                    Logs.e(TAG5, "Result is null");
                    return result;
                } else {
                    Logs.i(TAG5, "onIdentify result:" + ret.getRcode());
                    err = ret.getRcode();
                    if (err == 0) {
                        report = true;
                        return IdentifyCode.RESULT_DONE;
                    } else if (err == 251) {
                        notifySessionInvalid(err);
                    } else if (err == 252) {
                        Logs.i(TAG5, "session过期，自动登陆");
                        EventBus2.getInstance().post2(new Event(EventType.EVENT_SESSION_TIMEOUT));
                    }
                    report = true;
                    return IdentifyCode.RESULT_NONE;
                }

            }
        } catch (InvalidProtocolBufferException e) {
            Logs.e(TAG5, e.getMessage());
            report = true;
            return IdentifyCode.RESULT_NONE;
        } finally {
            // The finally block runs after each return inside the try, including the two
            // null-message branches.
            destroy();
            if (report) {
                // The result field is 1 only for rcode 0; for example, rcode 251 reports result 0
                // with errorCode 251.
                StatisticReporter.reportObject("EVENT_IM5_IDENTIFY_RESULT", "transactionId", ReportUtils.getSecondaryRequestId(), "result", err == 0 ? 1 : 0, "errorCode", err);
            }
            BlockTracer2.exit(20373);
        }
    }

    /**
     * The foreground flag is always set to true, and the network type is read from the shared
     * application context.
     */
    public byte[] buildIdentifyRequest() {
        BlockTracer2.enter(20372);
        AuthReqResp.RequestIdentify.Builder builder = AuthReqResp.RequestIdentify.newBuilder();
        Common.Head.Builder head = Header.getHead();
        Logs.i(TAG5, "buildIdentify() uin =" + head.getUin());
        builder.setHead(head);
        builder.setLocale(ClientInfo.language);
        builder.setNetType(NetworkUtils.getNetworkType2Int(AppUtils.context));
        builder.setIsForeground(true);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.exit(20372);
        return bytes;
    }
}
