/*
 * Binds the voice-identification-info request and response packets to one operation code.
 * ITVoiceIdentificationInfoScene constructs it without touching the request, so the request goes
 * out exactly as its constructor leaves it.
 */
package com.dorvinia.squeak.recordbusiness.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.recordbusiness.base.network.clientpackets.ITRequestVoiceIdentificationInfo;
import com.dorvinia.squeak.recordbusiness.base.network.serverpackets.ITResponseVoiceIdentificationInfo;

public class ITReqRespVoiceIdentificationInfo extends ITReqRespBase {


    /**
     * Each instance holds its own request and response packet pair.
     */
    private ITRequestVoiceIdentificationInfo req = new ITRequestVoiceIdentificationInfo();
    private ITResponseVoiceIdentificationInfo resp = new ITResponseVoiceIdentificationInfo();

    @Override
    public int getOP() {
        // Differs from the upload pair (21073) and the templates pair (20994);
        // ITVoiceIdentificationInfoScene.getOp returns it as is.
        return 20992;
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
    public ITResponseVoiceIdentificationInfo getResponse() {
        // Casts the inherited result to the concrete response type so callers can read its parsed
        // fields directly.
        return (ITResponseVoiceIdentificationInfo) super.getResponse();
    }

}
