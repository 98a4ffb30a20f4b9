package com.dorvinia.squeak.common.base.views.widgets.popwindow;

import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The measuring helpers of the arrow pop menu (ArrowIconPopMenu, ArrowDrawable): dp to px, a
 * view's rect in its window or on the screen, the removal of a global layout listener, and the
 * arrow gravity with LEFT/RIGHT read as START/END.
 */
final class DensityUtils {

    private DensityUtils() {
    }

    static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    static RectF calculateRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    static RectF calculateRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** LEFT counts as START and RIGHT as END; other values are kept as they are. */
    static int normalizeGravity(int gravity) {
        if (gravity == Gravity.LEFT) {
            return Gravity.START;
        }
        if (gravity == Gravity.RIGHT) {
            return Gravity.END;
        }
        return gravity;
    }
}
