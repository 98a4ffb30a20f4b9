/*
 * Holds a client location and converts it to and from JSON text under the short keys lo, la, ip,
 * city and isGps. A model counts as empty only if it has no IP and both coordinates are zero.
 */
package com.dorvinia.lizhifm.sdk.platformtools.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import org.json.JSONObject;

/**
 * 客户端保存的定位信息模型
 */
public class LocationModel {

    public String mCity;
    public double mLongitude;
    public double mLatitude;
    public String mIpAddress;
    public boolean mIsGpsCity;
    /**
     * Set by the first resetData call and never cleared here, so any later reset on the same
     * instance does nothing.
     */
    private boolean isReset;

    /**
     * Always returns a model, never null. lo, la, ip and city are required and read in that order,
     * so a missing one stops parsing and leaves the later fields at defaults; isGps is optional.
     */
    public static LocationModel createLocationModelFromJsonStr(String data) {
        BlockTracer2.methodEnter(21984);
        LocationModel locationModel = new LocationModel();
        try {
            JSONObject obj = new JSONObject(data);
            locationModel.mLongitude = obj.getDouble("lo");
            locationModel.mLatitude = obj.getDouble("la");
            locationModel.mIpAddress = obj.getString("ip");
            locationModel.mCity = obj.getString("city");
            if (obj.has("isGps")) {
                locationModel.mIsGpsCity = obj.getBoolean("isGps");
            }
        } catch (Exception e) {
            Ln.e("createLocationModelFromJsonStr : " + e);
        }
        BlockTracer2.methodExit(21984);
        return locationModel;
    }

    public String createJsonStrByModel() {
        BlockTracer2.methodEnter(21983);
        // Stays the return value if building the JSON fails, so callers get an empty string rather
        // than null.
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("lo", mLongitude);
            obj.put("la", mLatitude);
            // Null IP and city are written as empty strings, so a round trip turns null into an
            // empty string.
            obj.put("ip", mIpAddress == null ? "" : mIpAddress);
            obj.put("city", mCity == null ? "" : mCity);
            obj.put("isGps", mIsGpsCity);
            json = obj.toString();
        } catch (Exception e) {
            Ln.e("createJsonStrByModel : " + e);
        }
        BlockTracer2.methodExit(21983);
        return json;
    }

    /**
     * 判断实例是否是空数据
     *
     * @return true is empty
     */
    public boolean isLocationEmpty() {
        BlockTracer2.methodEnter(21985);
        if (!TextUtils.isNullOrEmpty(mIpAddress)) {
            // Every return calls methodExit with the same id as methodEnter, so an early return
            // keeps the trace calls paired.
            BlockTracer2.methodExit(21985);
            return false;
        }
        BlockTracer2.methodExit(21985);
        // With no IP, a model counts as empty only at exactly 0,0; a location at longitude 0 with
        // a nonzero latitude is not empty.
        return mLongitude == 0 && mLatitude == 0;
    }

    /**
     * 重置数据
     */
    public void resetData() {
        if (isReset) {
            return;
        }
        isReset = true;
        mLatitude = 0;
        mLongitude = 0;
        mIsGpsCity = false;
        mIpAddress = null;
        mCity = null;
    }
}
