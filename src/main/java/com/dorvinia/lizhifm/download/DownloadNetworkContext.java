/*
 * Extends the download record with alive time, downloaded size and speed, and overrides toString
 * to print the inherited fields followed by these three.
 */
package com.dorvinia.lizhifm.download;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class DownloadNetworkContext extends DownloadContext{
    public int aliveTime;
    public int downloadSize;
    public int speed;

    @Override
    public String toString() {
        BlockTracer2.begin(47433);
        // Builds the whole string instead of calling super.toString(), so any field added to
        // DownloadContext must also be added here. As in the parent, ip is left out.
        String description = "DownloadNetworkContext [time=" + time + ", netType=" + netType + ", ifSuc=" + ifSuc + ", cost=" + cost
                + ", errType=" + errType + ", errCode=" + errCode
                + ", cdn=" + cdn + ", programId=" + programId + ", rate=" + rate + ", aliveTime=" + aliveTime + ", downloadSize=" + downloadSize + ", speed=" + speed + "]";
        BlockTracer2.end(47433);
        return description;
    }

}
