/*
 * Serializes the voice identification templates request; like the info request it holds nothing
 * but the common head, so each write yields a message whose only content is the current head.
 */
package com.dorvinia.squeak.recordbusiness.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITRequestVoiceIdentificationTemplates extends ITClientPacket {

    @Override
    public byte[] write() {
        ZYSoundcardBusinessPtlbuf.RequestVoiceIdentificationTemplates.Builder builder = ZYSoundcardBusinessPtlbuf.RequestVoiceIdentificationTemplates.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }

}
