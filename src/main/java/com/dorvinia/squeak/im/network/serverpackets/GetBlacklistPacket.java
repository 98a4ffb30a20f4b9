/*
 * Parses a get-blacklist reply into a ResponseGetBlacklist protobuf kept in the inherited pbResp
 * field, and returns the reply's rcode as the result of read. Failures are logged and reported as
 * -1.
 */
package com.dorvinia.squeak.im.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

//response

public class GetBlacklistPacket extends ITServerPacket<ZYIMBusinessPtlbuf.ResponseGetBlacklist> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(66011);
        //Deserialized by PB
        try {
            // A throwing parse leaves pbResp unassigned, so it keeps its previous contents.
            pbResp = ZYIMBusinessPtlbuf.ResponseGetBlacklist.parseFrom(bytes);
            int rcode = pbResp.getRcode();
            BlockTracer2.exit(66011);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            // Exit repeats on this path so the traced block opened on entry is always closed.
            BlockTracer2.exit(66011);
            return -1;
        }
    }
}
