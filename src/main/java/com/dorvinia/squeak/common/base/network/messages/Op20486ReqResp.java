/*
 * Links op code 20486 to an AppConfigPacket request and an AppConfigResponse created with the
 * instance. Only the required hooks are overridden. With no getTypedResponse here, callers receive
 * the base class's ITServerPacket and cast to AppConfigResponse themselves.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.AppConfigPacket;
import com.dorvinia.squeak.common.base.network.responses.AppConfigResponse;

public class Op20486ReqResp extends ITReqRespBase {

    private AppConfigPacket request = new AppConfigPacket();
    private AppConfigResponse response = new AppConfigResponse();

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int getOP() {
        return 20486;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        // Returns 1, as Op20482, Op20485 and Op20490 also do.
        return 1;
    }
}
