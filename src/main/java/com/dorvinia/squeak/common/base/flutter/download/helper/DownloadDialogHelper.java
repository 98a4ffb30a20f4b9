/*
 * Pairs a Dialog with its host Activity so that show and dismiss are skipped once that Activity is
 * null, finishing or destroyed. Every method except getDialog is wrapped in BlockTracer2 enter and
 * exit calls with its own id. Each early return calls exit first, so every enter has one matching
 * exit.
 */
package com.dorvinia.squeak.common.base.flutter.download.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class DownloadDialogHelper {
    private Dialog dialog;
    private Activity activity;

    public DownloadDialogHelper(Activity activity, Dialog dialog) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void dismiss() {
        BlockTracer2.enter(67905);
        if (activity == null || activity.isFinishing()) {
            BlockTracer2.exit(67905);
            return;
        }
        // Activity.isDestroyed exists only from API 17, so on older levels only the finishing
        // check guards the dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            BlockTracer2.exit(67905);
            return;
        }
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        BlockTracer2.exit(67905);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        BlockTracer2.enter(67906);
        // Defaults to false, so a helper holding a null dialog reports that it is not showing.
        boolean isShowing = false;
        if (dialog != null)
            isShowing = dialog.isShowing();
        BlockTracer2.exit(67906);
        return isShowing;
    }

    public void setCancelable(boolean cancelable) {
        BlockTracer2.enter(67907);
        // Requires a non-null dialog, and unlike show and dismiss it does not look at the Activity
        // state.
        dialog.setCancelable(cancelable);
        BlockTracer2.exit(67907);
    }

    public void show() {
        BlockTracer2.enter(67904);
        if (activity == null || activity.isFinishing()) {
            BlockTracer2.exit(67904);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            BlockTracer2.exit(67904);
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
        BlockTracer2.exit(67904);
    }
}
