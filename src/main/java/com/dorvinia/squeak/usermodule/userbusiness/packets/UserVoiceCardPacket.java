/*
 * Decodes the user-voice-card reply bytes into a ResponseUserVoiceCard protobuf and hands back the
 * server's result code.
 */
package com.dorvinia.squeak.usermodule.userbusiness.packets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UserVoiceCardPacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> {
    @Override
    public int read(byte[] bytes) {
        BlockTracer2.begin(43130);
        try {
            // A successful parse fills pbResp and returns its rcode; any exception is logged, the
            // tracer block is closed, and -1 is returned instead.
            pbResp = ZYUserBusinessPtlbuf.ResponseUserVoiceCard.parseFrom(bytes);
           int rcode = pbResp.getRcode();
           BlockTracer2.end(43130);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
        }
        BlockTracer2.end(43130);
        return -1;
    }
}
