/*
 * Turns a horizontal scroll view into a two-position sliding container. Its single LinearLayout
 * child holds a menu group and a panel group, which are sized once from the cached screen width
 * before the first layout. Scroll offset 0 counts as closed and screenWidth - leftPadding counts
 * as open. The open/close methods and finger releases all snap between those two offsets, and the
 * shared menuOpen flag decides whether the listener hears onMenuOpen or onMenuClose. Every scroll
 * change also reports its offset and a percentage of the panel width, while drags that are mostly
 * vertical are left to the children.
 */
package com.dorvinia.squeak.common.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.common.R;

public class ZYSlidingMenu extends HorizontalScrollView {

    private int screenWidth;
    private int halfWidth;
    private int panelWidth;

    /**
     * Set by the first layout pass that reports a change; after that, onMeasure stops rewriting
     * the children's widths.
     */
    private boolean laidOut;
    private int leftPadding;
    /**
     * Listener open/close callbacks fire only when this flag actually changes, so repeated opens
     * or closes notify once.
     */
    private boolean menuOpen;

    private VelocityTracker velocityTracker;

    private OnSlideMenuStateListener stateListener;
    private float downY = 0;
    private float downX = 0;

    public ZYSlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZYSlidingMenu(Context context) {
        this(context, null, 0);
    }

    public ZYSlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = ViewUtils2.getCachedScreenWidth(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ZY_SlidingMenu, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ZY_SlidingMenu_sm_leftPadding) {
                // Only sm_leftPadding is read; when it is absent, leftPadding stays 0, and the 0
                // dip fallback also converts to 0 px.
                leftPadding = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            }
        }
        a.recycle();
    }

    /**
     * Animates linearly from the release offset to 0 over 150 ms, scrolling on every frame and
     * notifying only once the offset reaches 0.
     */
    private void animateClose(int scrollX) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollX, 0);
        valueAnimator.setDuration(150L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(
                animation -> {
                    int value = (Integer) animation.getAnimatedValue();
                    scrollTo(value, 0);
                    if (value == 0) {
                        // When the animation starts at 0, several frames can report 0; the
                        // menuOpen check inside the posted task lets only the first one notify.
                        post(() -> {
                            if (stateListener != null && menuOpen) {
                                stateListener.onMenuClose();
                            }
                            menuOpen = false;
                        });
                    }
                }
        );
        valueAnimator.start();
    }

    public void closeMenu() {
        if (menuOpen) {
            // Unlike a released gesture, this path notifies the listener at once instead of when
            // the scroll settles.
            smoothScrollTo(0, 0);
            menuOpen = false;
            if (stateListener != null) {
                stateListener.onMenuClose();
            }
        }
    }

    public Boolean isMenuOpen() {
        return menuOpen;
    }

    public void openMenu() {
        if (menuOpen) {
            return;
        }
        // With a 1080 px screen and no padding, the open offset is 1080; smoothScrollTo clamps it
        // to the range the content allows.
        smoothScrollTo(screenWidth - leftPadding, 0);
        menuOpen = true;
        if (stateListener != null) {
            stateListener.onMenuOpen();
        }
    }

    public void toggleMenu() {
        if (menuOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                float moveX = ev.getX();
                // A move that has travelled farther vertically than horizontally since the down
                // event is not intercepted, so vertically scrolling children keep the gesture.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            laidOut = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!laidOut) {
            // Requires child 0 to be a LinearLayout whose first two children are view groups; any
            // other structure throws a ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) linearLayout.getChildAt(0);
            ViewGroup panel = (ViewGroup) linearLayout.getChildAt(1);
            // The panel fills the screen width and the menu gets 355/375 of it, e.g. 1080 * 355 /
            // 375 = 1022 px in integer arithmetic.
            panelWidth = screenWidth;
            // Snap threshold for slow releases, e.g. 540 on a 1080 px screen.
            halfWidth = panelWidth / 2;
            panel.getLayoutParams().width = panelWidth;
            //菜单栏宽一点
            menu.getLayoutParams().width = screenWidth * 355 / 375;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops the view from scrolling by itself to reveal a focused child, so only
        // gestures and the open/close methods move it.
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For example, l = 540 with panelWidth 1080 gives 50.0.
        float progress = (l * 100.0f) / panelWidth;
        if (stateListener != null) {
            stateListener.onScrollProgress(l, progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            // The tracker is created on the first touch and reused for every later gesture.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag moves go straight to the scroll view so the content follows the finger.
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // Velocity is measured in pixels per second. A flick faster than 3000 px/s is
                // decided by its sign, with leftward (negative) opening. Otherwise the release
                // offset is compared with halfWidth, e.g. 600 opens and 400 closes.
                velocityTracker.computeCurrentVelocity(1000);
                Log.e("ZYSlidingMenu ", "onTouchEvent   " + velocityTracker.getXVelocity() + "           " + velocityTracker.getYVelocity());
                float velocityX = velocityTracker.getXVelocity();
                if (Math.abs(velocityX) > 3000.0f) {
                    if (velocityX < 0) {
                        smoothScrollTo(screenWidth - leftPadding, 0);
                        if (stateListener != null && !menuOpen) {
                            stateListener.onMenuOpen();
                        }
                        menuOpen = true;
                    } else {
                        animateClose(scrollX);
                    }
                } else {
                    if (scrollX > halfWidth) {
                        smoothScrollTo(screenWidth - leftPadding, 0);
                        if (stateListener != null && !menuOpen) {
                            stateListener.onMenuOpen();
                        }
                        menuOpen = true;
                    } else {
                        animateClose(scrollX);
                    }
                }
                // Consuming the up event without calling super keeps the scroll view's own fling
                // from competing with the snap scroll.
                return true;
        }
        // Down, cancel and any action carrying pointer-index bits still reach HorizontalScrollView
        // unchanged.
        return super.onTouchEvent(ev);
    }

    public void setOnSlideMenuStateListener(OnSlideMenuStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface OnSlideMenuStateListener {
        /**
         * Receives the raw horizontal offset and the percentage computed in onScrollChanged.
         */
        void onScrollProgress(int scrollX, float progress);

        void onMenuClose();

        void onMenuOpen();
    }

}
