/*
 * Static values the guides read: the host package name and label for intent extras, and the
 * context used for every launch.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.content.Context;

public class PacketInfo {

    public static String packet_name = "";
    public static String packet_label = "";
    public static IAuthSP IAuthSP;
    public static Context context;
    public static final String app_packet_name = "org.YunXiang";

}
