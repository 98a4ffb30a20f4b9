/*
 * Binds the get-black-list request and response packets to operation number 22017 for the base
 * request/response class. ITGetBlackListScene creates one instance, writes performanceId into the
 * packet from getRequest(), and reads the user list through getResponse().
 */
package com.dorvinia.squeak.im.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestGetBlackList;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseGetBlackList;

/**
 * Get user's black list
 */

public class ITReqRespGetBlackList extends ITReqRespBase {
    /**
     * Both packets are created with the instance, and the getters below return these same objects
     * on every call.
     */
    private ITRequestGetBlackList req = new ITRequestGetBlackList();
    private ITResponseGetBlackList resp = new ITResponseGetBlackList();

    @Override
    public int getOP() {
        return 22017;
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
    public ITResponseGetBlackList getResponse() {
        return (ITResponseGetBlackList) super.getResponse();
    }
}
