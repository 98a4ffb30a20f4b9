/*
 * Serializes a user report into a protobuf RequestReportUser: the common head, the reported user
 * id, the reason, the detail and the contact, which goes into the extra field.
 */
package com.dorvinia.squeak.zhiya_login.packet;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ReportUserPacket extends ITClientPacket {
    public long reportedUserId;
    public String reason;
    public String detail;
    public String contact;

    @Override
    public byte[] write() {
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.enter(44857);
        ZYUserBusinessPtlbuf.RequestReportUser.Builder builder = ZYUserBusinessPtlbuf.RequestReportUser.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        // Every field is set unconditionally, so reason, detail and contact must be non-null,
        // since generated protobuf setters reject null.
        builder.setUserId(reportedUserId);
        builder.setReason(reason);
        builder.setDetail(detail);
        builder.setExtra(contact);
        byte[] bytes = builder.build().toByteArray();
        com.zentezo.component.tekiapm.tracer.block.BlockTracer2.exit(44857);
        return bytes;
    }
}
