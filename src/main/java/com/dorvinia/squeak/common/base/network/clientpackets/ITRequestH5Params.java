/*
 * Serializes a request for the H5 parameters of a page. url is skipped only when null, so an empty
 * string is still sent, and the shared header is always added.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestH5Params extends ITClientPacket {

    public String url;
    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestH5Params.Builder builder = ZYCommonBusinessPtlbuf.RequestH5Params.newBuilder();
        if(url != null){
            builder.setUrl(url);
        }
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }
}
