/*
 * Serializes an upload record request: the common protobuf head plus size and templateId, written
 * out as bytes.
 */
package com.dorvinia.squeak.recordbusiness.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITRequestUploadRecord extends ITClientPacket {

    /**
     * Both fields are read only when write runs, so they must be assigned before the packet is
     * sent.
     */
    public int size;
    public long templateId;

    @Override
    public byte[] write() {
        ZYSoundcardBusinessPtlbuf.RequestUploadRecord.Builder builder = ZYSoundcardBusinessPtlbuf.RequestUploadRecord.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setSize(size);
        builder.setTemplateId(templateId);
        return builder.build().toByteArray();
    }

}
