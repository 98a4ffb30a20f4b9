/*
 * Draws concentric circles that grow from the view's center and can fade out, with removal set by
 * the measured width. A ValueAnimator serves only as a frame ticker: each update calls invalidate,
 * and every onDraw advances each ring by speed pixels, drops rings past half the width and appends
 * a new ring once the newest is far enough out. startRipple and stopRipple switch the stopped flag
 * together with the animator. pauseRipple only stops new rings, so the existing ones finish and
 * the draw then cancels the animator itself.
 */
package com.dorvinia.squeak.common.base.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.R;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {

    private Context context;
    private Paint paint;
    /**
     * Oldest first: new rings are appended, so index 0 normally holds the largest radius.
     */
    private List<Ripple> ripples;


    private int maxRadius;
    private ValueAnimator animator;
    /**
     * Set when a ring is removed mid-scan so the loop restarts from index 0.
     */
    private boolean ripplesChanged;
    private boolean stopped;

   // styleable
    private int color;
    private int speed;
    private int density;
    private int initialRadius;
    private boolean fill;
    private boolean alphaFade; //透明度渐变
    private float viewWidth;
    private float viewHeight;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Defaults for missing attributes: blue, 1px per frame, 10dp spacing, radius 0, stroke
        // only and no fade. The array is recycled as soon as the values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        color = a.getColor(R.styleable.mRippleView_cColor, Color.BLUE);
        speed = a.getInt(R.styleable.mRippleView_cSpeed, 1);
        density = a.getInt(R.styleable.mRippleView_cDensity, 10);
        initialRadius = (int) a.getDimension(R.styleable.mRippleView_initRadius, 0);
        fill = a.getBoolean(R.styleable.mRippleView_cIsFill, false);
        alphaFade = a.getBoolean(R.styleable.mRippleView_cIsAlpha, false);
        a.recycle();
        // initPaint converts density to pixels in place and seeds the first ring, so it must run
        // exactly once and before any draw.
        initPaint();
        initAnimator();
    }

    private int dpToPx(float dp){
        BlockTracer2.start(68187);
        // Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.625 gives
        // 3.125, stored as 3.
        int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        BlockTracer2.end(68187);
        return px;
    }


    /**
     * init ripple paints
     */
    private void initPaint() {
        BlockTracer2.start(68179);
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(dpToPx(1));

        if (fill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        ripples = new ArrayList<>();

        Ripple ripple = new Ripple(initialRadius, 255);
        ripples.add(ripple);

        // density is converted from dp to px here and used as px when spacing rings. At density
        // 3.0 the default of 10 becomes 30px, and the spacing becomes 30px.
        density = dpToPx(density);
        setBackgroundColor(Color.TRANSPARENT);
        BlockTracer2.end(68179);
    }

    /**
     * init animation
     */
    private void initAnimator() {
        BlockTracer2.start(68180);
        // The values 0 to 1 are never read; the endless 1000ms cycle only delivers one update per
        // frame, and each update leads to an onDraw.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                BlockTracer2.start(62667);
                invalidate();
                BlockTracer2.end(62667);
            }
        });
        BlockTracer2.end(68180);
    }

    public void stopRipple() {
        BlockTracer2.start(68182);
        stopped = true;
        animator.cancel();
        // Emptying the list makes the next draw, seeing stopped and no rings, seed one ring at
        // initialRadius for the next start.
        ripples.clear();
        invalidate();
        BlockTracer2.end(68182);
    }

    public void startRipple() {
        BlockTracer2.start(68181);
        if (animator != null) {
            stopped = false;
            animator.start();
        }
        BlockTracer2.end(68181);
    }

    public void pauseRipple(){
        // Leaves the animator running: rings keep growing but no new ones spawn, and once the last
        // ring is removed the draw cancels the animator.
        stopped = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        BlockTracer2.start(68183);
        super.onDraw(canvas);
            drawExpandingRipples(canvas);
        BlockTracer2.end(68183);
    }

    private void drawExpandingRipples(Canvas canvas) {
        BlockTracer2.start(68184);
        canvas.save();
        ripplesChanged = false;

        for (int i = 0; i < ripples.size(); i++) {

            // The loop's i++ has already run when this is checked, so after a removal the scan
            // restarts at 0 and the ring that moved into the removed slot is not skipped.
            if (ripplesChanged) {
                ripplesChanged = false;
                i = 0;
            }

            Ripple ripple = ripples.get(i);
            paint.setAlpha(ripple.alpha);

            // viewWidth and viewHeight are set only in onMeasure, so the center comes from the
            // last measurement.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, ripple.radius - paint.getStrokeWidth(), paint);

            // The cutoff uses the width alone, whatever the height.
            if (ripple.radius > viewWidth / 2) {
                ripples.remove(i);
                ripplesChanged = true;

                if (ripples.size() == 1) {
                    ripple = ripples.get(i);
                    paint.setAlpha(ripple.alpha);
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, ripple.radius - paint.getStrokeWidth(), paint);
                }
            } else {
                if (alphaFade) {
                    // Alpha falls linearly from 255 at the center to 0 at half the width, using
                    // the radius before this frame's step: width 300 and radius 75 give 255 - 75 *
                    // 1.7 = 127.5, stored as 127.
                    ripple.alpha = (int) (255.0 - ripple.radius * (255.0 / (viewWidth / 2.0)));
                }

                ripple.radius = ripple.radius + speed;
            }

        }
        if (!stopped) {
            if (ripples.size() > 0) {
                // A new ring starts once the newest has grown more than density pixels past
                // initialRadius: with speed 1, density 30px and initialRadius 0, the check first
                // passes when the radius reaches 31, so rings come about 31 frames apart.
                if (ripples.get(ripples.size() - 1).radius > density + initialRadius) {
                    ripples.add(new Ripple(initialRadius, 255));
                }
            } else {
                // An empty list while running means every ring has left, so one is seeded to keep
                // the animation going.
                ripples.add(new Ripple(initialRadius, 255));
            }
        } else{
                if(ripples.size() == 0){
                    // While stopped, the last ring leaving ends the ticker and seeds a ring ready
                    // for the next startRipple.
                    animator.cancel();
                    Ripple ripple = new Ripple(initialRadius, 255);
                    ripples.add(ripple);
                }
        }
        canvas.restore();
        BlockTracer2.end(68184);
    }

    private void drawFadingRipples(Canvas canvas) {
        BlockTracer2.start(68185);
        canvas.save();
        maxRadius = (int) (Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight) / 2);

        for (int i = 0; i < ripples.size(); i++) {

            Ripple ripple = ripples.get(i);
            paint.setAlpha(ripple.alpha);

            canvas.drawCircle(viewWidth / 2, viewHeight / 2, ripple.radius - paint.getStrokeWidth(), paint);  // Center ripple

            if (ripple.radius > maxRadius) {
                ripples.remove(i);
            } else {
                ripple.alpha = (int) (255.0 - ripple.radius * (255.0 / maxRadius));
                ripple.radius++;
            }
        }
        if (ripples.size() > 0) {
            if (ripples.get(ripples.size() - 1).radius == 50) {
                ripples.add(new Ripple(0, 255));
            }
        }
        invalidate();
        canvas.restore();
        BlockTracer2.end(68185);
    }

    /**
     * Per-ring state, radius in pixels and alpha from 0 to 255, changed in place on each draw.
     */
    class Ripple{
        int radius;
        int alpha;

        Ripple(int r, int a){
            radius = r;
            alpha = a;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        BlockTracer2.start(68186);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY uses the given size; AT_MOST and UNSPECIFIED both fall back to 120dp without
        // honoring the parent's limit, for example 360px at density 3.0.
        if(widthMode == MeasureSpec.EXACTLY){
            viewWidth = widthSize;
        } else{
            viewWidth = dpToPx( 120);
        }

        if(heightMode == MeasureSpec.EXACTLY){
            viewHeight = heightSize;
        } else{
            viewHeight = dpToPx(120);
        }

        setMeasuredDimension((int)viewWidth,(int) viewHeight);
        BlockTracer2.end(68186);
    }
}
