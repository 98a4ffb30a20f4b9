package com.dorvinia.lizhifm.share.platform.sinaweibo;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Base of the Weibo open-API calls (api.weibo.com/2) that SinaWeiboPlatform makes with the stored
 * access token: each call runs on its own thread and answers the listener with the response body,
 * or with a WeiboException when the request fails or the server answers an error status.
 */
public abstract class AbsOpenAPI {
    protected static final String API_SERVER = "https://api.weibo.com/2";
    protected static final String HTTPMETHOD_GET = "GET";
    protected static final String HTTPMETHOD_POST = "POST";

    protected final Context mContext;
    protected final String mAppKey;
    protected final String mAccessToken;

    public AbsOpenAPI(Context context, String appKey, String accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /**
     * Joins the parameters as a url-encoded query string ("k1=v1&k2=v2"); null values are left out.
     */
    public static String encodeUrl(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Sends the request on a new thread; with a picture, a POST goes as multipart/form-data.
     */
    protected void requestAsync(final String url, final Map<String, String> params, final Bitmap pic,
                                final String httpMethod, final RequestListener listener) {
        params.put("access_token", mAccessToken);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = request(url, params, pic, httpMethod);
                    if (listener != null) {
                        listener.onComplete(body);
                    }
                } catch (WeiboException e) {
                    if (listener != null) {
                        listener.onWeiboException(e);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onWeiboException(new WeiboException(e.getMessage(), e));
                    }
                }
            }
        }).start();
    }

    private static String request(String url, Map<String, String> params, Bitmap pic, String httpMethod) throws Exception {
        String query = encodeUrl(params);
        HttpURLConnection conn;
        if (HTTPMETHOD_GET.equals(httpMethod)) {
            conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            conn.setRequestMethod(HTTPMETHOD_GET);
        } else {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(HTTPMETHOD_POST);
            conn.setDoOutput(true);
            if (pic == null) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(query.getBytes("UTF-8"));
                os.close();
            } else {
                String boundary = "----weibo" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                pic.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                os.close();
            }
        }
        int code = conn.getResponseCode();
        InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (is != null) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            is.close();
        }
        conn.disconnect();
        String body = baos.toString("UTF-8");
        if (code != HttpURLConnection.HTTP_OK) {
            throw new WeiboException(body);
        }
        return body;
    }
}
