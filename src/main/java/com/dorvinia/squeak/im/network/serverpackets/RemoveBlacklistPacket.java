/*
 * Decodes a remove-blacklist reply into a ResponseRemoveBlacklist protobuf, keeps it in the
 * inherited pbResp field for later reads, and returns its rcode. Any exception while decoding is
 * logged and mapped to -1.
 */
package com.dorvinia.squeak.im.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

//response

public class RemoveBlacklistPacket extends ITServerPacket<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(64500);
        //Deserialized by PB
        try {
            // When parsing throws, this assignment never happens and pbResp keeps its earlier
            // value.
            pbResp = ZYIMBusinessPtlbuf.ResponseRemoveBlacklist.parseFrom(bytes);
            int rcode = pbResp.getRcode();
            BlockTracer2.exit(64500);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            // Closing the tracer block here as well keeps enter and exit balanced on both return
            // paths.
            BlockTracer2.exit(64500);
            return -1;
        }
    }
}
