/*
 * Hosts a Weex page inside WeexCommonFragment. newInstance stores the Weex package name and an
 * optional parameter map, serialized to JSON, in the fragment arguments. The getWeexPackageName
 * and getIntentData overrides read those values back. The fragment also makes the Weex container
 * background transparent and forwards its visibility changes to the page as root viewappear and
 * viewdisappear events.
 */
package com.dorvinia.squeak.live.party.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.weex.fragment.WeexCommonFragment;
import com.dorvinia.squeak.common.base.weex.notice.WeexNotice;
import com.dorvinia.squeak.live.R;

import java.util.Map;

/**
 * 派对房
 */
public class PartyListFragment extends WeexCommonFragment {
    private WeexNotice mNotice = new WeexNotice();

    public static PartyListFragment newInstance(String weexPackageName, Map params) {
        PartyListFragment commonFragment = new PartyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("weexPackageName", weexPackageName);
        if (params != null) {
            // A null map leaves the params key unset, and getIntentData then returns null.
            bundle.putString("params", JSON.toJSONString(params));
        }
        commonFragment.setArguments(bundle);
        return commonFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout contentLayout = layout.findViewById(R.id.weex_container);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        return layout;
    }

    @Override
    public String getWeexPackageName() {
        // Requires that the fragment was built with newInstance; without arguments, getArguments()
        // is null and this call throws.
        return getArguments().getString("weexPackageName");
    }

    @Override
    public Map getIntentData() {
        String intentParam = getArguments().getString("params");
        Map params = null;
        // Missing or empty params give null, not an empty map. Values come back as parsed JSON
        // types, not as the original objects that were put in.
        if (!TextUtils.isEmpty(intentParam)) {
            params = JSON.parseObject(intentParam, Map.class);
        }
        return params;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Ln.d("setUserVisibleHint isVisibleToUser=%s", isVisibleToUser);
        // Drops the event while no view exists, for example when the hint is set before
        // onCreateView has run.
        if(getView()!=null){
            if (isVisibleToUser) {
                getWXSDKInstance().fireEvent("_root", "viewappear", null, null);
            }else {
                getWXSDKInstance().fireEvent("_root", "viewdisappear", null, null);
            }
        }

    }
}
