/*
 * Sends two push-related requests. buildUpdateTokenRequest puts a protobuf update-token request
 * into a TaskBuilder2 set up for the short-link channel. updateToken2 sends that task through
 * TaskSenderUtils and turns its completion into one listener callback. reportNotification posts a
 * notification receipt as a form body over HTTP to the short host, using the first port in the
 * stored short-link JSON. Neither public method returns an outcome: results arrive only through
 * callbacks, and the receipt result is only logged.
 */
package com.zentezo.im5.sdk.core;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.PushReqResp;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.http.ResponseListener;
import com.zentezo.im5.sdk.http.client.HttpsClient;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.db.common.AppDnsStorage;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* app通知 相关协议
* */
public class PushService extends AbsIM5Service {
    private static String TAG4 = "im5.IM5PushService";


    private AbstractTaskWrapper buildUpdateTokenRequest(String ct, int appType, int appVer) {
        BlockTracer2.enter(32365);
        TaskBuilder2<PushReqResp.RequestUpdateToken.Builder, PushReqResp.ResponseUpdateToken.Builder> taskBuilder =
                new TaskBuilder2<PushReqResp.RequestUpdateToken.Builder, PushReqResp.ResponseUpdateToken.Builder>(
                        PushReqResp.RequestUpdateToken.newBuilder(),
                        PushReqResp.ResponseUpdateToken.newBuilder());

        // The update-token path serves both as the HTTP path on the short host and as the CGI URI,
        // and the timeout is 60000 ms.
        taskBuilder.withOp(1610612736)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.updateTokenPath)
                .withCgiUri(ServerPaths.updateTokenPath)
                .withTimeout(60000)
                .withChannelType(IM5ChanneType.SHORT_LINK);

        PushReqResp.RequestUpdateToken.Builder builder = taskBuilder.getRequestBuilder();
        // The fields are written into the builder owned by taskBuilder, so returning taskBuilder
        // carries them to the sender; appType fills the request's channelType field.
        builder.setToken(ct).setHead(Header.getHead()).setChannelType(appType).setAppVer(appVer);
        BlockTracer2.exit(32365);
        return taskBuilder;
    }

    /**
     * 发送通知回执
     */
    public void reportNotification(String recpt) {
        BlockTracer2.enter(32367);
        Logs.i(PushService.TAG4, "notification recept start");

        try {
            JSONObject heads = new JSONObject();
            heads.put("User-Agent", ClientInfo.userAgent);
            heads.put("Content-Type", "application/x-www-form-urlencoded");

            StringBuilder builder = new StringBuilder();
            // Drops the quotes around embedded JSON objects, e.g. {"a":"{x}"} becomes {"a":{x}},
            // so the object is sent as nested JSON rather than as a quoted string.
            String body = recpt.replace("\"{", "{").replace("}\"", "}");
            builder.append("report=");
            builder.append(body);
            builder.append("&time=");
            // The time parameter is the current epoch time in milliseconds.
            builder.append(System.currentTimeMillis());
            builder.append("");
            Logs.i(PushService.TAG4, "body = " + builder);

            // The short-link entry is stored as a JSON string; if it cannot be parsed,
            // JSONException is thrown and caught below, and nothing is sent.
            String result = AppDnsStorage.getInstance().getShortLink();
            JSONObject shortobj = new JSONObject(result);
            JSONArray port = shortobj.optJSONArray("port");
            // A missing or empty port array sends no request and logs nothing further.
            if (port != null && port.length() > 0) {
                String hostUri = ServerPaths.notificationReceiptPath;

                String host = "http://" + ServerPaths.getShortHost() + ":" + port.optInt(0) + hostUri;

                Logs.i(PushService.TAG4, "host=" + host);
                HttpsClient client = HttpsClient.create();
                // The callback only logs rCode, so callers of reportNotification never learn
                // whether the post succeeded.
                client.post(host, heads, builder.toString(), new ResponseListener() {
                    @Override
                    public void onResult(int rCode, String message, String data) {
                        BlockTracer2.enter(30239);
                        Logs.i(PushService.TAG4, "notification receipt result: rCode=" + rCode);
                        BlockTracer2.exit(30239);
                    }
                });

            }
        }catch (JSONException e) {
            // Reached on a failed header put or a failed short-link parse; the receipt is then
            // dropped.
            Logs.e(PushService.TAG4, e.getMessage());
        }
        BlockTracer2.exit(32367);
    }


    /**
     *  上报推送 token
     */
    public void updateToken2(String ct, int appType, int appVer, final IM5Observer<Boolean> listener) {
        BlockTracer2.enter(32366);
        Logs.i(PushService.TAG4, "updateToken() token=" + ct +", channelType=" + appType + ", appVer=" + appVer);

        AbstractTaskWrapper taskWrapper = buildUpdateTokenRequest(ct, appType, appVer);
        TaskSenderUtils.sendTask(taskWrapper, new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder resp) {
                return 0;
            }

            @Override
            public void end(int seq, int type, int code, String message, AbstractTaskWrapper taskWrapper) {
                BlockTracer2.enter(34974);
                // With no listener the task is still sent, but its completion is ignored.
                if (listener == null) {
                    BlockTracer2.exit(34974);
                    return;
                }

                Logs.i(PushService.TAG4, "updateToken() errType=" + type + ", errCode=" + code);
                // A code of 0 means the task itself completed; success also requires the server's
                // ret block to be present with rcode 0.
                if (code == 0) {
                    // The cast holds because buildUpdateTokenRequest created this wrapper with a
                    // ResponseUpdateToken builder.
                    PushReqResp.ResponseUpdateToken.Builder response = (PushReqResp.ResponseUpdateToken.Builder) taskWrapper.getResp();
                    if (response.getRet() != null) {
                        int rCode = response.getRet().getRcode();
                        Logs.i(PushService.TAG4, "updateToken() rCode=" + rCode);

                        if (rCode == 0) {//success
                            listener.onEvent(true);
                        } else {
                            // onError receives the task's type, code and message, which here has
                            // code 0; the server's non-zero rCode appears only in the log.
                            listener.onError(type, code, message);
                        }
                    }else {//fail
                        listener.onError(type, code, message);
                    }

                } else {
                    listener.onError(type, code, message);
                }
                BlockTracer2.exit(34974);
            }
        });
        BlockTracer2.exit(32366);
    }
}
