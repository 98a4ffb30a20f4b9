/*
 * Wraps the format and data of a protobuf PartyGeneralData and gunzips the data when format is 1,
 * so callers read plain bytes. parseGeneralData builds a payload from a message. decodeData
 * applies the same rule to a separate format and byte string.
 */
package com.dorvinia.squeak.common.base.utils;

import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.sdk.platformtools.ZipUtils;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

/**
 * GeneralData 的数据载体，用于统一 GZip 的逻辑。
 * {@link #format} 为 1 时 {@link #data} 经过 GZip 压缩。
 * {@link #data} 包含了从 format 的类型数据
 */
public class PartyDataPayload {

    public int format;
    public ByteString data;

    /**
     * Fields absent from the message keep their defaults: format 0, which is treated as
     * uncompressed, and data null.
     */
    private PartyDataPayload(ZYPartyModelPtlbuf.PartyGeneralData generalData) {
        if (generalData.hasFormat()) {
            format = generalData.getFormat();
        }

        if (generalData.hasData()) {
            data = generalData.getData();
        }
    }

    /**
     * 把 {@link com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf.PartyGeneralData} 转化成 {@link PartyDataPayload}
     * @return 如果 generalData == null 或解压失败则返回 null
     */
    @Nullable
    public static PartyDataPayload parseGeneralData(ZYPartyModelPtlbuf.PartyGeneralData generalData) {
        if (generalData != null) {
            PartyDataPayload payload = new PartyDataPayload(generalData);
            if (payload.format == 1) {
                try {
                    // If data is missing or unGZip returns null, the payload keeps its original
                    // bytes. Only a thrown exception makes the whole parse return null.
                    byte[] unzipData = (payload.data != null) ? ZipUtils.unGZip(payload.data.toByteArray()) : null;
                    if (unzipData != null) {
                        payload.data = ByteString.copyFrom(unzipData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return payload;
        }
        return null;
    }

    @Nullable
    public static ByteString decodeData(int format, ByteString data){
        if (data == null) {
            return null;
        }

        if (format == 1) {
            try {
                return ByteString.copyFrom(ZipUtils.unGZip(data.toByteArray()));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Data that is not format 1 is returned as a fresh ByteString copy.
            return ByteString.copyFrom(data.toByteArray());
        }
    }
}
