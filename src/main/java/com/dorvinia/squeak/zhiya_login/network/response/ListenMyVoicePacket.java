/*
 * Parses bytes as a ResponseListenMyVoice message, keeps it in pbResp for later use and returns
 * the rcode it carries.
 */
package com.dorvinia.squeak.zhiya_login.network.response;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ListenMyVoicePacket extends ITServerPacket<ZYUserBusinessPtlbuf.ResponseListenMyVoice> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(47353);
        int rcode;
        try {
            this.pbResp = ZYUserBusinessPtlbuf.ResponseListenMyVoice.parseFrom(bytes);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(47353);
            return -1;
        }
        BlockTracer2.exit(47353);
        return rcode;
    }

}
