/*
 * Parses the query-third-upload-result response bytes into pbResp and returns its rcode, or -1
 * when parsing throws.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets;

import com.lizhifm.lkit.protocol.LauUpload;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

public class ITLauResponseQueryThirdUploadResult extends ITServerPacket {

    @Override
    public int read(byte[] data) {
        LauUpload.ResponseLauQueryThirdUploadResult responseQueryThirdUploadResult;
        try {
         // On a parse failure pbResp is not reassigned and keeps its earlier value.
         pbResp = LauUpload.ResponseLauQueryThirdUploadResult.parseFrom(data);
         responseQueryThirdUploadResult = pbResp;
        } catch (Exception e) {
            // The async-upload response logs through Ln, but this one prints the stack trace
            // instead.
            e.printStackTrace();
            return -1;
        }
        return responseQueryThirdUploadResult.getRcode();
    }

    public LauUpload.ResponseLauQueryThirdUploadResult pbResp;
}
