package com.dorvinia.lizhifm.share.platform.sinaweibo;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;

/**
 * Weibo statuses API: posts a status as text, with a picture, or with the url of a picture. lat
 * and lon (the place of the post) are optional and left out when null.
 */
public class StatusesAPI extends AbsOpenAPI {
    private static final String SERVER_URL_PRIX = API_SERVER + "/statuses";

    public StatusesAPI(Context context, String appKey, String accessToken) {
        super(context, appKey, accessToken);
    }

    public void update(Context context, String content, String lat, String lon, RequestListener listener) {
        requestAsync(SERVER_URL_PRIX + "/update.json", buildParams(content, lat, lon), null, HTTPMETHOD_POST, listener);
    }

    public void upload(Context context, String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        requestAsync(SERVER_URL_PRIX + "/upload.json", buildParams(content, lat, lon), bitmap, HTTPMETHOD_POST, listener);
    }

    public void uploadUrlText(Context context, String status, String imageUrl, String picId, String lat, String lon,
                              RequestListener listener) {
        HashMap<String, String> params = buildParams(status, lat, lon);
        params.put("url", imageUrl);
        params.put("pic_id", picId);
        requestAsync(SERVER_URL_PRIX + "/upload_url_text.json", params, null, HTTPMETHOD_POST, listener);
    }

    private HashMap<String, String> buildParams(String status, String lat, String lon) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("lat", lat);
        params.put("long", lon);
        return params;
    }
}
