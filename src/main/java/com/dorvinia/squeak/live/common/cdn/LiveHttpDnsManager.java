/*
 * Process-wide singleton holding the resolved entries keyed by originHost and the configuration
 * for the next resolution: source entries, IP regex and concurrency. It also keeps the throttle
 * time read by LiveHandleHttpDns.addTask and a CDN event model filled by LiveHttpDnsUtils.
 * addTaskToHttpDns hands the stored configuration to a lazily made LiveHandleHttpDns.
 * requestLiveHttpDns creates a presenter whose onUpdateData callback starts that and marks the
 * next result to clear the map.
 */
package com.dorvinia.squeak.live.common.cdn;

import com.dorvinia.squeak.common.base.network.cdn.CDNEventModel;
import com.dorvinia.squeak.live.common.component.LiveHttpDnsComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveHttpDnsManager {

    /**
     * The holder class is initialized on the first getInstance call, which the JVM performs once
     * and thread-safely.
     */
    private static class Holder {
        private static LiveHttpDnsManager INSTANCE = new LiveHttpDnsManager();
    }

    private Map<String, LiveHttpDns> dnsList = new HashMap<>();

    private long lastHttpDnsTime = 0;//上一次Http Dns请求的时间

    private LiveHttpDnsPresenter mLiveHttpDnsPresenter;

    private List<LiveHttpDns> mOriginalLiveHttpDns = new ArrayList<>();//原始缓存的所有LiveHttpDns

    private String mIpRegex;

    private int mConcurrency;

    private CDNEventModel mCDNEventModel = new CDNEventModel();

    private LiveHandleHttpDns mLiveHandleHttpDns;

    public static LiveHttpDnsManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A later entry with the same originHost replaces the earlier one.
     */
    public synchronized void addLiveHttpDns(LiveHttpDns liveHttpDns) {
        dnsList.put(liveHttpDns.originHost, liveHttpDns);
    }

    public synchronized void getLiveHttpDns(LiveHttpDns liveHttpDns) {
        LiveHttpDns cacheLiveHttpDns = dnsList.get(liveHttpDns.originHost);
    }

    public synchronized Map<String, LiveHttpDns> getLiveHttpDnsMap() {

        // Returns the same map instance that addLiveHttpDns and clearLiveHttpDns change, not a
        // copy.
        return dnsList;
    }

    public synchronized void clearLiveHttpDns() {
        dnsList.clear();
    }


    public long getLastHttpDnsTime() {
        return lastHttpDnsTime;
    }

    public void setLastHttpDnsTime(long lastRequestTime) {
        this.lastHttpDnsTime = lastRequestTime;
    }

    /**
     * Copies the given entries into the cached list; ArrayList.addAll throws NullPointerException
     * on a null list, after the old entries have already been cleared.
     */
    public void setOriginalDateCache(List<LiveHttpDns> originalLiveHttpDns) {
        mOriginalLiveHttpDns.clear();
        mOriginalLiveHttpDns.addAll(originalLiveHttpDns);
    }

    public void setIpRegex(String regex) {
        mIpRegex = regex;
    }

    public void setConcurrency(int concurrency) {
        mConcurrency = concurrency;
    }

    public List<LiveHttpDns> getOriginalLiveHttpDns() {
        return mOriginalLiveHttpDns;
    }

    public String getIpRegex() {
        return mIpRegex;
    }

    public int getConcurrency() {
        return mConcurrency;
    }

    /**
     * Drops the event model; getCDNEventModel makes a fresh one on next use.
     */
    public void clear() {
        mCDNEventModel = null;
    }

    public CDNEventModel getCDNEventModel() {
        if (mCDNEventModel == null) {
            mCDNEventModel = new CDNEventModel();
        }
        return mCDNEventModel;
    }

    public void addTaskToHttpDns() {
        if (mLiveHandleHttpDns == null) {
            mLiveHandleHttpDns = new LiveHandleHttpDns();
        }
        mLiveHandleHttpDns.addTask(getOriginalLiveHttpDns(), getIpRegex(), getConcurrency());
    }

    /**
     * Resetting to 0 lets the next addTask pass the 60-second check.
     */
    public void setLastTimeClear() {
        lastHttpDnsTime = 0;
    }

    public void requestLiveHttpDns() {
        if (mLiveHttpDnsPresenter == null) {
            mLiveHttpDnsPresenter = new LiveHttpDnsPresenter(new LiveHttpDnsComponent.IView() {
                @Override
                public void onUpdateData(boolean needParse) {
                        // Starts resolution with the stored configuration, then sets the flag so a
                        // finishing entry empties the map before adding itself.
                        addTaskToHttpDns();
                        if (mLiveHandleHttpDns != null) {
                            mLiveHandleHttpDns.setNeedClear(true);
                        }
                }
            });
        }
        mLiveHttpDnsPresenter.requestLiveHttpDns(true);
    }
}
