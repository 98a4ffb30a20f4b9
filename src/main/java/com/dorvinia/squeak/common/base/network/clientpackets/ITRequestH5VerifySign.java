/*
 * Serializes an H5 signature check request. url, sign, udid and extraData are each set only when
 * non-null, so empty strings still go out, and the shared header is always added.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestH5VerifySign extends ITClientPacket {
    public String url;
    public String sign;
    public String udid;
    public String extraData;

    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestH5VerifySign.Builder builder = ZYCommonBusinessPtlbuf.RequestH5VerifySign.newBuilder();
        if(url != null){
            builder.setUrl(url);
        }
        // Setting the header between the fields does not change the encoded byte order, since
        // protobuf writes fields by field number.
        builder.setHead(PbHeadHelper.getPbHead());
        if(sign != null){
            builder.setSign(sign);
        }
        if(udid != null){
            builder.setUdid(udid);
        }
        if(extraData != null){
            builder.setExtraData(extraData);
        }
        return builder.build().toByteArray();
    }
}
