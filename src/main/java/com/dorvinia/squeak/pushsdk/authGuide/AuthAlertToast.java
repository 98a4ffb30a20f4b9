package com.dorvinia.squeak.pushsdk.authGuide;

import android.widget.Toast;

/**
 * The step hints of the ROM guides, shown as a long toast over the ROM's settings page.
 */
public class AuthAlertToast {

    public static void showToast(String text) {
        if (PacketInfo.context != null) {
            Toast.makeText(PacketInfo.context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }
}
