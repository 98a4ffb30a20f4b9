/*
 * Pairs the async-upload request packet with its response packet under operation code 320. The
 * base class reaches both packets through the two overridden getters. No URI is given, and the
 * request/response flag is 1.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets.ITLauRequestAsyncUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets.ITLauResponseAsyncUpload;

public class ITReqRespAsyncUpload extends ITReqRespBase {
    @Override
    protected ITClientPacket getRequestImpl() {
        return iTLauRequestAsyncUpload;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return iTLauResponseAsyncUpload;
    }

    @Override
    public int getOP() {
        return 320;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }

    /**
     * Each packet is created once per instance, so the getters return the same object on every
     * call, and each response read replaces the previously parsed result.
     */
    private ITLauRequestAsyncUpload iTLauRequestAsyncUpload = new ITLauRequestAsyncUpload();
    private ITLauResponseAsyncUpload iTLauResponseAsyncUpload = new ITLauResponseAsyncUpload();
}
