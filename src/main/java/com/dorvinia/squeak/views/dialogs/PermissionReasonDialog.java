/*
 * Shows a full-screen dialog that the back key cannot dismiss, explaining why a permission is
 * needed, with a title, body text and two buttons. The public constructor inflates the layout,
 * sizes the window to the display minus the navigation bar, and wires both buttons to an
 * OnCommonDialogListener. The dialog never dismisses itself, so the listener decides what each
 * button does. show() does nothing once the owning activity is finishing or destroyed.
 */
package com.dorvinia.squeak.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;

public class PermissionReasonDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView okView;
    private Activity activity;
    private OnCommonDialogListener listener;

    /**
     * The context must be an Activity, because it is cast and kept for the check in show(). The
     * delegating constructor has already bound the views, so the texts can be set right away.
     */
    public PermissionReasonDialog(@NonNull Context context, String title, String content, String cancel, String ok, OnCommonDialogListener listener) {
        this(context, 0);
        activity = (Activity) context;
        titleView.setText(title);
        contentView.setText(content);
        cancelView.setText(cancel);
        okView.setText(ok);
        // The click handlers read this field at click time, so assigning it after they were
        // installed still takes effect.
        this.listener = listener;
    }

    public PermissionReasonDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.WebDialogNoTitle);
        setContentView(R.layout.dialog_permission_reason);
        resizeWindow(1f, 1f);
        // The back key does not close the dialog; only the listener's handling of the two buttons
        // can.
        setCancelable(false);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        cancelView = findViewById(R.id.tvCancel);
        okView = findViewById(R.id.tvOk);

        CobraListeners.setOnClickListener(cancelView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(3656);
                // With a null listener the button does nothing.
                if (listener != null) {
                    listener.onClickCancel();
                }
                BlockTracer2.exit(3656);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CobraListeners.setOnClickListener(okView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(2897);
                if (listener != null) {
                    listener.onClickOk();
                }
                BlockTracer2.exit(2897);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    protected PermissionReasonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void resizeWindow(float widthScale, float heightScale) {
        BlockTracer2.enter(3058);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * widthScale);
        int navBarHeight = ViewUtils2.getNavigationBarHeight(getContext());
        // Example: a 1080×2340 display with a 126 px navigation bar and both scales at 1 gives a
        // 1080×2214 window.
        p.height = (int) ((d.getHeight() - navBarHeight) * heightScale);
        getWindow().setAttributes(p);
        BlockTracer2.exit(3058);
    }

    @Override
    public void show() {
        BlockTracer2.enter(3059);
        // Showing a dialog over an activity that is going away would fail, so in that case the
        // call returns without showing anything.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            BlockTracer2.exit(3059);
            return;
        }
        super.show();
        BlockTracer2.exit(3059);
    }


    /**
     * Callbacks for the two buttons; neither callback dismisses the dialog by itself.
     */
    public interface OnCommonDialogListener {
        void onClickOk();

        void onClickCancel();
    }
}
