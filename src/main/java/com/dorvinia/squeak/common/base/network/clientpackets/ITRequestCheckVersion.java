/*
 * Serializes a version-check request that holds only mode, sent even when 0, and the shared header
 * produced by PbHeadHelper at the moment write() is called.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestCheckVersion extends ITClientPacket {
    public int mode;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestCheckVersion.Builder builder = ZYCommonBusinessPtlbuf.RequestCheckVersion.newBuilder();
        builder.setMode(mode);
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }
}
