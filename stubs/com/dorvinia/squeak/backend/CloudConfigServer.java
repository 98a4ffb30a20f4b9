/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the cloud config server that
 * CloudConfig's RemoteDataSource asks, POST <host>/config?appId=...&deviceId=... with the body
 * {"configKeys": {"<module>": <version held>}}, answered {"rcode": 0, "msg": "", "data": {"<module>":
 * {"code", "version", "configs"}}}: code 0 with the configs for a module the app holds in another
 * version (or not at all), code 2 without configs for one it holds in the version of data.json's
 * cloudConfig. Served on the lthrift endpoint's HTTP server (LThriftServer), under /config.
 */
package com.dorvinia.squeak.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CloudConfigServer implements HttpHandler {

    private final BackendData mData;

    CloudConfigServer(BackendData data) {
        mData = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JsonObject held = new JsonObject();
            String body = new String(LThriftServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (!body.isEmpty()) {
                JsonElement keys = JsonParser.parseString(body).getAsJsonObject().get("configKeys");
                if (keys != null && keys.isJsonObject()) {
                    held = keys.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, BackendData.CloudConfigRecord> module : mData.cloudConfig().entrySet()) {
                BackendData.CloudConfigRecord record = module.getValue();
                JsonObject conf = new JsonObject();
                conf.addProperty("version", record.version);
                boolean current = held.has(module.getKey()) && held.get(module.getKey()).getAsInt() == record.version;
                conf.addProperty("code", current ? 2 : 0);
                if (!current) {
                    conf.add("configs", new Gson().toJsonTree(record.configs));
                }
                data.add(module.getKey(), conf);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("rcode", 0);
            reply.addProperty("msg", "");
            reply.add("data", data);
            LongLinkServer.log("cloud config %s: holds %s, sent %s", exchange.getRequestURI(), held, data.keySet());
            LThriftServer.reply(exchange, 200, reply.toString());
        } catch (RuntimeException e) {
            LongLinkServer.log("cloud config %s: %s", exchange.getRequestURI(), e);
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }
}
