/*
 * Decodes the report-user reply into a ResponseReportUser protobuf and returns the result code the
 * server put in it.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ReportUserPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseReportUser> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(44975);
        try {
            // On success the message is kept in pbResp and its rcode returned; if parsing throws,
            // pbResp is unchanged and read returns -1.
            pbResp = ZYUserBusinessPtlbuf.ResponseReportUser.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(44975);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(44975);
        return -1;
    }
}
