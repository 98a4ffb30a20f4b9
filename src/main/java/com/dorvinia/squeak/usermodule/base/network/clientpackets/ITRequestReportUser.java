/*
 * Serializes a report-user request with the common head, the reported userId and the reason and
 * detail texts.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITRequestReportUser extends ITClientPacket {
    public long userId;
    public String reason;
    public String detail;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestReportUser.Builder builder = ZYUserBusinessPtlbuf.RequestReportUser.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setUserId(userId);
        // reason and detail are set with no null check. Protobuf-java builder setters throw
        // NullPointerException on null strings, so both must be non-null before write is called.
        builder.setReason(reason);
        builder.setDetail(detail);
        return builder.build().toByteArray();
    }
}
