/*
 * Holds a user's id, name, portrait and gender, built directly, from a protobuf simpleUser
 * message, or from JSON. Identity rests on userId alone, since equals and hashCode both use only
 * that field. Both JSON paths catch any exception and log it through Ln, so fields parsed before
 * the failure are kept and later ones stay at their defaults.
 */
package com.dorvinia.lizhifm.pay.order.modle;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import org.json.JSONObject;

@SuppressWarnings("SimplifiableIfStatement")
public class SimpleUser {

    public long userId;
    public String name;
    /**
     * Starts as an empty Photo, so a user made with the no-argument constructor has a non-null
     * portrait; the four-argument constructor stores whatever it is given, null included.
     */
    public Photo portrait = new Photo();
    public int gender;

    public SimpleUser() {

    }

    public SimpleUser(long userId, String name, Photo portrait, int gender) {
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
        this.gender = gender;
    }

    /**
     * Only fields the message marks as present are copied; absent ones keep 0, null or the empty
     * Photo.
     */
    public SimpleUser(final ZYComuserModelPtlbuf.simpleUser simpleUser) {
        if (simpleUser.hasUserId()) {
            userId = simpleUser.getUserId();
        }
        if (simpleUser.hasName()) {
            name = simpleUser.getName();
        }
        if (simpleUser.hasPortrait()) {
            portrait = new Photo(simpleUser.getPortrait());
        }
        if (simpleUser.hasGender()) {
            gender = simpleUser.getGender();
        }
    }

    public SimpleUser(JSONObject jsonObject) {
        try {
            if (jsonObject.has("userId")) {
                userId = jsonObject.getLong("userId");
            }
            // Read after "userId", so "id" wins when both keys exist: {"userId":1,"id":2} gives
            // userId 2.
            if (jsonObject.has("id")) {
                userId = jsonObject.getLong("id");
            }
            if (jsonObject.has("name")) {
                name = jsonObject.getString("name");
            }
            if (jsonObject.has("portrait")) {
                portrait = Photo.parseJson(jsonObject.getJSONObject("portrait"));
            }
            if (jsonObject.has("gender")) {
                gender = jsonObject.getInt("gender");
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public int hashCode() {
        return Long.valueOf(userId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so a subclass instance never equals a SimpleUser
        // with the same id.
        return obj != null
                && obj.getClass() == getClass()
                && userId == ((SimpleUser) obj).userId;
    }

    public static SimpleUser parseJson(JSONObject jsonObject) {
        SimpleUser mSimpleUser = new SimpleUser();
        try {
            if (jsonObject.has("userId")) {
                // Unlike the constructor, this ignores "id". A non-numeric value makes
                // Long.parseLong throw, leaving userId 0 and skipping name, portrait and gender.
                String userId = jsonObject.getString("userId");
                mSimpleUser.userId = Long.parseLong(userId);
            }
            if (jsonObject.has("name")) {
                mSimpleUser.name = (jsonObject.getString("name"));
            }
            if (jsonObject.has("portrait")) {
                mSimpleUser.portrait = (Photo.parseJson(jsonObject.getJSONObject("portrait")));
            }
            if (jsonObject.has("gender")) {
                mSimpleUser.gender = (jsonObject.getInt("gender"));
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return mSimpleUser;
    }
}
