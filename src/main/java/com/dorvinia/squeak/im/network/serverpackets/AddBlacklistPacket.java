/*
 * Turns the raw bytes of an add-blacklist reply into a ResponseAddBlacklist protobuf, stores it in
 * the inherited pbResp field and returns its rcode. Any exception is logged and yields -1.
 */
package com.dorvinia.squeak.im.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

//response

public class AddBlacklistPacket extends ITServerPacket<ZYIMBusinessPtlbuf.ResponseAddBlacklist> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(65872);
        //Deserialized by PB
        try {
            // If parseFrom throws, pbResp is not assigned and keeps whatever value it held before.
            pbResp = ZYIMBusinessPtlbuf.ResponseAddBlacklist.parseFrom(bytes);
            int rcode = pbResp.getRcode();
            BlockTracer2.exit(65872);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            // The failure path closes the tracer block too, so every enter gets its matching exit.
            BlockTracer2.exit(65872);
            return -1;
        }
    }
}
