/*
 * Turns bytes into a ResponseUsersOnLineStatus message in pbResp and returns its rcode, with trace
 * enter and exit around the read.
 */
package com.dorvinia.squeak.zhiya_login.network.response;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UsersOnLineStatusPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(45729);
        int rcode;
        try {
            this.pbResp = ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus.parseFrom(bytes);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(45729);
            return -1;
        }
        BlockTracer2.exit(45729);
        return rcode;
    }

}
