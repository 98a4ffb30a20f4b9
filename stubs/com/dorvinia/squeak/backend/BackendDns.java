/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: its HTTP DNS endpoint, on the
 * lthrift endpoint's HTTP server (loopback only), in the form the app's HTTP DNS clients query and read
 * (DNSResolveUtils' d?dn= URLs, HttpResolve's TENCENT_HTTP answer): GET /d?dn=NAME[&ttl=1][&type=A|AAAA]
 * answers "ip;ip" (",TTL" after it when ttl=1) from data.json's dns section; an empty body for a name it
 * doesn't hold. start() points the app's HTTP DNS setting ("squeak.httpdns") at it.
 */
package com.dorvinia.squeak.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BackendDns {

    private static final int TTL_SECONDS = 300;

    private BackendDns() {
    }

    static void start(HttpServer server, final BackendData data) {
        server.createContext("/d", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw != null ? raw.split("&") : new String[0]) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            boolean v6 = "AAAA".equalsIgnoreCase(query.get("type"));
            List<String> found = new ArrayList<>();
            for (String ip : data.addresses(query.get("dn"))) {
                if (ip.contains(":") == v6) {
                    found.add(ip);
                }
            }
            String text = found.isEmpty() ? "" : String.join(";", found) + ("1".equals(query.get("ttl")) ? "," + TTL_SECONDS : "");
            LongLinkServer.log("HTTP DNS %s: %s", query.get("dn"), found);
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        System.setProperty("squeak.httpdns", "http://127.0.0.1:" + server.getAddress().getPort());
    }
}
