/*
 * Holds the audio SDK's numeric version and its version name string.
 */
package com.dorvinia.lizhifm.utilities;

public class AudioSDKConfig {

    public static final int VERSION_NUM = 3;
    public static final String VERSION_NAME = "1.5.3";

}
