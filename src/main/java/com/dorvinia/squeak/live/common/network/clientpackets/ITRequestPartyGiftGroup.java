/*
 * Serializes a RequestPartyGiftGroup protobuf holding the header, a source value and an optional
 * performance id.
 */
package com.dorvinia.squeak.live.common.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyGiftGroup extends ITClientPacket{

    public int source;
    public String performanceId;

    @Override
    public byte[] write() {
        ZYPartyBusinessPtlbuf.RequestPartyGiftGroup.Builder builder = ZYPartyBusinessPtlbuf.RequestPartyGiftGroup.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());

        // Both null and empty strings are skipped here. Other packets in this package check only
        // for null.
        if (!TextUtils.isNullOrEmpty(performanceId)) {
            builder.setPerformanceId(performanceId);
        }
        // source is always written, including 0.
        builder.setSource(source);

        ZYPartyBusinessPtlbuf.RequestPartyGiftGroup requestUserInfos = builder.build();
        return requestUserInfos.toByteArray();
    }
}
