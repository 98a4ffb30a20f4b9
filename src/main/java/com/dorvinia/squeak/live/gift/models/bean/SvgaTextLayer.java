/*
 * A named SVGA text layer holding a list of SvgaTextContent built from the JSON contents array; a
 * missing array leaves the list empty.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SvgaTextLayer {
    public String layerName;
    /**
     * Initialized here, so contents is never null, even when parsing fails.
     */
    public List<SvgaTextContent> contents = new ArrayList<>();

    public SvgaTextLayer(String info){
        try {
            JSONObject jobj = new JSONObject(info);
            layerName = jobj.optString("layerName");
            JSONArray contentsArray = jobj.optJSONArray("contents");
            if (contentsArray != null) {
                // Any exception, such as a non-object element or a bad color inside
                // SvgaTextContent, ends the loop, and items added before it are kept. Example:
                // [ok, 5, ok] keeps one entry.
                for (int i = 0; i < contentsArray.length(); i++) {
                    JSONObject obj = contentsArray.getJSONObject(i);
                    SvgaTextContent content = new SvgaTextContent(obj);
                    contents.add(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing and error handling as the string form, starting from an already parsed object.
     */
    public SvgaTextLayer(JSONObject jobj){
        try {
            layerName = jobj.optString("layerName");
            JSONArray contentsArray = jobj.optJSONArray("contents");
            if (contentsArray != null) {
                for (int i = 0; i < contentsArray.length(); i++) {
                    JSONObject obj = contentsArray.getJSONObject(i);
                    SvgaTextContent content = new SvgaTextContent(obj);
                    contents.add(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
