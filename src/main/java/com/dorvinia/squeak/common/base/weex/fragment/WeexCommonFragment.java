/*
 * Weex fragment that carries only a package name and an optional parameter map, with the map
 * stored in the argument Bundle as JSON text. newInstance writes both keys and the overrides read
 * them back, so the fragment has to be created through newInstance.
 */
package com.dorvinia.squeak.common.base.weex.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.weex.base.AbsZYWeexFragment;

import java.util.Map;

public class WeexCommonFragment extends AbsZYWeexFragment {

    public static WeexCommonFragment newInstance(String weexPackageName, Map params) {
        WeexCommonFragment fragment = new WeexCommonFragment();
        Bundle args = new Bundle();
        args.putString("weexPackageName", weexPackageName);
        if (params != null) {
            args.putString("params", JSON.toJSONString(params));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getWeexPackageName() {
        return getArguments().getString("weexPackageName");
    }

    @Override
    public Map getIntentData() {
        String params = getArguments().getString("params");
        Map paramsMap = null;

        // A missing or empty JSON string gives null rather than an empty map.
        if (!TextUtils.isEmpty(params)) {
            paramsMap = JSON.parseObject(params, Map.class);
        }
        return paramsMap;
    }

}
