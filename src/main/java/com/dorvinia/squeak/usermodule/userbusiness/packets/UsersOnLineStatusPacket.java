/*
 * Reads the users-online-status reply into a ResponseUsersOnLineStatus protobuf stored in pbResp
 * and returns the result code it contains.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UsersOnLineStatusPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(43476);
        try {
            // When parsing throws, pbResp stays as it was, the exception goes to Ln.d, and the
            // method returns -1 in place of a server code.
            pbResp = ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(43476);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(43476);
        return -1;
    }
}
