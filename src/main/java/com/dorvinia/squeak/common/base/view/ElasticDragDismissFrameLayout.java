/*
 * Turns vertical nested scrolls from a scrolling descendant into a damped vertical drag of the
 * first child, and reports progress and dismissal to registered DragListeners. onNestedPreScroll
 * and onNestedScroll both feed scroll deltas into applyDragDelta. applyDragDelta accumulates
 * totalDragDistance, fixes the drag direction, translates the child on a log10 curve and resizes
 * dragRect, which dispatchDraw paints over the children. onStopNestedScroll then either reports a
 * dismiss, once the accumulated distance reaches dragDismissDistance, or animates the child and
 * dragRect back and clears the drag state. onInterceptTouchEvent records the last touch action so
 * the settle step can choose between an instant reset and an animated one.
 */
package com.dorvinia.squeak.common.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link FrameLayout} which responds to vertical nested scrolls by translating its child,
 * allowing a drag gesture to dismiss content.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    // configurable attribs
    private float dragDismissDistance = Float.MAX_VALUE;

    private final float MIN_DRAG_OFFSET = -1.0F;
    private final float MAX_DRAG_OFFSET = 1.0F;
    /**
     * When true, applyDragDelta places the child's pivot at the edge the drag moves away from and
     * writes the computed scale to the child.
     */
    private boolean scaleOnDrag = false;
    /**
     * Multiplier on the translation computed in applyDragDelta. setDragElasticity replaces it, and
     * a negative value flips the direction the child moves.
     */
    private float dragElasticity = 1.75F;

    // state
    private float totalDragDistance;
    /**
     * Created lazily on the first applied drag, with its width taken from getWidth() at that
     * moment. Its top and bottom then follow the drag edge.
     */
    private RectF dragRect;
    /**
     * Fill paint for dragRect. initDragState sets it to the transparent system colour.
     */
    private Paint bgPaint;
    private List<DragListener> dragListeners;
    /**
     * At most one of these two direction flags is set at a time. The first non-zero delta of a
     * drag chooses the flag, and it stays until the drag passes back through zero or the scroll
     * stops.
     */
    private boolean isDraggingDown = false;
    private boolean isDraggingUp = false;
    /**
     * Raw action of the last event seen in onInterceptTouchEvent, compared against ACTION_DOWN
     * when the drag settles.
     */
    private int lastTouchAction = Integer.MIN_VALUE;
    /**
     * Toggled through the overridden setEnabled. It gates nested-scroll acceptance, drag
     * application and the stop handling.
     */
    private boolean dragEnabled = true;

    // config
    public static final float DEFAULT_ELASTICITY = 1.75F;
    public static final float NEAR_FULL_SCALE = 0.9F;
    public static final float HALF_DRAG_FACTOR = 0.5F;
    public static final float OVERSCROLL_FACTOR = 1.25F;
    /**
     * Static, so it is loaded once on the first settle and then shared by every instance.
     */
    private static Interpolator DISMISS_INTERPOLATOR = null;

    public ElasticDragDismissFrameLayout(Context context) {
        this(context, null, 0);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticDragDismissFrameLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragState();
    }

    /**
     * Replaces the Float.MAX_VALUE default with the dimension resource, so the dismiss threshold
     * is in pixels. It also turns scaling off and sets up the fill paint for the drag background.
     */
    private void initDragState() {
        BlockTracer2.enter(70525);
        dragDismissDistance = getResources().getDimensionPixelSize(R.dimen.dragdismiss_dragDownDismissDistance);
        scaleOnDrag = false;
        bgPaint = new Paint();
        bgPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
        bgPaint.setStyle(Paint.Style.FILL);
        BlockTracer2.exit(70525);
    }

    /** @see ViewParent#onStartNestedScroll(View, View, int) */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only nested scrolls that include the vertical axis, and none while dragging is
        // disabled.
        return dragEnabled && ((axes & View.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        BlockTracer2.enter(70526);
        // The helper is true only for an upward delta (dy < 0) while enabled. Inside this branch
        // only the isDraggingUp case can match, so upward scrolls are taken from the target while
        // the content is dragged up.
        if (isDragEnabledUpward(target, dy)) {
            // consume the scroll while the content is dragged away from its resting position
            if (isDraggingDown && dy > 0 || isDraggingUp && dy < 0) {
                // Marking dy as consumed keeps the target from also scrolling its own content by
                // the same amount.
                applyDragDelta(dy);
                consumed[1] = dy;
            }
        } else if (target instanceof ControlNestedScrollView) {
            ((ControlNestedScrollView) target).setCanScrollDigest(false);
        }
        BlockTracer2.exit(70526);
    }

    /**
     * True only when dragging is enabled and dy is negative, whatever the target view.
     */
    private boolean isDragEnabledUpward(View target, int dy) {
        return dragEnabled && dy < 0;
    }

    /** @see ViewParent#onNestedScroll(View, int, int, int, int) */
    @Override
    public void onNestedScroll(final View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        BlockTracer2.enter(70527);
        // Unconsumed vertical scroll, which is overscroll past the target's edge, becomes drag
        // distance. For example, an unconsumed -30 with nothing consumed starts or extends a drag
        // that isDraggingDown tracks.
        if (dragEnabled && canApplyDrag(dyConsumed, dyUnconsumed)) {
            applyDragDelta(dyUnconsumed);
        }
        BlockTracer2.exit(70527);
    }

    /**
     * Evaluates to false only when dyConsumed is 0, dyUnconsumed is positive and totalDragDistance
     * is zero or positive.
     */
    private boolean canApplyDrag(int dyConsumed, int dyUnconsumed) {
        // skip only an upward overscroll that the target did not consume while not dragging down
        return dyConsumed != 0 || dyUnconsumed <= 0 || !(totalDragDistance >= 0.0F);
    }

    /**
     * Turns one scroll delta into a translation of the first child and a resized drag rectangle,
     * then reports the new values to every listener. It assumes the layout has at least one child.
     */
    private void applyDragDelta(int requestedDragDelta) {
        BlockTracer2.enter(70534);
        // A zero delta returns before any state, transform or callback changes.
        if (requestedDragDelta == 0) {
            BlockTracer2.exit(70534);
            return;
        }

        // Running sum of the applied deltas. Its sign says which side of the resting position the
        // content is on, with negative meaning isDraggingDown.
        totalDragDistance += requestedDragDelta;
        View target = getChildAt(0);

        // track the direction & set the pivot point for scaling
        // don't double track i.e. if dragging down and then reverse, keep tracking as dragging down until they reach the 'natural' position
        if (requestedDragDelta < 0 && !isDraggingUp && !isDraggingDown) {
            // A negative delta, meaning the finger pulls the content down, sets the down flag and
            // pivots scaling on the bottom edge.
            isDraggingDown = true;
            if (scaleOnDrag) target.setPivotY(getHeight());
        } else if (requestedDragDelta > 0 && !isDraggingDown && !isDraggingUp) {
            isDraggingUp = true;
            if (scaleOnDrag) target.setPivotY(0F);
        }
        // logarithmic measure of how far we have dragged relative to the dismiss distance
        float dragFraction = (float) Math.log10(1 + (Math.abs(totalDragDistance) / dragDismissDistance));

        // calculate the desired translation given the drag fraction
        float dragTo = dragFraction * dragDismissDistance * dragElasticity;

        // Worked numbers: with dragDismissDistance 100 and totalDragDistance -100, the fraction is
        // log10(2) ≈ 0.301 and dragTo ≈ 0.301 × 100 × 1.75 ≈ 52.7 px, so the content moves down by
        // about half the raw drag. A total of -900 gives a fraction of 1 and dragTo 175.
        if (isDraggingUp) {
            // as we use the absolute magnitude when calculating the drag fraction, need to
            // re-apply the drag direction
            dragTo *= -1;

        }
        // The translation comes from the whole accumulated distance, not from the latest delta
        // alone.
        target.setTranslationY(dragTo);

        if (dragRect == null) {
            dragRect = new RectF();
            dragRect.left = 0;
            dragRect.right = getWidth();
        }
        // The factor on dragFraction here is 0F, so the computed scale is always 1.
        if (scaleOnDrag) {
            float scale = 1F - dragFraction * 0F;
            target.setScaleX(scale);
            target.setScaleY(scale);
        }

        // if we've reversed direction and gone past the settle point then clear the flags to
        // allow the list to get the scroll events & reset any transforms
        if ((isDraggingDown && totalDragDistance >= 0)
            || (isDraggingUp && totalDragDistance <= 0)) {
            // Crossing back over zero resets the sum, the flags and the transforms. The callback
            // below then reports zeros, while dragRect keeps its last bounds.
            totalDragDistance = dragFraction = dragTo = 0;
            isDraggingDown = isDraggingUp = false;
            target.setTranslationY(0F);
            target.setScaleX(1F);
            target.setScaleY(1F);
        }
        // When dragging up, dragTo is negative, so the band runs from height + dragTo up to the
        // bottom edge. When dragging down, it runs from the top to dragTo. Each invalidate
        // triggers dispatchDraw to repaint it.
        if (this.isDraggingUp) {
            dragRect.bottom = getHeight();
            dragRect.top = getHeight() + dragTo;
            invalidate();
        } else if (this.isDraggingDown) {
            dragRect.top = 0F;
            dragRect.bottom = dragTo;
            invalidate();
        }

        // dragPercent is linear and capped at 1. For example, a total of -50 against a distance of
        // 100 gives 0.5, while a total of -250 still gives 1.
        dispatchDragCallback(dragFraction, dragTo,
            Math.min(1F, Math.abs(totalDragDistance) / dragDismissDistance), totalDragDistance);
        BlockTracer2.exit(70534);
    }

    /** @see ViewParent#onStopNestedScroll(View) */
    @Override
    public void onStopNestedScroll(View child) {
        BlockTracer2.enter(70529);
        if (dragEnabled) {
            // Reaching the threshold only notifies the listeners. The translation, flags and sum
            // are left as they are for the listener to act on.
            if (Math.abs(totalDragDistance) >= dragDismissDistance) {
                dispatchDismissCallback();
            } else { // settle back to natural position
                // Settles both the child and the background with the same 200 ms fast-out-slow-in
                // curve.
                if (null == DISMISS_INTERPOLATOR) {
                    DISMISS_INTERPOLATOR = AnimationUtils.loadInterpolator(getContext(),
                        android.R.interpolator.fast_out_slow_in);
                }
                // If the last intercepted action was a down, the transforms are reset at once with
                // no animation.
                if (lastTouchAction == MotionEvent.ACTION_DOWN) {
                    // last touch action was a down — reset instantly
                    getChildAt(0).setTranslationY(0F);
                    getChildAt(0).setScaleX(1F);
                    getChildAt(0).setScaleY(1F);
                } else {
                    // we're animating from current drag position
                    getChildAt(0).animate()
                        .translationY(0F)
                        .scaleX(1F).scaleY(1F)
                        .setDuration(200L)
                        .setInterpolator(DISMISS_INTERPOLATOR)
                        .setListener(null)
                        .start();

                }
                // animate the drag background away
                ValueAnimator va = null;
                // The background animation has to be set up before the flags are cleared below,
                // because it reads the direction from them. When dragging up, top animates to
                // bottom; when dragging down, bottom animates to top, so the band shrinks to zero
                // height.
                if (isDraggingUp) {
                    va = ValueAnimator.ofFloat(dragRect.top, dragRect.bottom);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            BlockTracer2.enter(67608);
                            dragRect.top = (Float) animation.getAnimatedValue();
                            invalidate();
                            BlockTracer2.exit(67608);
                        }
                    });
                } else if (isDraggingDown) {
                    va = ValueAnimator.ofFloat(dragRect.bottom, dragRect.top);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            BlockTracer2.enter(68127);
                            dragRect.bottom = (Float) animation.getAnimatedValue();
                            invalidate();
                            BlockTracer2.exit(68127);
                        }
                    });
                }
                // If neither flag is set, no background animation runs.
                if (null != va) {
                    va.setInterpolator(DISMISS_INTERPOLATOR);
                    va.setDuration(200L);
                    va.start();
                }
                // Clearing the state and sending all-zero values tells the listeners that the drag
                // has ended without a dismiss.
                totalDragDistance = 0;
                isDraggingUp = false;
                isDraggingDown = false;
                dispatchDragCallback(0F, 0F, 0F, 0F);
            }
        }
        BlockTracer2.exit(70529);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        BlockTracer2.enter(70530);
        super.onSizeChanged(w, h, oldw, oldh);
        BlockTracer2.exit(70530);
    }

    /**
     * Creates the list on first use. The same listener can be added more than once and is then
     * called once per entry.
     */
    public void addDragListener(DragListener listener) {
        BlockTracer2.enter(70531);
        if (null == dragListeners) {
            dragListeners = new ArrayList<>();
        }
        dragListeners.add(listener);
        BlockTracer2.exit(70531);
    }

    /**
     * Removes at most one occurrence of the listener. It does nothing if no list exists yet.
     */
    public void removeDragListener(DragListener listener) {
        BlockTracer2.enter(70533);
        if (null != dragListeners && dragListeners.size() > 0) {
            dragListeners.remove(listener);
        }
        BlockTracer2.exit(70533);
    }

    /**
     * Calls onDrag on each listener in the order they were added. downDragTo carries the raw
     * signed totalDragDistance.
     */
    private void dispatchDragCallback(float dragFraction, float dragTo, float dragPercent, float downDragTo) {
        BlockTracer2.enter(70535);
        if (null != dragListeners && !dragListeners.isEmpty()) {
            for (DragListener listener : dragListeners) {
                listener.onDrag(dragFraction, dragTo, dragPercent, downDragTo);
            }
        }
        BlockTracer2.exit(70535);
    }

    /**
     * Called only from onStopNestedScroll once the accumulated distance reaches
     * dragDismissDistance.
     */
    private void dispatchDismissCallback() {
        BlockTracer2.enter(70536);
        if (null != dragListeners && !dragListeners.isEmpty()) {
            for (DragListener listener : dragListeners) {
                listener.onDismiss();
            }
        }
        BlockTracer2.exit(70536);
    }

    /**
     * The callbacks have empty bodies, so a subclass overrides only the events it needs.
     */
    public static abstract class DragListener {
        public void onDrag(float dragFraction, float dragTo, float dragPercent, float downDragTo) {

        }

        public void onDismiss() {

        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        BlockTracer2.enter(70537);
        // The children are drawn first, so the rectangle is painted on top of them.
        super.dispatchDraw(canvas);
        // draw the background for the dragged content
        if (dragRect != null) {
            canvas.drawRect(dragRect, bgPaint);
        }
        BlockTracer2.exit(70537);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        BlockTracer2.enter(70528);
        // Only recorded here. Interception itself is left to FrameLayout.
        lastTouchAction = ev.getAction();
        boolean intercepted = super.onInterceptTouchEvent(ev);
        BlockTracer2.exit(70528);
        return intercepted;
    }

    /**
     * Swaps in a fresh list that holds only this listener, which drops any listeners added
     * earlier.
     */
    public void setListener(DragListener listener) {
        BlockTracer2.enter(70532);
        dragListeners = new ArrayList<>();
        dragListeners.add(listener);
        BlockTracer2.exit(70532);
    }

    /**
     * Set the drag elasticity, the factor applied to the translation of the dragged content.
     * A negative value will invert the drag.
     *
     * @param elasticity factor applied to the drag translation
     */
    public void setDragElasticity(float elasticity) {
        dragElasticity = elasticity;
    }

    /**
     * Changes only the drag switch. super.setEnabled is not called, so View's own enabled state is
     * untouched.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return isDraggingDown || isDraggingUp;
    }

    /**
     * Each call halves the threshold, for example 100 → 50 → 25, so a dismiss is reached with less
     * drag.
     */
    public void reduceDismissDistance() {
        dragDismissDistance = dragDismissDistance / 2;
    }
}
