/*
 * Builds a Weex fragment whose page address, sign value and key id are stored in its argument
 * Bundle, with the optional parameter map kept as a JSON string. Both overrides read
 * getArguments(), so the fragment has to be created through newInstance. getIntentData also copies
 * sign and keyId into inherited fields before it decodes the map.
 */
package com.dorvinia.squeak.common.base.weex.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.weex.base.AbsZYWeexFragment;

import java.util.Map;

public class WeexActivePageFragment extends AbsZYWeexFragment {

    public static WeexActivePageFragment newInstance(String url, String sign, int keyId, Map params) {
        WeexActivePageFragment fragment = new WeexActivePageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("sign", sign);
        args.putInt("keyId", keyId);
        // A null params map leaves the "params" key absent, so getIntentData later returns null.
        if (params != null) {
            args.putString("params", JSON.toJSONString(params));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getWeexPackageName() {
        return getArguments().getString("url");
    }

    @Override
    public Map getIntentData() {
        sign = getArguments().getString("sign");
        // A missing "keyId" entry reads back as 0 from the Bundle.
        keyId = getArguments().getInt("keyId");

        String params = getArguments().getString("params");
        Map paramsMap = null;

        if (!TextUtils.isEmpty(params)) {
            paramsMap = JSON.parseObject(params, Map.class);
        }
        return paramsMap;
    }

}
