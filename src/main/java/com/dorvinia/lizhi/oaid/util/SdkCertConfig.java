package com.dorvinia.lizhi.oaid.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The MSA certificate of the app: the msaSign the caller gives, either the certificate text itself
 * or the name of an asset that holds it.
 */
public class SdkCertConfig {

    private final Context context;
    private final String msaSign;

    public SdkCertConfig(Context context, String msaSign) {
        this.context = context;
        this.msaSign = msaSign;
    }

    /** The certificate text, "" when there is none. */
    public String getCert() {
        if (msaSign == null || msaSign.isEmpty()) {
            return "";
        }
        if (msaSign.contains("-----BEGIN")) {
            return msaSign;
        }
        try {
            InputStream in = context.getAssets().open(msaSign);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return msaSign;
        }
    }
}
