package com.dorvinia.squeak.share.zhiya.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

/**
 * Shares text through the system share sheet; the app the user picks is reported by
 * ShareBroadcastReceiver together with the page's share source.
 */
public class SystemShareHelper {

    public static void share(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent chosen = new Intent(activity, ShareBroadcastReceiver.class);
            chosen.putExtra("SHARE_SOURCE", activity.getIntent().getStringExtra("SHARE_SOURCE"));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, chosen,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            chooser = Intent.createChooser(send, null, pendingIntent.getIntentSender());
        } else {
            chooser = Intent.createChooser(send, null);
        }
        activity.startActivity(chooser);
    }
}
