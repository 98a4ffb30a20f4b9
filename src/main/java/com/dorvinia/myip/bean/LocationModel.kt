/*
 * Holds one location fix and converts it to and from a short-keyed JSON string.
 * createJsonStrByModel writes the keys lo, la, ip, city and isGps, and
 * createLocationModelFromJsonStr reads those same keys, so both key lists must stay in step.
 * mCountry is shown by toString but is never serialized. resetData clears a model, and
 * isLocationEmpty tests whether it holds any position.
 */
package com.dorvinia.myip.bean

import com.zentezo.component.basetool.common.StringUtils2
import org.json.JSONObject

/**
 * 定位Bean类
 */
class LocationModel {

    var mLongitude = 0.0              // 经度
    var mLatitude = 0.0               // 纬度

    var mIpAddress: String? = null
    var mCity: String? = null         //定位的城市名

    var mCountry: String = ""

    /**
     * Once resetData sets this, nothing here sets it back, so later resetData calls on the same
     * instance change nothing.
     */
    private var isReset = false

    var mIsGpsCity = false            //是否为gps定位到的城市

    //返回自己的内容的json串
    fun createJsonStrByModel(): String {
        val disDate = "lo"
        val latDate = "la"
        val ipDate = "ip"
        val cityDate = "city"
        val isGpsCity = "isGps"
        var jObj: JSONObject? = null
        var json: String = ""
        try {
            jObj = JSONObject()
            jObj.put(disDate, this.mLongitude)
            jObj.put(latDate, this.mLatitude)
            // org.json drops a key that is put with a null value, so a null IP or city is simply
            // absent from the output.
            jObj.put(ipDate, this.mIpAddress)
            jObj.put(cityDate, this.mCity)
            jObj.put(isGpsCity, this.mIsGpsCity)
            json = jObj.toString()
        } catch (e: Exception) {
        }
        // An empty string means building the JSON threw.
        return json
    }

    override fun toString(): String {
        return "mIpAddress is " + mIpAddress + ",mLongitude is " + mLongitude + ", mLatitude is " + mLatitude + ",mCity is " + mCity + ",mCountry=" + mCountry
    }

    /**
     * A non-empty IP counts as a location by itself. Otherwise both coordinates must be exactly
     * 0.0: with no IP, lo 0.0 and la 12.5, the model is not empty.
     */
    fun isLocationEmpty(): Boolean {
        if (!StringUtils2.isEmpty(mIpAddress)) {
            return false;
        }
        return mLongitude == 0.0 && mLatitude == 0.0
    }

    fun resetData() {
        if (isReset) {
            return
        }

        isReset = true
        this.mLongitude = 0.0
        this.mLatitude = 0.0
        this.mIsGpsCity = false
        this.mIpAddress = null
        this.mCity = null
    }

    companion object {

        /**
         * 由json字符串生成LocationModel对象
         *
         * @param json json字符串
         * @return LocationModel对象
         */
        fun createLocationModelFromJsonStr(json: String?): LocationModel {
            val disDate = "lo"
            val latDate = "la"
            val ipDate = "ip"
            val cityDate = "city"
            val isGpsCity = "isGps"
            val model = LocationModel()
            try {
                // Failures are swallowed. If lo parses but la is missing, getDouble throws, and
                // the model keeps the longitude with every other field at its default.
                val jObj = JSONObject(json)
                model.mLongitude = jObj.getDouble(disDate)
                model.mLatitude = jObj.getDouble(latDate)
                if (jObj.has(ipDate)) {
                    model.mIpAddress = jObj.getString(ipDate)
                }
                if (jObj.has(cityDate)) {
                    model.mCity = jObj.getString(cityDate)
                }
                if (jObj.has(isGpsCity)) {
                    model.mIsGpsCity = jObj.getBoolean(isGpsCity)
                }
            } catch (e: Exception) {
            }

            return model
        }
    }
}
