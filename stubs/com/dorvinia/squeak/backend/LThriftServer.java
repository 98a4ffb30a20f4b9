/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: its lthrift endpoint, the HTTP
 * server that the app's ZyNet*ServiceClient calls reach through ITClient's HttpTransport, on
 * loopback only.
 *
 * Framing, as the app's lthrift classes send and read it: each call is one HTTP POST to
 * host + "/" + path, where path is "<service>/<method>" (for example
 * "fm.zhiya.guild.protocol.service.ZyNetGuildService/createGuild"; LThriftyInterceptor puts the
 * module before it, "guild/fm.zhiya.guild..."). The headers carry appID, uid, sessionKey, deviceID
 * and so on (RequestHeaders); the body is the Gson JSON of the call's parameter map,
 * {"request": {...}} (the IM5 SDK's calls: {"reqData": "<Base64>"}). The answer is status 200 with
 * the Gson JSON of an ITResponse, {"code": 0, "msg": "", "data": {...}}; any other status is a failed call to the app (its code and
 * body text). The WebSocket transport is not served: ITClient sends over HTTP unless a client asks
 * for WEBSOCKET, and none of the app's clients does.
 *
 * The app finds the server through ServiceHosts, its per-appId list of lthrift hosts (the one that
 * ITClient.setURls fills and ServiceHosts.getHttpsHost reads first): start() puts
 * "http://127.0.0.1:" + port there under the appId of the app's lthrift header (createHeader()). The same
 * server answers the cloud config (CloudConfigServer, /config) and the risk-control SMS check
 * (RiskCtrlServer, /riskctrl/), whose hosts the app reads from the cloudconfig and riskctrl components
 * of its environment config (component_env.json): start() puts this server's host there, and as the
 * lthrift host of each environment of the quasafen component (its dispatch center's defaultReqResp).
 */
package com.dorvinia.squeak.backend;

import com.dorvinia.squeak.common.base.network.SoundpairHeadersKt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.zentezo.component.basetool.env.Component;
import com.zentezo.component.basetool.env.Environments;
import com.zentezo.component.basetool.env.ServerEnv;
import com.zentezo.quasafen.lthrift.service.ITResponse;
import com.zentezo.quasafen.lthrift.service.ServiceHosts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LThriftServer {

    private static LThriftServer sRunning;

    private final HttpServer mServer;
    private final LThriftServices mServices;
    private final BackendData mData;
    private final List<String> mAppIds = new ArrayList<>();
    private final Gson mGson = new Gson();

    private LThriftServer(HttpServer server, BackendData data) {
        mServer = server;
        mData = data;
        mServices = new LThriftServices(data);
    }

    /**
     * Starts the endpoint on 127.0.0.1:port (0: any free port) with the stand-in's data (that of
     * the long-link server, so that a session it gave out is known here too), unless it runs
     * already, and points the app's lthrift calls at it: for the appId of the app's lthrift header
     * and for each of extraAppIds, ServiceHosts gets the host "http://127.0.0.1:" + port. Returns
     * the port.
     */
    static synchronized int start(int port, BackendData data, String... extraAppIds) throws IOException {
        if (sRunning == null) {
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            final LThriftServer lthrift = new LThriftServer(server, data);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    lthrift.serve(exchange);
                }
            });
            server.createContext("/config", new CloudConfigServer(data));
            server.createContext("/riskctrl/", new RiskCtrlServer(data));
            server.createContext("/download/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    lthrift.download(exchange);
                }
            });
            server.createContext("/images/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    lthrift.image(exchange);
                }
            });
            // The server's dispatcher thread takes the daemon state of the thread that starts it.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            }, "backend-lthrift-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sRunning = lthrift;
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            List<String> hosts = new ArrayList<>();
            hosts.add(host);
            lthrift.mAppIds.add(SoundpairHeadersKt.getAppId2());
            for (String appId : extraAppIds) {
                if (!lthrift.mAppIds.contains(appId)) {
                    lthrift.mAppIds.add(appId);
                }
            }
            for (String appId : lthrift.mAppIds) {
                ServiceHosts.putHosts(appId, hosts);
            }
            // the hosts the app reads from its environment config (component_env.json): the risk-control
            // server's and the cloud config's
            putComponentHost("riskctrl", "host", host);
            putComponentHost("cloudconfig", "request_host", host);
            putQuasaFenLThriftHost(host);
            LongLinkServer.log("lthrift endpoint on %s for appId %s, serving %s", host, lthrift.mAppIds,
                    LThriftServices.served());
        }
        return sRunning.mServer.getAddress().getPort();
    }

    /** Points the host that the app's environment config gives the component under key at host. */
    private static void putComponentHost(String component, String key, String host) {
        Component config = ApplicationContext.getContext() == null ? null
                : Environments.readComponentConfigSync(ApplicationContext.getContext(), component);
        if (config != null && config.getExtra() != null) {
            config.getExtra().put(key, host);
        }
    }

    /**
     * Points the lthrift host of each environment of the QuasaFen config (its dispatch center's defaultReqResp,
     * which ServiceHosts falls back to for an appId without hosts of its own) at host.
     */
    private static void putQuasaFenLThriftHost(String host) {
        Component config = ApplicationContext.getContext() == null ? null
                : Environments.readComponentConfigSync(ApplicationContext.getContext(), "quasafen");
        if (config == null || config.getSubComponent() == null) {
            return;
        }
        for (Component sub : config.getSubComponent()) {
            if ("dispatchCenter".equals(sub.getName()) && sub.getServerEnv() != null) {
                for (ServerEnv env : sub.getServerEnv()) {
                    if (env.getServerConfig() != null) {
                        env.getServerConfig().put("defaultReqResp", host);
                    }
                }
            }
        }
    }

    /** The HTTP server of the running endpoint (other endpoints of the stand-in add their paths to it), or null. */
    static synchronized HttpServer httpServer() {
        return sRunning != null ? sRunning.mServer : null;
    }

    /** The port of the running endpoint, or 0. */
    public static synchronized int port() {
        return sRunning != null ? sRunning.mServer.getAddress().getPort() : 0;
    }

    /** Stops the endpoint and takes its host out of ServiceHosts again. */
    static synchronized void stop() {
        if (sRunning != null) {
            for (String appId : sRunning.mAppIds) {
                ServiceHosts.removeHosts(appId);
            }
            sRunning.mServer.stop(0);
            sRunning = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // the last two parts of the path: the service and its method
            String[] parts = path.split("/");
            String service = parts.length >= 2 ? parts[parts.length - 2] : "";
            String method = parts.length >= 1 ? parts[parts.length - 1] : "";
            JsonElement request = null;
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                JsonElement params = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (params.isJsonObject()) {
                    request = ((JsonObject) params).get("request");
                    if (request == null) {
                        // the IM5 SDK's calls carry their request protobuf as reqData
                        request = ((JsonObject) params).get("reqData");
                    }
                }
            }
            LThriftServices.Caller caller = new LThriftServices.Caller();
            caller.userId = caller(exchange);
            ITResponse<Object> resp = mServices.handle(caller, service, method, request);
            if (resp == null) {
                LongLinkServer.log("lthrift %s/%s is not served", service, method);
                reply(exchange, 404, "not served: " + service + "/" + method);
                return;
            }
            reply(exchange, 200, mGson.toJson(resp));
        } catch (Exception e) {
            LongLinkServer.log("lthrift %s: %s", exchange.getRequestURI(), e);
            reply(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** GET (or HEAD) /download/<file>: the new version's package that the version check names (data.json's update), else 404. */
    private void download(HttpExchange exchange) throws IOException {
        try {
            BackendData.UpdateRecord u = mData.update();
            String path = exchange.getRequestURI().getPath();
            if (u == null || u.file == null || !path.equals("/download/" + u.file)) {
                reply(exchange, 404, "no such file: " + path);
                return;
            }
            byte[] bytes = (u.content != null ? u.content : "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if ("HEAD".equals(exchange.getRequestMethod())) { // the length without the body, as HTTP's HEAD answers
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
            LongLinkServer.log("download of %s, %d bytes", u.file, bytes.length);
        } finally {
            exchange.close();
        }
    }

    /** GET /images/<image>: the activity popup's picture (data.json's activityPopUp), a PNG of its one colour, else 404. */
    private void image(HttpExchange exchange) throws IOException {
        try {
            BackendData.ActivityPopUpRecord p = mData.activityPopUp();
            String path = exchange.getRequestURI().getPath();
            if (p == null || p.image == null || !path.equals("/images/" + p.image)) {
                reply(exchange, 404, "no such image: " + path);
                return;
            }
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(300, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(p.color != null ? p.color.replace("#", "") : "888888", 16);
            for (int y = 0; y < picture.getHeight(); y++) {
                for (int x = 0; x < picture.getWidth(); x++) {
                    picture.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", png);
            byte[] bytes = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
            LongLinkServer.log("image %s, %d bytes", p.image, bytes.length);
        } finally {
            exchange.close();
        }
    }

    /** The user of a call: the one of its sessionKey header, else its uid header when that user is known. */
    private long caller(HttpExchange exchange) {
        String sessionKey = exchange.getRequestHeaders().getFirst("sessionKey");
        long uid = mData.sessionUser(sessionKey);
        if (uid != 0) {
            return uid;
        }
        String uidHeader = exchange.getRequestHeaders().getFirst("uid");
        try {
            long claimed = uidHeader != null ? Long.parseLong(uidHeader.trim()) : 0L;
            return claimed != 0 && mData.user(claimed) != null ? claimed : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The whole body of a request (the stand-in's other HTTP endpoints read theirs with it too). */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A JSON answer (the stand-in's other HTTP endpoints answer with it too). */
    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
