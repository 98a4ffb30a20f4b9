/*
 * Builds the bundle request URL for an environment from whichever of two hosts is current.
 * changeHost toggles the current host, and resetDefault makes the current host the default that
 * changeHost compares against.
 */
package com.dorvinia.lizhifm.weexsdk.base;

public class WeexApi {

    private static String HOST1 = "https://appsupport.service-one.example";
    private static String HOST2 = "https://appsupport.service-two.example";
    private static String defaultHost = HOST1;
    private static String mHost = defaultHost;

    private static String HTTPS_POST_ONLINE = "/weex/weexbundles";
    private static String HTTPS_POST_PREVIEW = "/weex/weexbundles";
    private static String HTTP_POST_TEST = "http://172.17.34.115:6891/weex/weexbundles";

    public enum Environments {
        ONLINE, PREVIEW, DOCKER
    }

    /**
     * Returns true when the new host differs from the default. Starting on default HOST1, the
     * first call moves to HOST2 and returns true, and the second moves back and returns false.
     */
    public static boolean changeHost() {
        if (mHost.equals(HOST1)) {
            mHost = HOST2;
        } else {
            mHost = HOST1;
        }
        return !mHost.equals(defaultHost);
    }

    public static void resetDefault() {
        defaultHost = mHost;
    }

    /**
     * A null environment gives an empty string; DOCKER ignores the current host and returns the
     * fixed test URL, while ONLINE and PREVIEW append the same path to the current host.
     */
    public static String getUrl(Environments environments) {
        String url = "";
        if (null != environments) {
            String prefix = mHost;
            switch (environments) {
                case ONLINE:
                    url = prefix + HTTPS_POST_ONLINE;
                    break;
                case PREVIEW:
                    url = prefix + HTTPS_POST_PREVIEW;
                    break;
                case DOCKER:
                    url = HTTP_POST_TEST;
                    break;
                default:
                    url = HTTP_POST_TEST;
                    break;
            }
        }
        return url;
    }
}
