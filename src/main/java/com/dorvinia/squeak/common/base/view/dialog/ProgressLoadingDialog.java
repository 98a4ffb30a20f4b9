/*
 * Shows a full-screen, non-cancelable dialog holding the base progress loading layout. Back
 * presses and outside touches do not close it, so callers close it with dismiss. Its height is the
 * display height minus the navigation bar height.
 */
package com.dorvinia.squeak.common.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.common.R;

public class ProgressLoadingDialog extends Dialog {

    public ProgressLoadingDialog(@NonNull Context context) {
        this(context, 0);
    }

    protected ProgressLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses ratios of 1.0, so the window takes the full width and the display height less the
     * navigation bar. A 1080x2340 display with a 126 px bar gives 1080x2214.
     */
    public ProgressLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.WebDialogNoTitle);
        setContentView(R.layout.dialog_base_progress_loading_view);
        setWindowSize(1.0f, 1.0f);
        this.setCancelable(false);
    }

    /**
     * The ratios scale the width and the bar-reduced height, and the results are truncated to int.
     * Calling this again after construction resizes the window.
     */
    public void setWindowSize(float widthRatio, float heightRatio) {
        BlockTracer2.start(76209);
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth() * widthRatio);
        int bottomHeight = ViewUtils2.getNavigationBarHeight(getContext());
        params.height = (int) ((display.getHeight() - bottomHeight) * heightRatio);
        getWindow().setAttributes(params);
        BlockTracer2.end(76209);
    }

}
