/*
 * Stand-in for the Cobub Razor UMS SDK's HTTP helper (com.wbtech.ums.common.NetworkUitlity; the
 * vendor jar is not served by any registry). Written from its caller DiskFileAgent: post sends the
 * JSON text to the url and reports in the MyMessage flag whether the server answered 2xx.
 */
package com.wbtech.ums.common;

import com.wbtech.ums.objects.MyMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUitlity {

    public static MyMessage post(String url, String data) {
        MyMessage message = new MyMessage();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            message.setFlag(code >= 200 && code < 300);
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
                message.setMsg(buf.toString("UTF-8"));
            }
        } catch (Exception e) {
            message.setFlag(false);
            message.setMsg(String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return message;
    }
}
