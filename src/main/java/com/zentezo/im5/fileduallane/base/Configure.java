/*
 * Holds process-wide upload settings: the HeadInfo that Header copies into request heads and the
 * short-link host that piece requests are sent to. getInstance creates the single instance lazily,
 * and both fields stay null until their setters are called.
 */
package com.zentezo.im5.fileduallane.base;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.fileduallane.bean.HeadInfo;

public class Configure {

    private static Configure sInstance = null;

    private Configure(){

    }

    public static Configure getInstance() {
        BlockTracer2.enter(37899);
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (Configure.class) {
                if (sInstance == null) {
                    sInstance = new Configure();
                }
            }
        }
        Configure instance = sInstance;
        BlockTracer2.exit(37899);
        return instance;
    }


    private HeadInfo headInfo;

    private String shortLinkHost;

    public HeadInfo getHeadInfo() {
        return headInfo;
    }

    public String getShortLinkHost() {
        return shortLinkHost;
    }

    public void setHeadInfo(HeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    public void setShortLinkHost(String shortLinkHost) {
        this.shortLinkHost = shortLinkHost;
    }
}
