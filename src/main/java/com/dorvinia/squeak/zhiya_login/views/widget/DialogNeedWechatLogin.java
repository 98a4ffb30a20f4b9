/*
 * A full-screen WeChat login prompt that the back key cannot dismiss, with a close icon and a
 * login area. The main constructor inflates the layout, sizes the window, turns off cancelation
 * and wires both click handlers. The login handler calls the listener set through setListener, if
 * there is one, and then dismisses. The close handler only dismisses. The protected three-argument
 * constructor only calls the superclass, so it sets none of this up.
 */
package com.dorvinia.squeak.zhiya_login.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class DialogNeedWechatLogin extends Dialog {
    private OnNeedWechatLoginDialogListener listener;

    private IconFontTextView closeView;
    private ConstraintLayout wechatLoginView;

    public DialogNeedWechatLogin(@NonNull Context context) {
        this(context, 0);
    }

    // themeResId is ignored; the dialog always uses WebDialogNoTitle
    public DialogNeedWechatLogin(@NonNull Context context, int themeResId) {
        super(context, R.style.WebDialogNoTitle);
        setContentView(com.dorvinia.squeak.zhiya_login.R.layout.dialog_need_wechat_login);
        // Width is the full display width and height is the display height minus the navigation
        // bar; for example, on a 1080x2340 display with a 126 px bar the window becomes 1080x2214.
        setDialogSize(1f, 1f);
        // With cancelation off, the back key and outside taps do nothing, so the two click
        // handlers below are the only way the dialog closes.
        setCancelable(false);

        closeView = findViewById(com.dorvinia.squeak.zhiya_login.R.id.iftvClose);
        wechatLoginView = findViewById(com.dorvinia.squeak.zhiya_login.R.id.clWechatLogin);

        CobraListeners.setClickListener(closeView, v -> {
            BlockTracer2.enter(30465);
            dismiss();
            BlockTracer2.exit(30465);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        CobraListeners.setClickListener(wechatLoginView, v -> {
            BlockTracer2.enter(30464);
            // With no listener registered, a tap on the login area just closes the dialog.
            if (null != listener) {
                listener.onClickWechatLogin();
            }
            dismiss();
            BlockTracer2.exit(30464);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    protected DialogNeedWechatLogin(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(OnNeedWechatLoginDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each percent multiplies a display dimension and the cast truncates the result. Height is
     * taken from the display height after the navigation bar is removed, so 0.5 with a 2340 px
     * display and a 126 px bar gives (int)(0.5 * 2214) = 1107.
     */
    public void setDialogSize(float widthPercent, float heightPercent) {
        BlockTracer2.enter(30463);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = (int) (widthPercent * (float) d.getWidth());
        int navigationBarHeight = ViewUtils2.getNavigationBarHeight(getContext());
        lp.height = (int) (heightPercent * (d.getHeight() - navigationBarHeight));
        getWindow().setAttributes(lp);
        BlockTracer2.exit(30463);
    }


    /**
     * Receives the login tap just before the dialog dismisses itself.
     */
    public interface OnNeedWechatLoginDialogListener {

        void onClickWechatLogin();

    }
}
