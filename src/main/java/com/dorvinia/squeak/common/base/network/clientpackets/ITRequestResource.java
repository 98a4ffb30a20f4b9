/*
 * Serializes a resource request. id is sent only when non-empty by the platform tools TextUtils
 * check, and the shared header is always attached before the message is turned into bytes.
 */
package com.dorvinia.squeak.common.base.network.clientpackets;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestResource extends ITClientPacket {
    public String id;
    @Override
    public byte[] write() {
        ZYCommonBusinessPtlbuf.RequestResource.Builder builder = ZYCommonBusinessPtlbuf.RequestResource.newBuilder();
        if(!TextUtils.isEmpty(id)){
            builder.setId(id);
        }
        builder.setHead(PbHeadHelper.getPbHead());
        return builder.build().toByteArray();
    }

}
