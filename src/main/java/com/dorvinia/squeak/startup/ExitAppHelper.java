/*
 * Implements press-back-twice-to-exit. The first press shows a toast and records the time. A
 * second press within two seconds relaunches EntryPointActivity with a can_finish extra and
 * finishes the calling activity.
 */
package com.dorvinia.squeak.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.views.activities.EntryPointActivity;

public class ExitAppHelper {

    /**
     * Shared by all callers; starting at 0 makes the first press always show the toast.
     */
    private static long lastBackPressTime = 0;

    /**
     * 按返回键进行退出操作，两秒内再次按下才退出
     */
    public static void onBackPressed(Context context) {
        BlockTracer2.enter(1548);
        //判断用户是否是双击退出APP
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils2.showResString(R.string.exit_tost);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp(context);
        }
        BlockTracer2.exit(1548);
    }

    /**
     * 退出App
     *
     * @param context 上下文
     */
    public static void exitApp(Context context) {
        BlockTracer2.enter(1553);
        exitToEntryPoint(context);
        BlockTracer2.exit(1553);
    }

    /**
     * 回到入口界面，并结束当前 Activity
     *
     * @param context 上下文
     */
    private static void exitToEntryPoint(Context context) {
        BlockTracer2.enter(1551);
        Intent intent = new Intent(context, EntryPointActivity.class);
        intent.putExtra("can_finish", true);
        // CLEAR_TOP finishes activities above an existing EntryPointActivity in the task instead
        // of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        BlockTracer2.exit(1551);
    }
}
