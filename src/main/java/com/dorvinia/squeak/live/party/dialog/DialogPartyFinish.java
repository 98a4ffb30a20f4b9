/*
 * Shows a full-screen party-finished dialog that cannot be cancelled and whose only control is the
 * tvCancel view. The constructor inflates the layout, sizes the window through setWindowWH and
 * wires tvCancel to the listener given to setOnPartyFinishDialogListener. The dialog never
 * dismisses itself, so the listener or the caller must close it.
 */
package com.dorvinia.squeak.live.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.common.R;

/**
 * 派对结束弹窗
 */
public class DialogPartyFinish extends Dialog {

    /**
     * Read when the click happens rather than at construction, so a listener set after the dialog
     * is built still receives the click; while it is null, clicks are ignored.
     */
    private OnPartyFinishDialogListener onPartyFinishDialogListener;
    TextView tvCancel;

    public void setOnPartyFinishDialogListener(OnPartyFinishDialogListener onPartyFinishDialogListener) {
        this.onPartyFinishDialogListener = onPartyFinishDialogListener;
    }

    public DialogPartyFinish(@NonNull Context context) {
        this(context, 0);
    }

    public DialogPartyFinish(@NonNull Context context, int themeResId) {
        super(context, R.style.WebDialogNoTitle);
        setContentView(com.dorvinia.squeak.live.R.layout.dialog_party_finish);
        // With 1f, 1f the window is as wide as the display and as tall as the display minus the
        // navigation bar.
        setWindowWH(1f, 1f);
        // Stops both the back key and outside touches from cancelling, so the dialog stays open
        // until code dismisses it.
        setCancelable(false);
        tvCancel = findViewById(com.dorvinia.squeak.live.R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent before the listener is notified.
                VdsAgent.onClick(this, view);
                if (onPartyFinishDialogListener != null) {
                    onPartyFinishDialogListener.onClickFinish();
                }
            }
        });
    }

    protected DialogPartyFinish(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setWindowWH(float w, float h) {//外部设置宽高
        getWindow().setGravity(Gravity.CENTER);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Scales the display size by the given fractions: a 1080x2340 display with a 126 px
        // navigation bar and w = h = 1 gives a 1080x2214 window.
        p.width = (int) (d.getWidth() * w);    //宽度按屏幕大小的多少来设置
        int navBarHeight = ViewUtils.getNavigationBarHeight(getContext());
        p.height = (int) ((d.getHeight() - navBarHeight) * h);
        getWindow().setAttributes(p);
    }

    public interface OnPartyFinishDialogListener {
        void onClickFinish();
    }
}
