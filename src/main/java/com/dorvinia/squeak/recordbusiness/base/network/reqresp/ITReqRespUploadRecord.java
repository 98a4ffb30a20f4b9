/*
 * Ties the upload-record request and response packets to one fixed operation code.
 * ITUploadRecordScene builds an instance, fills the request's size and templateId, and dispatches
 * it. getResponse then returns the reply already typed as ITResponseUploadRecord.
 */
package com.dorvinia.squeak.recordbusiness.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.recordbusiness.base.network.clientpackets.ITRequestUploadRecord;
import com.dorvinia.squeak.recordbusiness.base.network.serverpackets.ITResponseUploadRecord;

public class ITReqRespUploadRecord extends ITReqRespBase {

    /**
     * Each instance creates its own request and response packets, so no two calls share a packet.
     */
    private ITRequestUploadRecord req = new ITRequestUploadRecord();
    private ITResponseUploadRecord resp = new ITResponseUploadRecord();

    @Override
    public int getOP() {
        // ITUploadRecordScene.getOp reports this code unchanged.
        return 21073;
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
    public ITResponseUploadRecord getResponse() {
        // Narrows the base result so callers need no cast; the cast would throw if the base
        // returned another packet type.
        return (ITResponseUploadRecord) super.getResponse();
    }

}
