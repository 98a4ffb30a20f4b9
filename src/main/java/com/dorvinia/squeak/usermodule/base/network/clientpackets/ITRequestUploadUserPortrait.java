/*
 * Serializes a portrait-upload request that carries the common head and the size value.
 */
package com.dorvinia.squeak.usermodule.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ITRequestUploadUserPortrait extends ITClientPacket {
    public int size;

    @Override
    public byte[] write() {
        ZYUserBusinessPtlbuf.RequestUploadUserPortrait.Builder builder = ZYUserBusinessPtlbuf.RequestUploadUserPortrait.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        // size is always written, with no range check, even when it is 0 or negative.
        builder.setSize(size);
        return builder.build().toByteArray();
    }
}
