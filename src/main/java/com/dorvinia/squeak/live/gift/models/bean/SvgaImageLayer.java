/*
 * Holds a layer name and an image URL read from a JSON object or a JSON string.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import org.json.JSONObject;

public class SvgaImageLayer {
    public String layerName;
    public String imageUrl;

    /**
     * Invalid JSON is caught and printed, leaving both fields null.
     */
    public SvgaImageLayer(String info) {
        try {
            JSONObject jobj = new JSONObject(info);
            layerName = jobj.optString("layerName");
            imageUrl = jobj.optString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the string form, nothing is caught here, so errors reach the caller.
     */
    public SvgaImageLayer(JSONObject jobj) {
        layerName = jobj.optString("layerName");
        imageUrl = jobj.optString("imageUrl");
    }
}
