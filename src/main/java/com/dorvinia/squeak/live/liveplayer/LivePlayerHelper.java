/*
 * Process-wide singleton that owns one LiveEngine and remembers a party id and a URL for it. The
 * speak-listener methods pass straight through to the engine. getPartyId fills in the id from the
 * engine when none has been set, and reset clears the URL and the engine but keeps the party id.
 */
package com.dorvinia.squeak.live.liveplayer;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LivePlayerHelper {

    public static LivePlayerHelper mInstance = null;

    private LiveEngine mLiveEngine;
    private long mPartyId;
    private String mUrl;

    public static LivePlayerHelper getInstance() {
        if (mInstance == null) {
            synchronized (LivePlayerHelper.class) {
                if (mInstance == null) {
                    mInstance = new LivePlayerHelper();
                }
            }
        }
        return mInstance;
    }

    private LivePlayerHelper() {
        Ln.d("LivePlayerService LivePlayerHelper init");

        // The engine is created here, so it is never null after construction; getPartyId relies on
        // this and does not check.
        initLiveEngine();
    }

    private void initLiveEngine() {
        mLiveEngine = new LiveEngine();
    }

    public LiveEngine getLiveEngine() {
        return mLiveEngine;
    }

    public void addOnSpeakListener(Long partyId, LiveEngine.OnSpeakListener listener) {
        if (mLiveEngine != null) {
            mLiveEngine.addOnSpeakListener(partyId, listener);
        }
    }

    public void removeOnSpeakListener(Long partyId) {
        if (mLiveEngine != null) {
            mLiveEngine.removeOnSpeakListener(partyId);
        }
    }

    public void removeAllOnSpeakListener() {
        if (mLiveEngine != null) {
            mLiveEngine.removeAllOnSpeakListener();
        }
    }

    public long getPartyId() {
        // When no id is set (0 or less) and the engine reports playing, its live id is copied in
        // once. For example, with mPartyId 0 and a playing engine whose live id is 42, this
        // returns and stores 42 and keeps it until setPartyId.
        if (mPartyId <= 0 && mLiveEngine.isPlay()) {
            Ln.d("LivePlayerHelper.getInstance() getPartyId 1  mLiveId = %s", mPartyId);
            this.mPartyId = mLiveEngine.getLiveId();
            Ln.d("LivePlayerHelper.getInstance() getPartyId 2  mLiveId = %s", mPartyId);
        }
        return mPartyId;
    }

    public synchronized void setPartyId(long partyId) {
        Ln.d("LivePlayerHelper.getInstance() setpartyId call with liveId = %s", partyId);
        mPartyId = partyId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void reset() {
        Ln.d("reset live data");
        // The URL becomes an empty string rather than null, and mPartyId is left as it is.
        this.mUrl = "";

        if (mLiveEngine != null) {
            mLiveEngine.reset();
        }
    }

}
