package com.dorvinia.lizhifm.share.platform.sinaweibo;

import android.content.Context;

import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;

/**
 * Weibo users API: the profile of a user (name, avatar_large, gender ...) as JSON.
 */
public class UsersAPI extends AbsOpenAPI {
    private static final String SERVER_URL_PRIX = API_SERVER + "/users";

    public UsersAPI(Context context, String appKey, String accessToken) {
        super(context, appKey, accessToken);
    }

    public void show(long uid, RequestListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        requestAsync(SERVER_URL_PRIX + "/show.json", params, null, HTTPMETHOD_GET, listener);
    }
}
