// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR that no registry serves). No
// manufacturer OAID service exists here: the certificate is accepted when it is not empty, and
// InitSdk answers "device not supported" (1008612) without calling the listener, as the SDK does
// on such a device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20240101;

    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
