/*
 * Reads the server reply carrying H5 parameters into a ResponseH5Params and yields the reply's
 * rcode.
 */
package com.dorvinia.squeak.common.base.network.serverpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class H5ParamsPacket extends ITServerPacket<ZYCommonBusinessPtlbuf.ResponseH5Params> {
    /**
     * The result is the server's own rcode when the bytes parse. When parsing throws any
     * exception, the exception is logged via Ln.d and -1 is returned.
     */
    @Override
    public int read(byte[] bs) {
        BlockTracer2.enter(66880);
        try {
            this.pbResp = ZYCommonBusinessPtlbuf.ResponseH5Params.parseFrom(bs);
            int rcode = ((ZYCommonBusinessPtlbuf.ResponseH5Params) this.pbResp).getRcode();
            BlockTracer2.exit(66880);
            return rcode;
        } catch (Exception e) {
            Ln.d(e);
            BlockTracer2.exit(66880);
            return -1;
        }
    }
}
