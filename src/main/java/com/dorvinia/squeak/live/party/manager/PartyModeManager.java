/*
 * Holds party-mode state in one shared, lazily created instance. That state is a JSON string that
 * callers set and a map of SeatInfo keyed by party id. getCallChannelInfo parses the stored string
 * again on every call to build a CallChannel. resetValue clears both fields, so getLiveFunData
 * then always returns null, and getCallChannelInfo returns null until setPartyModeContent is
 * called again.
 */
package com.dorvinia.squeak.live.party.manager;

import com.dorvinia.squeak.live.party.models.bean.CallChannel;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PartyModeManager {

    /**
     * Keyed by party id. resetValue sets this to null, which is why getLiveFunData checks it for
     * null.
     */
    private Map<Long, SeatInfo> mPartyDatas = new HashMap<>();
    private String partyModeContent;

    /**
     * Holder's static field is initialized only when Holder is first used, so JVM class
     * initialization creates the instance lazily and only once.
     */
    public static PartyModeManager getInstance() {
        return Holder.INSTANCE;
    }

    public SeatInfo getLiveFunData(long partyId) {
        // Returns null for a non-positive id, after resetValue has nulled the map, or when the id
        // has no entry; for example, partyId 0 yields null without touching the map.
        if (partyId > 0 && mPartyDatas != null && mPartyDatas.containsKey(partyId)) {
            return mPartyDatas.get(partyId);
        }
        return null;
    }

    public String getPartyModeContent() {
        return partyModeContent;
    }

    public void setPartyModeContent(String partyModeContent) {
        this.partyModeContent = partyModeContent;
    }

    public CallChannel getCallChannelInfo() {
        if (partyModeContent != null) {
            try {
                // The string is parsed again on each call, so a later setPartyModeContent takes
                // effect at once; malformed JSON throws into the catch below and the method
                // returns null.
                JSONObject jsonObject = new JSONObject(partyModeContent);
                if (jsonObject.has("CallChannel")) {
                    JSONObject callChannelJb = jsonObject.getJSONObject("CallChannel");
                    // If channelId or appKey is missing, that field is left unset on the returned
                    // channel instead of the call failing.
                    CallChannel channel = new CallChannel();
                    if (callChannelJb.has("channelId")) {
                        channel.setChannelId(callChannelJb.getString("channelId"));
                    }
                    if (callChannelJb.has("appKey")) {
                        channel.setAppKey(callChannelJb.getString("appKey"));
                    }
                    return channel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no content is set, the JSON has no CallChannel key, or parsing threw.
        return null;
    }

    public void resetValue() {
        partyModeContent = null;
        mPartyDatas = null;
    }

    private static class Holder {
        private static PartyModeManager INSTANCE = new PartyModeManager();

    }

}
