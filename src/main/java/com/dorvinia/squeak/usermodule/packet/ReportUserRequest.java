/*
 * Serializes a report against a user. write() copies the reported user ID, reason, detail and
 * screenshot address into RequestReportUser after the common head.
 */
package com.dorvinia.squeak.usermodule.packet;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ReportUserRequest extends ITClientPacket {

    /**
     * 用户ID
     */
    public long reportedUserId;

    /**
     * 举报理由
     */
    public String reason;

    /**
     * 描述
     */
    public String detail;
    /**
     * 举报截图地址
     */
    public String screenshot;

    @Override
    public byte[] write() {
        BlockTracer2.enter(48452);
        ZYUserBusinessPtlbuf.RequestReportUser.Builder builder = ZYUserBusinessPtlbuf.RequestReportUser.newBuilder();
        // 请求头
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setUserId(reportedUserId);
        // None of the text fields is checked, so each must be non-null before write(), because
        // protobuf Java setters reject null strings with a NullPointerException.
        builder.setReason(reason);
        builder.setDetail(detail);
        builder.setScreenshot(screenshot);

        byte[] data = builder.build().toByteArray();
        BlockTracer2.exit(48452);
        return data;
    }
}
