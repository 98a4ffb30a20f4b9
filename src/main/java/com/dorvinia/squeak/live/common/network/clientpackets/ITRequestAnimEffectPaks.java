/*
 * Serializes a RequestAnimEffectPaks protobuf into the bytes returned by write. It carries the
 * common header and, when set, a performance id.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestAnimEffectPaks extends ITClientPacket{

    public String performanceId;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestAnimEffectPaks.Builder builder = ZYPartyBusinessPtlbuf.RequestAnimEffectPaks.newBuilder();

        // A null performanceId leaves the field unset. An empty string is still written.
        if (performanceId != null) {
            builder.setPerformanceId(performanceId);
        }
        builder.setHead(PbHeadHelper.getPbHead());
        ZYPartyBusinessPtlbuf.RequestAnimEffectPaks requestMonitorDataPolling = builder.build();
        return requestMonitorDataPolling.toByteArray();
    }
}
