/*
 * Serializes a query for a third-party upload's result from the upload id, the platform and an
 * optional hash; ITRequestQueryThirdUploadResultScene sets these fields before each send.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets;

import com.lizhifm.lkit.protocol.LauUpload;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class ITLauRequestLauQueryThirdUploadResult extends ITClientPacket {


    public long uploadId;

    public String hash;
    public long platform;


    @Override
    public byte[] write() {
        LauUpload.RequestLauQueryThirdUploadResult.Builder builder = LauUpload.RequestLauQueryThirdUploadResult.newBuilder();
        builder.setUploadId(uploadId);
        //该字段可为空，为空时不传
        if (!TextUtils.isNullOrEmpty(hash)) {
            builder.setHash(hash);
        }
        // Platform is always written, as is the upload id, even when it is 0.
        builder.setPlatform(platform);
        builder.setHead(getPbHead());
        return builder.build().toByteArray();
    }
}
