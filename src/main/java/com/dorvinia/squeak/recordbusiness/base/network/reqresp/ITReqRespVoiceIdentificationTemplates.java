/*
 * Binds the voice-identification-templates request and response packets to one operation code.
 * ITVoiceIdentificationTemplatesScene creates it inline in its constructor and sets no request
 * fields before dispatch.
 */
package com.dorvinia.squeak.recordbusiness.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.recordbusiness.base.network.clientpackets.ITRequestVoiceIdentificationTemplates;
import com.dorvinia.squeak.recordbusiness.base.network.serverpackets.ITResponseVoiceIdentificationTemplates;

public class ITReqRespVoiceIdentificationTemplates extends ITReqRespBase {

    /**
     * Each instance holds its own request and response packet pair.
     */
    private ITRequestVoiceIdentificationTemplates req = new ITRequestVoiceIdentificationTemplates();
    private ITResponseVoiceIdentificationTemplates resp = new ITResponseVoiceIdentificationTemplates();

    @Override
    public int getOP() {
        // Differs from the info pair (20992) by two; ITVoiceIdentificationTemplatesScene.getOp
        // returns this value.
        return 20994;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }

    @Override
    public ITResponseVoiceIdentificationTemplates getResponse() {
        // Casts the inherited result to the concrete response type; any other packet type here
        // would raise a ClassCastException.
        return (ITResponseVoiceIdentificationTemplates) super.getResponse();
    }

}
