/*
 * Parses a gift layout description from JSON into a mutable holder of content mode, text position,
 * image keys and image size. fromJsonObject reads each key only when it is present, so absent keys
 * leave the defaults: 0 for contentMode and textPosition, null for imageKeys and 80 for imageSize.
 */
package com.dorvinia.squeak.live.gift.views;

import androidx.collection.ArraySet;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftLayoutConfig {
    /**
     * Values for contentMode; a JSON object without that key leaves 0, which equals
     * CONTENTMODE_FITWIDTH_CENTER.
     */
    public static final int CONTENTMODE_FITWIDTH_CENTER = 0;
    public static final int CONTENTMODE_FITWIDTH_TOP = 1;
    public static final int CONTENTMODE_FITWIDTH_BOTTOM = 2;
    public static final int CONTENTMODE_FITHEIGHT_CENTER = 3;

    /**
     * Values for textPosition; a missing key leaves 0, which equals TEXTPOSITON_BELOW_SVGA.
     */
    public static final int TEXTPOSITON_BELOW_SVGA = 0;
    public static final int TEXTPOSITON_ABOVE_SVGA = 1;
    public static final int TEXTPOSITON_TOP_SCREEN = 2;
    public static final int TEXTPOSITON_BOTTOM_SCREEN = 3;
    public static final int TEXTPOSITON_CENTER_SCREEN = 4;
    public static final int TEXTPOSITON_HIDE = 5;
    public static final String KEY_CONTENTMODE = "contentMode";
    public static final String KEY_TEXTPOSITION = "textPosition";
    public static final String KEY_IMAGEKEYS = "imageKeys";
    public static final String IMAGEKEY_SENDER = "sender";
    public static final String IMAGEKEY_RECEIVER = "receiver";
    public static final String IMAGEKEY_GIFT = "gift";
    public static final String IMAGESIZE = "imageSize";


    public int contentMode;
    public int textPosition;
    public Set<String> imageKeys;
    /**
     * Stays 80 unless the JSON carries an imageSize key.
     */
    public int imageSize = 80;

    public static GiftLayoutConfig fromJsonObject(JSONObject giftLayoutJson) {
        GiftLayoutConfig giftLayout = new GiftLayoutConfig();
        try {
            if (giftLayoutJson.has(KEY_CONTENTMODE)) {
                giftLayout.contentMode = giftLayoutJson.getInt(KEY_CONTENTMODE);
            }
            if (giftLayoutJson.has(KEY_TEXTPOSITION)) {
                giftLayout.textPosition = giftLayoutJson.getInt(KEY_TEXTPOSITION);
            }

            // A missing key leaves imageKeys null, while an empty array gives an empty set;
            // repeated strings collapse into one entry.
            if (giftLayoutJson.has(KEY_IMAGEKEYS)) {
                giftLayout.imageKeys = new ArraySet<>();
                JSONArray array = giftLayoutJson.getJSONArray(KEY_IMAGEKEYS);
                for (int i = 0; i < array.length(); i++) {
                    giftLayout.imageKeys.add(array.getString(i));
                }
            }

            if (giftLayoutJson.has(IMAGESIZE)) {
                giftLayout.imageSize = giftLayoutJson.getInt(IMAGESIZE);
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return giftLayout;
    }

}
