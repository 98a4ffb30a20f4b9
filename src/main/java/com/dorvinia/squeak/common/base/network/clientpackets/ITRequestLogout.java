/*
 * Serializes a logout request that carries nothing but the shared header, built fresh from
 * PbHeadHelper on each write().
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestLogout extends ITClientPacket {
    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestLogout.Builder builder = ZYCommonBusinessPtlbuf.RequestLogout.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }
}
