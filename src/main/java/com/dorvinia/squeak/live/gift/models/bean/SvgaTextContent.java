/*
 * Text style for an SVGA text layer, read from JSON; fontSize defaults to 22 and color to
 * 0xFFFFFFFF. In the object form, parse errors reach the caller.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import org.json.JSONObject;

public class SvgaTextContent {
    public String text;
    public int fontSize;
    public long color;

    public SvgaTextContent(String info){
        try {
            JSONObject jobj = new JSONObject(info);
            text = jobj.optString("text");
            fontSize = jobj.optInt("fontSize", 22);
            // The first two characters are dropped before hex parsing, so the value needs a
            // two-character prefix such as 0x. 0xFFFFFFFF gives 4294967295, which exceeds int and
            // is why color is a long.
            color = Long.valueOf(jobj.optString("color", "0xFFFFFFFF").substring(2), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SvgaTextContent(JSONObject jobj){
        text = jobj.optString("text");
        fontSize = jobj.optInt("fontSize", 22);
        color = Long.valueOf(jobj.optString("color", "0xFFFFFFFF").substring(2), 16);
    }

}
