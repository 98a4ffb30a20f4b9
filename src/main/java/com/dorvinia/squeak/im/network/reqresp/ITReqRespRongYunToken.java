/*
 * Binds the RongYun token request and response packets to operation number 22016 for the base
 * request/response class. ITRongYunTokenScene creates one instance, writes the force flag into the
 * packet from getRequest(), and reads the token through getResponse().
 */
package com.dorvinia.squeak.im.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestRongYunToken;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseRongYunToken;

/**
 * Get RongYun token
 */

public class ITReqRespRongYunToken extends ITReqRespBase {
    /**
     * Both packets are created with the instance, and the getters below return these same objects
     * on every call.
     */
    private ITRequestRongYunToken req = new ITRequestRongYunToken();
    private ITResponseRongYunToken resp = new ITResponseRongYunToken();

    @Override
    public int getOP() {
        return 22016;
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
    public ITResponseRongYunToken getResponse() {
        return (ITResponseRongYunToken) super.getResponse();
    }
}
