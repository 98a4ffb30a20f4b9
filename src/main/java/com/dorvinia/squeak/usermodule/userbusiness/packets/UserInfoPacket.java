/*
 * Parses the user-info reply into a ResponseUserInfo protobuf, keeps it in pbResp, and returns the
 * result code it carries.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UserInfoPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserInfo> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(61700);
        try {
            // If parseFrom throws, nothing is assigned, so pbResp keeps any earlier value; the
            // exception is logged and -1 is returned.
            pbResp = ZYUserBusinessPtlbuf.ResponseUserInfo.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(61700);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(61700);
        return -1;
    }
}
