/*
 * Serializes a request for one page of the blacklist. It holds the shared request head and a
 * paging cursor, encoded as protocol-buffer bytes.
 */
package com.dorvinia.squeak.im.network.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class GetBlacklistPacket extends ITClientPacket {
    /**
     * Paging cursor copied from GetBlacklistScene. That scene treats a null or empty value as the
     * first page.
     */
    public String cursor;

    @Override
    public byte[] write() {
        BlockTracer2.start(65615);
        ZYIMBusinessPtlbuf.RequestGetBlacklist.Builder builder = ZYIMBusinessPtlbuf.RequestGetBlacklist.newBuilder();
        builder.setHead(RequestHeaderFactory.buildHead());
        builder.setCursor(cursor);
        byte[] bytes = builder.build().toByteArray();
        BlockTracer2.end(65615);
        return bytes;
    }
}
