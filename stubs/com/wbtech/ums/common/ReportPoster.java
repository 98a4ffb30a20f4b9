/*
 * Stand-in for the Cobub Razor UMS SDK's poster (com.wbtech.ums.common.b in the obfuscated vendor
 * jar, not served), written from its callers (UmsAgent, RetryPoster, EventPoster): the field
 * channel holds the channel UmsAgent.init sets; post(url, json) POSTs the JSON text to the URL
 * and says whether the server took it (HTTP 2xx).
 */
package com.wbtech.ums.common;

import app.analytics.trace.StatusHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ReportPoster {

    /** The channel of the reports. */
    public static String channel = "";

    public static StatusHolder post(String url, String json) {
        StatusHolder holder = new StatusHolder();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            byte[] body = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                in.close();
                text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
            holder.setEnabled(code >= 200 && code < 300);
            holder.setMessage(code + " " + text);
        } catch (Exception e) {
            holder.setEnabled(false);
            holder.setMessage(String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return holder;
    }
}
