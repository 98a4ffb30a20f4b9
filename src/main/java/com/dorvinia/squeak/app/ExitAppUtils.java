/*
 * Implements press-twice-to-exit. The first call shows a toast and records the time. A second call
 * within two seconds restarts EntryPointActivity with CLEAR_TOP and can_finish set, then finishes
 * the caller if it is an Activity.
 */
package com.dorvinia.squeak.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.views.activities.EntryPointActivity;

public class ExitAppUtils {

    private static long exitTime = 0;

    public static void exitApp(Context context) {

        // exitTime starts at 0, so the first call always takes this branch. For example, calls
        // 1500 ms apart exit, while calls 2500 ms apart show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ShowUtils.toast(R.string.exit_tost);
            exitTime = System.currentTimeMillis();
        } else {
            clearTopExceptEntryPoint(context);
        }

    }

    private static void clearTopExceptEntryPoint(Context context) {
        Intent intent = new Intent(context, EntryPointActivity.class);
        intent.putExtra("can_finish",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).finish();
        }

    }
}
