/*
 * Shows a full-screen dialog holding a photo view that plays an opening animation with a caption
 * when shown, and closes when the photo is tapped. The caption passed to setCaption is only read
 * in show(), so it must be set before show() to appear. setWindowSize sizes the window from the
 * display, leaving out the navigation bar height.
 */
package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.common.R;

public class PhotoViewDialog extends Dialog {

  private String title;
  private ShowPhotoView photoView;

  public PhotoViewDialog(@NonNull Context context) {
    this(context, 0);
  }

  public PhotoViewDialog(@NonNull Context context, int themeResId) {
    super(context, R.style.WebDialogNoTitle);
    setContentView(R.layout.layout_dialog_common_show_photo);
    setWindowSize(1.0f, 1.0f);
    setCancelable(true);
    // initView
    photoView = (ShowPhotoView) findViewById(R.id.vShowPhoto);
    photoView.setOnPhotoViewClickListener(new ShowPhotoView.OnPhotoViewClickListener() {
      @Override
      public void onPhotoViewClick() {
        BlockTracer2.enter(71554);
        PhotoViewDialog.this.dismiss();
        BlockTracer2.exit(71554);
      }
    });
  }

  /**
   * This constructor sets no content view, so photoView stays null and show() skips the animation.
   */
  protected PhotoViewDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public void setCaption(String caption) {
    this.title = caption;
  }

  /**
   * 设置Dialog内容区域的宽高
   *
   * @param widthRatio  宽度比例（占屏幕宽度）0~1.0
   * @param heightRatio 高度比例（占屏幕高度）0~1.0
   */
  public void setWindowSize(float widthRatio, float heightRatio) {
    BlockTracer2.enter(71813);
    getWindow().setGravity(Gravity.CENTER);
    Display d = getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // Width scales the full display width, while height scales the display height minus the
    // navigation bar. For example, a 1080x2340 display with a 126-pixel bar at ratios 1.0 gives
    // 1080x2214, and the int casts drop any fraction.
    layoutParams.width = (int) (d.getWidth() * widthRatio);
    int softButtonsHeight = ViewUtils2.getNavigationBarHeight(getContext());
    layoutParams.height = (int) ((d.getHeight() - softButtonsHeight) * heightRatio);
    getWindow().setAttributes(layoutParams);
    BlockTracer2.exit(71813);
  }

  @Override
  public void show() {
    BlockTracer2.enter(71812);
    super.show();
    if (photoView != null) {
      photoView.showPhotoWithAnimation(title);
    }
    BlockTracer2.exit(71812);
  }
}
