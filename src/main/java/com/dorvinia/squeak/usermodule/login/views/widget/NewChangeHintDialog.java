/*
 * Full-window, cancelable dialog that shows the dialog_new_update_hint layout and closes when its
 * tvOK view is clicked. The public constructors fix the WebDialogNoTitle style and size the window
 * before onCreate inflates the content. The protected constructor leaves the size and cancelable
 * flag to Dialog.
 */
package com.dorvinia.squeak.usermodule.login.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.common.R;

public class NewChangeHintDialog extends Dialog implements View.OnClickListener {

    private TextView tvOK;

    public NewChangeHintDialog(@NonNull Context context) {
        this(context, 0);
    }

    public NewChangeHintDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.WebDialogNoTitle);
        // Factors of 1.0 make the window cover the full display width and the height above the
        // navigation bar. This runs before any content view is set.
        setWindowWH(1.0F, 1.0F);
        setCancelable(true);
    }

    protected NewChangeHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Width and height are fractions. For example, a 1080x1920 display with a 120 px navigation
     * bar and factors 1.0 and 0.5 gives lp.width 1080 and lp.height (1920 - 120) * 0.5 = 900. The
     * int cast drops any fraction.
     */
    public void setWindowWH(float width, float height) {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) ((float) display.getWidth() * width);
        int navigationBarHeight =ViewUtils.getNavigationBarHeight(getContext());
        lp.height = (int) ((float) (display.getHeight() - navigationBarHeight) * height);
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorvinia.squeak.usermodule.R.layout.dialog_new_update_hint);
        // Views can only be found after setContentView, so initView must follow it.
        initView();
    }

    public void initView() {
        tvOK = findViewById(com.dorvinia.squeak.usermodule.R.id.tvOK);
        tvOK.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        int id = v.getId();

        if (id == com.dorvinia.squeak.usermodule.R.id.tvOK) {
            dismiss();
        }
    }
}
