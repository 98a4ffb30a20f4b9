/*
 * Decodes the server's app-config reply into a ResponseAppConfig and reports its result code.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class AppConfigPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseAppConfig> {
    /**
     * Returns the reply's rcode on success. If parsing throws, the exception is logged via Ln.e
     * and -1 is returned, and pbResp keeps the value it had before.
     */
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(74414);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseAppConfig.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseAppConfig) this.pbResp).getRcode();
            BlockTracer2.exit(74414);
            return rcode;
        } catch (Exception e) {
            Ln.e(e);
            BlockTracer2.exit(74414);
            return -1;
        }
    }
}
