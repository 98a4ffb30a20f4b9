/*
 * Turns the server's change-user-info reply bytes into a ResponseChangeUserInfo protobuf and
 * reports the server's result code.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ChangeUserInfoPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(61378);
        try {
            // On success the parsed reply lands in pbResp and its rcode is returned; any exception
            // is logged through Ln.d and read falls through to -1.
            pbResp = ZYUserBusinessPtlbuf.ResponseChangeUserInfo.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(61378);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(61378);
        return -1;
    }
}
