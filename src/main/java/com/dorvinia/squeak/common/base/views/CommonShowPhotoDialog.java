/*
 * Shows a full-window dialog that displays a photo from a URL with an animated entrance and closes
 * when the photo is tapped. The URL must be stored with setUrl before show, because show passes
 * the stored value to ShowPhotoView.showPhotoWithAnimation right after the window appears; a later
 * setUrl does not change the photo already shown.
 */
package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.common.R;

public class CommonShowPhotoDialog extends Dialog {

    private ShowPhotoView vShowPhoto;
    private String mUrl;

    public CommonShowPhotoDialog(@NonNull Context context) {
        this(context, 0);
    }

    public CommonShowPhotoDialog(@NonNull Context context, int themeResId) {
        super(context, com.dorvinia.squeak.common.R.style.WebDialogNoTitle);
        setContentView(R.layout.layout_dialog_common_show_photo);
        // Factors of 1f fill the whole display width and all of the height left after the
        // navigation bar.
        setWindowWH(1f, 1f);
        setCancelable(true);
        vShowPhoto = findViewById(R.id.vShowPhoto);
        // Tapping the photo dismisses the dialog; back or cancel also closes it because it is
        // cancelable.
        vShowPhoto.setOnPhotoViewClickListener(new ShowPhotoView.OnPhotoViewClickListener() {
            @Override
            public void onPhotoViewClick() {
                dismiss();
            }
        });
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // Only the public constructors set vShowPhoto; the protected constructor sets no content
        // view, so this check keeps show from calling into a missing view.
        if (vShowPhoto != null) {
            vShowPhoto.showPhotoWithAnimation(mUrl);
        }
    }

    protected CommonShowPhotoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Centers the window and scales its size by the two factors: width is display width × W, and
     * height is (display height − ViewUtils.getNavigationBarHeight) × H, both truncated to int.
     * For example, a 1080×1920 display with a 120 px bar and W=1, H=0.5 gives a 1080×900 window.
     */
    public void setWindowWH(float W, float H) {
        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽高
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * W);    // 宽度设置为屏幕宽度的 W 倍
        p.height = (int) ((d.getHeight() - ViewUtils.getNavigationBarHeight(getContext())) * H);   // 高度设置为去掉导航栏后屏幕高度的 H 倍
        getWindow().setAttributes(p);     // 设置生效
    }
}
