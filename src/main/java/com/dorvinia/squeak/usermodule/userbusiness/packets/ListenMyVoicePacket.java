/*
 * Parses the listen-my-voice reply bytes into a ResponseListenMyVoice protobuf stored in pbResp
 * and returns the server's result code.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ListenMyVoicePacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseListenMyVoice> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(26810);
        try {
            // The tracer block is closed on both the success and the exception path; a thrown
            // parse error is logged and yields -1.
            pbResp = ZYUserBusinessPtlbuf.ResponseListenMyVoice.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(26810);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(26810);
        return -1;
    }
}
