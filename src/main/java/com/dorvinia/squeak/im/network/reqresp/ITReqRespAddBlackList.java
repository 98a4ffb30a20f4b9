/*
 * Binds the add-to-black-list request and response packets to operation number 22018 for the base
 * request/response class. ITAddBlackListScene creates one instance, writes userId into the packet
 * returned by getRequest(), and reads the typed result back through getResponse().
 */
package com.dorvinia.squeak.im.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestAddBlackList;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseAddBlackList;

/**
 * Add user to black list
 */

public class ITReqRespAddBlackList extends ITReqRespBase {
    /**
     * Both packets are created with the instance, and the getters below return these same objects
     * on every call.
     */
    private ITRequestAddBlackList req = new ITRequestAddBlackList();
    private ITResponseAddBlackList resp = new ITResponseAddBlackList();

    @Override
    public int getOP() {
        return 22018;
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
    public ITResponseAddBlackList getResponse() {
        return (ITResponseAddBlackList) super.getResponse();
    }
}
