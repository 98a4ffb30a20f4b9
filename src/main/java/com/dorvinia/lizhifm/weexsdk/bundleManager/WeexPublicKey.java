/*
 * Picks one of three stored key strings from a version number and the app's debug flag, and
 * returns an empty string when no key applies.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;

public class WeexPublicKey {

    private static String RELEASE_KEY_1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDF8mkqQKjc291jnyI4u7JzgOGRBEJ0Hsbkh2P9NeYy2PLv/EL3QqyaYfMGgPJx7xYhgwLno4+fBogAHmDetORzcTtH4nCN3kHHRDb+BOu5SgK3kkXeTTIuYRS3H1Dgd/cRPEX/qTFavmH6h+CqTnmSTTQIxcEdpcotllpO/lP2nQIDAQAB";
    private static String DEBUG_KEY_1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbUPQ5AOCVZBrcDl78W2qmSFFVnzgMT07oMR3G6cQKRpoMA0mcqGgU5AkKDQ/YCEPCy6Nj3B1fIX8TLYBkjuwmV3tSlGLDJaygTcaZewrCBP+yLbemGyLgmV/NzO0HhBuFlNMf4LyoFu+r/7wgTJfeS1l80rNICp1f2NQeg6y8LwIDAQAB";
    private static String DEBUG_KEY_2 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdnI8bMi9arlpux1FbMjg0VOi8uqtswOrP8MBfybeW8pQLPEyNvYBPXOl+dwi90sJOOz9RuL4HcDXmrrlHI0ERycnNSwtU6xrwmLPa8WaHvF+VRgXusnuU1rzXsRKfG/GEnlXwarI6AGAFEM+uB24C1fnCeMokgwlbvsMY3hRIVwIDAQAB";

    /**
     * Version 1 gives RELEASE_KEY_1 in a release build and DEBUG_KEY_1 in a debug build. Version 2
     * gives DEBUG_KEY_2 only in a debug build, so a release build with version 2 returns "". Any
     * other version, for example 0 or 3, matches no case and also returns "".
     */
    public static String getPublicKey(int version) {
        String publicKey = "";
        switch (version) {
            case 1:
                // release / debug 签名公钥
                publicKey = !ApplicationUtil.isDebug() ? RELEASE_KEY_1 : DEBUG_KEY_1;
                break;
            case 2:
                if (ApplicationUtil.isDebug()) {
                    publicKey = DEBUG_KEY_2;
                }
                break;
        }
        return publicKey;
    }
}
