/*
 * Decodes a ResponseLogin reply from raw bytes into pbResp and returns its rcode, bracketed by
 * trace enter and exit calls.
 */
package com.dorvinia.squeak.zhiya_login.network.response;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LoginPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseLogin> {

    @Override
    public int read(byte[] bytes) {
        BlockTracer2.enter(52715);
        int rcode;
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseLogin.parseFrom(bytes);
            rcode = pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(52715);
            return -1;
        }
        BlockTracer2.exit(52715);
        return rcode;
    }

}
