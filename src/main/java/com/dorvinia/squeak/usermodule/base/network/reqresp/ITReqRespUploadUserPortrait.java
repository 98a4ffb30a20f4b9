package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUploadUserPortrait;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseUploadUserPortrait;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestUploadUserPortrait (op 21257, as the login module's ReqRespScene21257 binds it);
 * the response is read by ITResponseUploadUserPortrait into ResponseUploadUserPortrait.
 */
public class ITReqRespUploadUserPortrait extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> {

    private ITRequestUploadUserPortrait req = new ITRequestUploadUserPortrait();
    private ITResponseUploadUserPortrait resp = new ITResponseUploadUserPortrait();

    @Override
    public int getOP() {
        return 21257;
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
    public String getUri() {
        return null;
    }
}
