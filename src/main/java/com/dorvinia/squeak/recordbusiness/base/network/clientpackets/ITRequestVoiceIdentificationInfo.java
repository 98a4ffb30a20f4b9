/*
 * Serializes the voice identification info request, which carries only the common protobuf head
 * fetched from PbHeadHelper on each write call, so the body has no fields of its own.
 */
package com.dorvinia.squeak.recordbusiness.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITRequestVoiceIdentificationInfo extends ITClientPacket {

    @Override
    public byte[] write() {
        ZYSoundcardBusinessPtlbuf.RequestVoiceIdentificationInfo.Builder builder = ZYSoundcardBusinessPtlbuf.RequestVoiceIdentificationInfo.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }

}
