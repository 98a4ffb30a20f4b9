/*
 * Handles the broadcast sent after the user picks a target in the system share chooser. It reports
 * the picked app's package name, together with the SHARE_SOURCE extra, as an analytics event.
 */
package com.dorvinia.squeak.share.zhiya.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;

/**
 * 系统分享面板选中目标应用后的回调，上报所选应用的包名和分享来源
 */
public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics tracking hook runs first, ahead of the version and extras checks.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        BlockTracer2.enter(31561);
        // Intent.EXTRA_CHOSEN_COMPONENT exists only from API 22, so older devices skip the report
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // Extras are checked for null and emptiness before any lookup, so a bare broadcast
                // reports nothing.
                if (intent.getExtras() != null && intent.getExtras()
                    .keySet() != null && !intent.getExtras()
                    .keySet()
                    .isEmpty()) {
                    Log.d(getClass().getSimpleName(), " " + intent.getExtras()
                        .get("SHARE_SOURCE"));
                    // The source is null when the extra is missing, and it is still sent with the
                    // event.
                    String source = intent.getStringExtra("SHARE_SOURCE");
                    Parcelable parcelableExtra =
                        intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                    if (parcelableExtra != null) {
                        if (parcelableExtra instanceof ComponentName) {
                            ComponentName componentName = (ComponentName) parcelableExtra;
                            AnalyticsEvents.logPublicEvent2Pairs("EVENT_PUBLIC_SHARE_TOAST_CLICK",
                                "content",
                                componentName.getPackageName(), "source",
                                source);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while reading the extras or reporting is only printed, so it does not
                // escape onReceive.
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(31561);
    }


}
