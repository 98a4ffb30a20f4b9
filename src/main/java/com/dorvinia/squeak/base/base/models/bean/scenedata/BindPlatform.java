/*
 * Holds one account binding on an external or phone platform: platform id, open id, token,
 * nickname, portrait, gender, two time values and union id. It converts that binding between three
 * forms: the protobuf bindPlatform message, an Android Bundle, and a JSON user-data object. The
 * Bundle and JSON readers accept two key names for openId (openId, userId) and for portrait
 * (portrait, icon), preferring one of each pair, while each writer emits just one name. The time
 * fields map to different keys in each form, so which key holds a value depends on which pair of
 * methods moved it.
 */
package com.dorvinia.squeak.base.base.models.bean.scenedata;

import android.os.Bundle;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPlatform {

    public static final int PLATFORM_ID_ZY_PHONE = 1;//手机
    public static final int PLATFORM_ID_WX = 2;
    public static final int PLATFORM_ID_QQ = 3;
    public static final int PLATFORM_ID_GOOGLE = 4;
    public static final int PLATFORM_ID_FACEBOOK = 5;
    public static final int PLATFORM_ID_ONE_CLICK = 6;


    public static final String KEY_BUNDLE = "bundle";
    public static final String KEY_ID = "id";
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_UNION_ID = "unionId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PORTRAIT = "portrait";
    public static final String KEY_USERNAME = "nickname";
    public static final String KEY_EXPIRES_IN = "expiresIn";
    public static final String KEY_EXPIRES_TIME = "expiresTime";
    public static final String KEY_USER_GENDER = "gender";
    public static final String KEY_USER_ICON = "icon";
    public static final String KEY_USER_ID = "userId";

    /**
     * Only the constructors and the protobuf and Bundle readers assign id; the JSON reader never
     * does, so JSON data must be read into an object already built with its platform id.
     */
    private int            id;
    public  String         openId;
    public  String         unionId;
    public  String         token;
    public  String         nickname;
    public  String         portrait;
    public  int            gender;
    public  long           expiresTime;
    public  long           bindTime;

    public BindPlatform(int id) {
        this.id = id;
    }

    public BindPlatform(ZYCommonModelPtlbuf.bindPlatform bindPlatform) {
        readFromBindPlatform(bindPlatform);
    }

    /**
     * Strings with no has-check are copied as is, and protobuf getters return the field default
     * when the field is unset; gender and unionId keep 0 and null unless the message marks them
     * set.
     */
    private void readFromBindPlatform(ZYCommonModelPtlbuf.bindPlatform bindPlatform) {
        this.id = bindPlatform.getPlatform();
        this.openId = bindPlatform.getOpenId();
        this.token = bindPlatform.getToken();
        this.nickname = bindPlatform.getNickname();
        this.portrait = bindPlatform.getPortrait();
        if (bindPlatform.hasGender()) {
            this.gender = bindPlatform.getGender();
        }
        this.expiresTime = bindPlatform.getExpiresTime();
        this.bindTime = bindPlatform.getBindTime();
        if (bindPlatform.hasUnionId()) {
            this.unionId = bindPlatform.getUnionId();
        }
    }

    public BindPlatform(Bundle bundle) {
        getFromBundle(bundle);
    }

    private void getFromBundle(Bundle bundle) {
        this.id = bundle.getInt(KEY_ID);
        // Falls back to the userId entry when TextUtils.isNullOrEmpty is true for the openId
        // entry; for example, openId "" with userId "42" gives openId "42".
        if (TextUtils.isNullOrEmpty(bundle.getString(KEY_OPEN_ID))) {
            this.openId = bundle.getString(KEY_USER_ID);
        } else {
            this.openId = bundle.getString(KEY_OPEN_ID);
        }
        this.token = bundle.getString(KEY_TOKEN);
        this.nickname = bundle.getString(KEY_USERNAME);
        // Prefers the icon entry and uses portrait only when TextUtils.isEmpty is true for icon.
        if (TextUtils.isEmpty(bundle.getString(KEY_USER_ICON))) {
            this.portrait = bundle.getString(KEY_PORTRAIT);
        } else {
            this.portrait = bundle.getString(KEY_USER_ICON);
        }
        // Without a gender entry, gender keeps its current value (0 on a new object).
        if (bundle.containsKey(KEY_USER_GENDER)) {
            this.gender = bundle.getInt(KEY_USER_GENDER);
        }

        // Bundle.getLong returns 0 when the expiresTime entry is missing.
        this.expiresTime = bundle.getLong(KEY_EXPIRES_TIME);
        // The expiresIn entry is a string parsed with Long.valueOf into bindTime; text that is not
        // a plain integer, such as "3600s", throws NumberFormatException, which nothing here
        // catches.
        if (!TextUtils.isNullOrEmpty(bundle.getString(KEY_EXPIRES_IN))) {
            this.bindTime = Long.valueOf(bundle.getString(KEY_EXPIRES_IN));
        }
        if (bundle.containsKey(KEY_UNION_ID)) {
            this.unionId = bundle.getString(KEY_UNION_ID);
        }
    }


    /**
     * Writes openId and portrait under their primary keys, openId and portrait, which
     * getFromBundle checks, and always writes gender, so a reader finds that key present.
     */
    public Bundle putToBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, this.id);
        bundle.putString(KEY_OPEN_ID, this.openId);
        bundle.putString(KEY_TOKEN, this.token);
        bundle.putString(KEY_USERNAME, this.nickname);
        bundle.putString(KEY_PORTRAIT, this.portrait);
        bundle.putInt(KEY_USER_GENDER, this.gender);
        bundle.putLong(KEY_EXPIRES_TIME, this.expiresTime);
        bundle.putLong("bindTime", this.bindTime);
        // An empty unionId is left out, so a reader's containsKey check fails and its unionId
        // stays null.
        if (!TextUtils.isEmpty(unionId)) {
            bundle.putString(KEY_UNION_ID, this.unionId);
        }
        return bundle;
    }

    public int getId() {
        return id;
    }


    /**
     * Protobuf builder setters reject null, so null strings are skipped and stay unset in the
     * message; gender, the two times and the platform id are always set.
     */
    public ZYCommonModelPtlbuf.bindPlatform buildBindPlatform() {
        ZYCommonModelPtlbuf.bindPlatform.Builder builder = ZYCommonModelPtlbuf.bindPlatform.newBuilder();
        builder.setPlatform(getId());
        if (openId != null) {
            builder.setOpenId(openId);
        }
        if (token != null) {
            builder.setToken(token);
        }
        if (nickname != null) {
            builder.setNickname(nickname);
        }
        if (portrait != null) {
            builder.setPortrait(portrait);
        }
        builder.setGender(gender);
        // Divides expiresTime by 1000 and truncates to int; for example, 90500 becomes 90.
        builder.setExpiresTime((int) (expiresTime / 1000));
        builder.setBindTime(bindTime);
        if (!TextUtils.isEmpty(unionId)) {
            builder.setUnionId(unionId);
        }
        return builder.build();
    }

    public void readFromUserDataJson(JSONObject jsonObject) {
        try {
            // userId wins. openId is read only if the result is still null or empty, and that
            // covers a prior openId when userId is absent.
            if (jsonObject.has(KEY_USER_ID)) {
                this.openId = jsonObject.getString(KEY_USER_ID);
            }
            if (TextUtils.isNullOrEmpty(this.openId) && jsonObject.has(KEY_OPEN_ID)) {
                this.openId = jsonObject.getString(KEY_OPEN_ID);
            }

            if (jsonObject.has(KEY_TOKEN)) {
                this.token = jsonObject.getString(KEY_TOKEN);
            }
            if (jsonObject.has(KEY_USERNAME)) {
                this.nickname = jsonObject.getString(KEY_USERNAME);
            }

            // icon wins; the portrait key is used only if portrait is still empty afterwards.
            if (jsonObject.has(KEY_USER_ICON)) {
                this.portrait = jsonObject.getString(KEY_USER_ICON);
            }
            if (TextUtils.isEmpty(this.portrait) && jsonObject.has(KEY_PORTRAIT)) {
                this.portrait = jsonObject.getString(KEY_PORTRAIT);
            }

            if (jsonObject.has(KEY_USER_GENDER)) {
                this.gender = jsonObject.getInt(KEY_USER_GENDER);
            }
            // JSON expiresIn goes into expiresTime and JSON expiresTime goes into bindTime;
            // writeToUserDataJson uses the same crossed mapping, so a JSON round trip keeps both
            // values in place.
            if (jsonObject.has(KEY_EXPIRES_IN)) {
                long expiresIn = jsonObject.getInt(KEY_EXPIRES_IN);
                this.expiresTime = expiresIn;
            }
            if (jsonObject.has(KEY_EXPIRES_TIME)) {
                this.bindTime = jsonObject.getLong(KEY_EXPIRES_TIME);
            }
            if (jsonObject.has(KEY_UNION_ID)) {
                this.unionId = jsonObject.getString(KEY_UNION_ID);
            }
        } catch (JSONException ex) {
            // A JSONException ends the read early: fields assigned before it keep their new
            // values, the rest keep their old ones, and the exception is only logged.
            Ln.e(ex);
        }
    }

    /**
     * Writes openId under userId and portrait under icon, the keys readFromUserDataJson checks
     * first; null strings and an empty unionId are left out, while gender and both times are
     * always written.
     */
    public void writeToUserDataJson(JSONObject json) {
        try {
            if (openId != null) {
                json.put(KEY_USER_ID, this.openId);
            }
            if (token != null) {
                json.put(KEY_TOKEN, this.token);
            }
            if (nickname != null) {
                json.put(KEY_USERNAME, this.nickname);
            }
            if (portrait != null) {
                json.put(KEY_USER_ICON, this.portrait);
            }

            json.put(KEY_USER_GENDER, this.gender);
            json.put(KEY_EXPIRES_IN, this.expiresTime);
            json.put(KEY_EXPIRES_TIME, this.bindTime);
            if (!TextUtils.isEmpty(unionId)) {
                json.put(KEY_UNION_ID, this.unionId);
            }
        } catch (JSONException ex) {
            Ln.e(ex);
        }
    }

    @Override public String toString() {
        return "id=" + id + ","
            + "openId=" + openId + ","
            + "token=" + token + ","
            + "nickname=" + nickname + ","
            + "portrait=" + portrait + ","
            + "gender=" + gender + ","
            + "expiresTime=" + expiresTime + ","
            + "bindTime=" + bindTime + ","
            + "unionId=" + unionId;
    }
}
