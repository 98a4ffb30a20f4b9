/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the network check's two endpoints,
 * on the lthrift endpoint's HTTP server (loopback only). GET /netcheck/list answers the list of hosts to
 * check, in the form CheckAddressBean reads (NetCheckConfig's decode method 0): this machine's stand-in
 * hosts, the long link (tcp) and the HTTP endpoint (http), and the loopback address to trace. POST
 * /netcheck/feedback takes the check's report (Feedback.feedBack: a RequestFeedBack protobuf whose
 * comments hold {"type": 11, "content": "<report>"}) and keeps its comments for the run. start() points
 * the app's net check at both (NetCheckConfig's list and feedback URLs), as LThriftServer sets the
 * app's lthrift host.
 */
package com.dorvinia.squeak.backend;

import com.dorvinia.lizhifm.netcheck.checker.model.NetCheckConfig;
import com.dorvinia.lizhifm.protocol.LZUserCommonPtlbuf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class NetCheckEndpoint {

    private static final List<String> sReports = new ArrayList<>();

    private NetCheckEndpoint() {
    }

    /** Serves the list and the feedback on server, naming the long link on longLinkPort; points the app at them. */
    static void start(HttpServer server, final int longLinkPort) {
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/netcheck/list", exchange -> LThriftServer.reply(exchange, 200, list(base, longLinkPort)));
        server.createContext("/netcheck/feedback", exchange -> {
            String comments = LZUserCommonPtlbuf.RequestFeedBack.parseFrom(LThriftServer.readAll(exchange.getRequestBody())).getComments();
            synchronized (sReports) {
                sReports.add(comments);
            }
            LongLinkServer.log("net check report received, %d characters", comments.length());
            LThriftServer.reply(exchange, 200, "{\"rcode\":0}");
        });
        NetCheckConfig.setCdnListUrl(base + "/netcheck/list");
        NetCheckConfig.setFeedbackUrl(base + "/netcheck/feedback");
    }

    /** The reports received in this run (each the comments of one feedback), oldest first. */
    public static List<String> reports() {
        synchronized (sReports) {
            return new ArrayList<>(sReports);
        }
    }

    private static String list(String base, int longLinkPort) {
        try {
            JSONObject list = new JSONObject();
            list.put("http", new JSONArray().put(new JSONObject().put("url", base + "/netcheck/list").put("text", "backend-http")));
            list.put("tcp", new JSONArray().put(new JSONObject().put("host", "127.0.0.1").put("port", longLinkPort)
                    .put("text", "backend-longlink")));
            list.put("traceroute", new JSONArray().put(new JSONObject().put("host", "127.0.0.1").put("text", "loopback")));
            list.put("autoTriggerTime", 300);
            return list.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
