/*
 * Fetches push, ping and pull addresses as JSON over HTTP GET and maps them onto this bean with
 * Gson. It falls back to built-in default JSON when the request fails, returns a non-success
 * status or parses to null. Every returned bean has resultCode set: either the HTTP status or -1
 * after an exception.
 */
package com.dorvinia.lizhifm.netcheck.checker.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.Serializable;

import okhttp3.Response;

public class PushAddressBean implements Serializable{
    /**
     * Fallback parsed by fromDefault; it has no resultCode key, so that field stays 0 until the
     * caller sets it.
     */
    private static String gDefaultAddr = "{\n" +
            "    \"push\": \"rtmp:\\/\\/push102.vendor-stream.example\\/home\\/3bb2a624cf1a6d36f404ee40e3f94033?k=STREAM_KEY_PLACEHOLDER&t=1582887619\",\n" +
            "    \"ping\": \"push102.vendor-stream.example\",\n" +
            "    \"pull\": \"rtmp:\\/\\/pull102.vendor-stream.example\\/home\\/3bb2a624cf1a6d36f404ee40e3f94033?only-audio=1\"\n" +
            "}";

    @SerializedName("push")
    private String push = "";

    @SerializedName("ping")
    private String ping;

    @SerializedName("pull")
    private String pull;

    @SerializedName("resultCode")
    private int resultCode;


    static PushAddressBean fromDefault() {
        BlockTracer2.enter(10388);
        PushAddressBean bean = new Gson().fromJson(gDefaultAddr, PushAddressBean.class);
        BlockTracer2.exit(10388);
        return bean;
    }

    public String getPush() {
        return push;
    }

    public String getPing() {
        return ping;
    }

    public String getPull() {
        return pull;
    }


    public static PushAddressBean getPushAddressBeanData(String url) {
        BlockTracer2.enter(10387);
        PushAddressBean pushAddressBean;
        try {
            // execute() runs synchronously, so the caller blocks until a response arrives or an
            // exception, such as a timeout, reaches the catch below.
            Response response = ITHttpUtils.httpGetCall(url, null, 10000).execute();
            if (response.isSuccessful()) {
                String rsp = response.body().string();
                Ln.d("getPushAddressBeanData rsp = %s", rsp);
                pushAddressBean = new Gson().fromJson(rsp, PushAddressBean.class);
                // Gson returns null for an empty body, which is then replaced by the default.
                if (pushAddressBean == null) {
                    pushAddressBean = PushAddressBean.fromDefault();
                    Ln.e("getPushAddressBeanData fromDefault, pushAddressBean=null!");
                }
            } else {
                pushAddressBean = PushAddressBean.fromDefault();
                Ln.e("getPushAddressBeanData fromDefault, json error!");
            }
            // This is also set on a fallback bean; for example, a 404 yields the default addresses
            // with resultCode 404.
            pushAddressBean.resultCode = response.code();
        } catch (Exception e) {
            // Any exception, including malformed JSON from Gson, yields the default addresses with
            // resultCode -1.
            pushAddressBean = PushAddressBean.fromDefault();
            pushAddressBean.resultCode = -1;
        }
        BlockTracer2.exit(10387);
        return pushAddressBean;
    }

}
