/*
 * Shows a full-screen, non-cancelable prompt with a title, tip text and two buttons, and tells an
 * optional OnVoiceLockDialogListener which button was tapped. The public constructors inflate the
 * layout, size the window and bind both buttons. setTitle and setTipText only write into views
 * found there, so one of those constructors must have run first. Each button closes the dialog and
 * only then calls its listener method. The listener may be set or replaced at any time before a
 * tap.
 */
package com.dorvinia.squeak.common.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.common.R;

public class PairVoiceSceneLockDialog extends Dialog {

    /**
     * May be null; each click handler checks for null, so a tap with no listener just closes the
     * dialog.
     */
    private OnVoiceLockDialogListener listener;
    TextView cancelView;
    TextView tipView;
    TextView recordView;
    TextView titleView;


    public void setListener(OnVoiceLockDialogListener listener) {
        this.listener = listener;
    }

    public void setTipText(String text) {
        BlockTracer2.start(58596);
        tipView.setText(text);
        BlockTracer2.end(58596);
    }

    /**
     * Writes into the tvTitle view, not into the window title that Dialog.setTitle would set.
     */
    public void setTitle(String title) {
        BlockTracer2.start(58594);
        titleView.setText(title);
        BlockTracer2.end(58594);
    }


    public PairVoiceSceneLockDialog(@NonNull Context context) {
        this(context, 0);
    }

    protected PairVoiceSceneLockDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * setContentView must come before the findViewById calls, which can only find views in the
     * inflated layout. setCancelable(false) stops back presses and outside touches from closing
     * the dialog, so the two buttons are the way out.
     */
    public PairVoiceSceneLockDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.WebDialogNoTitle);
        setContentView(R.layout.dialog_voice_scene_lock);
        setWindowSize(1.0f, 1.0f);
        this.setCancelable(false);
        titleView = findViewById(R.id.tvTitle);
        cancelView = findViewById(R.id.tvCancel);
        tipView = findViewById(R.id.tvTip);
        recordView = findViewById(R.id.tvRecord);

        CobraListeners.setClickListener(cancelView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BlockTracer2.start(62534);
                // The isShowing guard skips dismissing a dialog that is already gone. Because
                // dismiss runs before the listener call, the listener runs with the dialog already
                // closed.
                if (PairVoiceSceneLockDialog.this.isShowing()) {
                    PairVoiceSceneLockDialog.this.dismiss();
                }
                if (listener != null)
                    listener.onClickCancel();
                BlockTracer2.end(62534);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        CobraListeners.setClickListener(recordView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BlockTracer2.start(62348);
                if (PairVoiceSceneLockDialog.this.isShowing()) {
                    PairVoiceSceneLockDialog.this.dismiss();
                }
                if (listener != null)
                    listener.onClickRecord();
                BlockTracer2.end(62348);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void show() {
        BlockTracer2.start(58592);
        super.show();
        BlockTracer2.end(58592);
    }

    /**
     * Width is the display width times widthRatio, and height is the display height minus the
     * navigation bar height, times heightRatio; the int cast truncates both. With the
     * constructor's 1.0 ratios on a 1080x2340 display with a 126 px bar, the window becomes
     * 1080x2214.
     */
    public void setWindowSize(float widthRatio, float heightRatio) {
        BlockTracer2.start(58597);
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth() * widthRatio);
        int bottomHeight = ViewUtils2.getNavigationBarHeight(getContext());
        params.height = (int) ((display.getHeight() - bottomHeight) * heightRatio);
        getWindow().setAttributes(params);
        BlockTracer2.end(58597);
    }

    /**
     * Exactly one of these is called per button tap, after the dialog has been dismissed.
     */
    public interface OnVoiceLockDialogListener {
        void onClickRecord();

        void onClickCancel();
    }
}
