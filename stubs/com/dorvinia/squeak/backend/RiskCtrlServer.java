/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the risk-control server's SMS
 * check, as RiskCtrlServiceApi calls it: POST /riskctrl/sms/info with {"verifyToken"} answers the SMS
 * the user is to send ({"rCode": 0, "data": {"sender": the user's phone, masked, "content", "receiver"}});
 * POST /riskctrl/sms/verify answers rCode 0 once that SMS came in from the user's phone (sms()), else
 * rCode 1 with a message. A check is made by BackendPush.riskVerify. Served on the lthrift
 * endpoint's HTTP server (LThriftServer), under /riskctrl/.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class RiskCtrlServer implements HttpHandler {

    private final BackendData mData;

    RiskCtrlServer(BackendData data) {
        mData = data;
    }

    /** An SMS from the phone fromPhone to the number to comes in (what the phone's SMS app sends). */
    public static void sms(String fromPhone, String to, String text) {
        Im5Backend im5 = Im5Backend.running();
        if (im5 != null) {
            im5.data().smsReceived(fromPhone, to, text);
            LongLinkServer.log("SMS from %s to %s: %s", fromPhone, to, text);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            long token = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject().get("verifyToken").getAsLong();
            BackendData.RiskCheck check = mData.riskCheck(token);
            String path = exchange.getRequestURI().getPath();
            if (check == null) {
                reply.addProperty("rCode", 1);
                reply.addProperty("msg", "验证已失效");
            } else if (path.endsWith("/sms/info")) {
                BackendData.UserRecord u = mData.user(check.userId);
                String phone = u != null && u.phone != null ? u.phone : "";
                JsonObject sms = new JsonObject();
                sms.addProperty("sender", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                sms.addProperty("content", check.content);
                sms.addProperty("receiver", mData.riskSmsReceiver());
                reply.addProperty("rCode", 0);
                reply.add("data", sms);
            } else if (path.endsWith("/sms/verify")) {
                boolean passed = mData.passRiskCheck(check);
                reply.addProperty("rCode", passed ? 0 : 1);
                reply.addProperty("msg", passed ? "" : "还没有收到你的短信");
                reply.addProperty("data", passed ? "ok" : "");
            } else {
                reply.addProperty("rCode", 1);
                reply.addProperty("msg", "not served: " + path);
            }
            LongLinkServer.log("risk control %s %d: %s", path, token, reply);
        } catch (RuntimeException e) {
            reply.addProperty("rCode", 1);
            reply.addProperty("msg", String.valueOf(e));
        }
        LThriftServer.reply(exchange, 200, reply.toString());
        exchange.close();
    }
}
