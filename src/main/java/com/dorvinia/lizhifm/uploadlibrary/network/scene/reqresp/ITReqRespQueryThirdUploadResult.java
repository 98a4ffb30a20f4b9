/*
 * Pairs the request and response packets for querying a third-party upload result under operation
 * code 323, handing them to the base class through the two overridden getters. It has no URI.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets.ITLauRequestLauQueryThirdUploadResult;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets.ITLauResponseQueryThirdUploadResult;

public class ITReqRespQueryThirdUploadResult extends ITReqRespBase {
    @Override
    protected ITClientPacket getRequestImpl() {
        return iTRequestLauQueryThirdUploadResult;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return iTResponseQueryThirdUploadResult;
    }

    @Override
    public int getOP() {
        return 323;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        // The async-upload pair returns 1 here, so the two operations differ only in this flag and
        // in their op codes and packet types.
        return 0;
    }

    /**
     * Both packets are built once and reused, so a later response parse overwrites the earlier
     * pbResp.
     */
    private ITLauRequestLauQueryThirdUploadResult iTRequestLauQueryThirdUploadResult = new ITLauRequestLauQueryThirdUploadResult();
    private ITLauResponseQueryThirdUploadResult iTResponseQueryThirdUploadResult = new ITLauResponseQueryThirdUploadResult();
}
