/*
 * A RelativeLayout that is measured as a square, with its height taken from the width it is given.
 * Only onMeasure is changed; the constructors pass straight to RelativeLayout.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * <p>This is a SquareRelativeLayout which has the same width and height, width be the match_parent
 * you can set layout_width="match_parent",layout_height="match_parent"
 */

public class SquareRelativeLayout extends RelativeLayout {

  public SquareRelativeLayout(Context context) {
    super(context);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    BlockTracer2.enter(76744);
    // The width spec is passed as the height spec too, so a parent offering exactly 300px wide and
    // 500px tall yields a 300 by 300 layout; the real height spec is ignored.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    BlockTracer2.exit(76744);
  }
}
