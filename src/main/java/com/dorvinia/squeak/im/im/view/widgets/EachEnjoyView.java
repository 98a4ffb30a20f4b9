/*
 * Shows a name card with two hearts that pop in, and floats a short burst of colored bubble images
 * up the view along random curved paths. show() fills in the name, scales both hearts up from zero
 * with an overshoot, starts an Rx interval that adds one bubble per tick, and hides the card after
 * three seconds on the main handler. Each bubble is a temporary ImageView added to this layout. A
 * cubic Bézier ValueAnimator moves it while an alpha animator fades it, and it is removed when its
 * path ends. The subscription held in mDisposable blocks restarts and lets the tick handler stop
 * itself, and a touch while the card shows hides it.
 */
package com.dorvinia.squeak.im.im.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.im.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EachEnjoyView extends RelativeLayout {
    private TextView mTvName;
    private ImageView mIvSmallLove;
    private ImageView mIvBigLove;
    private View mEnjoyLayout;

    private Disposable mDisposable;
    /**
     * Ticks seen by the current interval; reset to zero on each new subscription and compared
     * against MAX_COUNT in onNext.
     */
    private int count;//获取气泡数

    /**
     * Because onNext adds a bubble while count is still at most this value, one run makes
     * MAX_COUNT + 1 attempts: counts 0 through 5 each add one, and the seventh tick stops the
     * interval.
     */
    private static final int MAX_COUNT = 5;//最大入场气泡数
    /**
     * Bubble images, one picked at random for each bubble; filled in the constructor.
     */
    private List<Drawable> drawableList = new ArrayList<>();

    /**
     * Size in pixels of each bubble ImageView, converted from dp once when the view is built.
     */
    private int viewWidth = ViewUtils.dipToPx(79);
    private int viewHeight = ViewUtils.dipToPx(142);

    /**
     * Bubble flight time in ms; each bubble adds up to 1500 more, so flights last 3000 to 4500 ms.
     */
    private int riseDurationBase = 3000;
    /**
     * Horizontal drift of a bubble's end point to either side of its start.
     */
    private int riseWithOffset = 50;//dp
    /**
     * Height of the band at the bottom where bubbles start and of the band at the top where they
     * end.
     */
    private int riseHeightOffset = 100;//dp
    /**
     * Spread of the two Bézier control points around the start x and the view's middle height.
     */
    private int controlOffset = 30;//dp

    private Context mContext;

    /**
     * First tick comes 50 ms after subscribing and then every 350 ms, so six bubbles start between
     * 50 and 1800 ms and the stopping tick comes at 2150 ms.
     */
    private int delay = 50;
    private long period = 350;

    public EachEnjoyView(Context context) {
        this(context,null);
    }

    public EachEnjoyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EachEnjoyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setDrawableList();
        initView();
    }

    /**
     * Appends the five images without clearing, so a further call repeats each color once more and
     * the random pick stays even across colors.
     */
    public void setDrawableList() {
        drawableList.add(getResources().getDrawable(R.mipmap.ic_bubble_blue));
        drawableList.add(getResources().getDrawable(R.mipmap.ic_bubble_green));
        drawableList.add(getResources().getDrawable(R.mipmap.ic_bubble_orange));
        drawableList.add(getResources().getDrawable(R.mipmap.ic_bubble_red));
        drawableList.add(getResources().getDrawable(R.mipmap.ic_bubble_yellow));
    }

    private void initView() {
        // Inflating with this as root attaches the layout as children, so the bubbles added later
        // share this parent with the card.
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_each_enjoy, this);
        mTvName = inflate.findViewById(R.id.tvName);
        mEnjoyLayout = inflate.findViewById(R.id.cvEnjoy);
        mIvBigLove = inflate.findViewById(R.id.ivBigLove);
        mIvSmallLove = inflate.findViewById(R.id.ivSmallLove);
    }

    public void show(String name){
        if(!TextUtils.isNullOrEmpty(name)){
            mTvName.setText(name);
        }
        // Hearts start at zero scale so they grow in from nothing, even after an earlier show left
        // them full size.
        mIvBigLove.setScaleX(0);
        mIvBigLove.setScaleY(0);
        mIvSmallLove.setScaleX(0);
        mIvSmallLove.setScaleY(0);
        setVisibility(VISIBLE);
        mEnjoyLayout.setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Big heart scales in over 500 ms with overshoot; the small heart's own 200 ms delay plus
        // the set's 200 ms delay makes it start 400 ms after show.
        ObjectAnimator bigScaleXAnimator = ObjectAnimator.ofFloat(mIvBigLove, "scaleX", 0f, 1.0f).setDuration(500);
        ObjectAnimator bigScaleYAnimator = ObjectAnimator.ofFloat(mIvBigLove, "scaleY", 0f, 1.0f).setDuration(500);
        bigScaleXAnimator.setInterpolator(new OvershootInterpolator());
        bigScaleYAnimator.setInterpolator(new OvershootInterpolator());
        ObjectAnimator sMallScaleXAnimator = ObjectAnimator.ofFloat(mIvSmallLove, "scaleX", 0f, 1.0f).setDuration(500);
        ObjectAnimator sMallScaleYAnimator = ObjectAnimator.ofFloat(mIvSmallLove, "scaleY", 0f, 1.0f).setDuration(500);
        sMallScaleXAnimator.setStartDelay(200);
        sMallScaleYAnimator.setStartDelay(200);
        sMallScaleXAnimator.setInterpolator(new OvershootInterpolator());
        sMallScaleYAnimator.setInterpolator(new OvershootInterpolator());
        animatorSet.play(bigScaleXAnimator).with(bigScaleYAnimator).with(sMallScaleXAnimator).with(sMallScaleYAnimator);
        animatorSet.setStartDelay(200);
        animatorSet.start();

        // Bubbles start right away alongside the hearts; a call while an interval runs adds no
        // second stream.
        startAnimation();
        // The card is hidden after 3 s whatever the bubbles are doing; a touch can hide it sooner.
        ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEnjoyLayout.setVisibility(GONE);
            }
        }, 3000);
    }

    private void startAnimation() {
        // Null means no interval is running. onSubscribe sets it and stopAnimation clears it, so a
        // second show during a burst neither restarts the stream nor resets count.
        if (mDisposable == null) {
            Observable.interval(delay, period, TimeUnit.MILLISECONDS)//延迟delay时间后，每间隔period时间会发送一个时间序列号
                    .observeOn(AndroidSchedulers.mainThread())//在UI线程接收消息
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Resetting here rather than in show ties the count to this
                            // subscription alone.
                            count = 0;
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // A tick counts even when bubbleAnimation returns early on an
                            // unmeasured view, so a bubble skipped that way is not retried.
                            if (count <= MAX_COUNT) {
                                count++;
                                bubbleAnimation();
                            } else {
                                stopAnimation();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void bubbleAnimation() {
        // Before layout the size is zero and every random position would collapse to the origin,
        // so no bubble is added.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int rankWidth = getWidth();
        int rankHeight = getHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);

        final ImageView tempImageView = new ImageView(getContext());
        tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Math.random is below 1, so the index stays between 0 and size minus 1; for example 0.99
        // * 5 gives 4.
        int drawableIndex = (int) (drawableList.size() * Math.random());
        tempImageView.setImageDrawable(drawableList.get(drawableIndex));
        addView(tempImageView, layoutParams);
        // Alpha rises to full, then falls to 0 over the same time as the path, so the bubble
        // vanishes just as it is removed.
        ObjectAnimator riseAlphaAnimator = ObjectAnimator.ofFloat(tempImageView, "alpha", 0.2f, 0.9f, 1f, 0.9f, 0f);
        int riseDuration = (int) (riseDurationBase + Math.random() * 1500);
        riseAlphaAnimator.setDuration(riseDuration);
        // The path and the fade share riseDuration, so they end together.
        ValueAnimator valueAnimator = getBesselAnimator(tempImageView, rankWidth, rankHeight, riseDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(valueAnimator).with(riseAlphaAnimator);
        animatorSet.start();
    }

    private ValueAnimator getBesselAnimator(final ImageView imageView, int rankWidth, int rankHeight, int riseDuration) {
        // Start x is random across the width, and a value past 80% is redrawn below itself. On a
        // width of 500, a start of 450 becomes a random value under 450, which keeps bubbles away
        // from the right edge.
        int templeRankWidth = (int) (Math.random() * rankWidth);
        if (templeRankWidth > 0.8 * rankWidth) {
            templeRankWidth = (int) (Math.random() * templeRankWidth);
        }
        // Start y lies within riseHeightOffset dp above the bottom edge.
        float[] point0 = {templeRankWidth, (float) (rankHeight - Math.random() * ViewUtils.dipToPx(riseHeightOffset))};

        final float[] point3 = new float[2];
        // Yields 0 or 1 with equal odds, sending the end point left or right of the start by up to
        // riseWithOffset dp.
        switch ((int) (Math.random() * 2)) {
            case 0:
                point3[0] = (float) (templeRankWidth - Math.random() * ViewUtils.dipToPx(riseWithOffset));
                break;
            case 1:
                point3[0] = (float) (templeRankWidth + Math.random() * ViewUtils.dipToPx(riseWithOffset));
                break;
        }
        // End y lies within riseHeightOffset dp of the top, so bubbles travel upward.
        point3[1] = (float) (Math.random() * ViewUtils.dipToPx(riseHeightOffset));

        // Both control points sit a little above half height and within half of controlOffset dp
        // either side of the start x, which bends the path without carrying it far sideways.
        float[] point1 = {(float) (ViewUtils.dipToPx(controlOffset) / 2 + templeRankWidth - Math.random() * ViewUtils.dipToPx(controlOffset)), (float) (rankHeight / 2 - Math.random() * ViewUtils.dipToPx(controlOffset))};

        float[] point2 = {(float) (ViewUtils.dipToPx(controlOffset) / 2 + templeRankWidth - Math.random() * ViewUtils.dipToPx(controlOffset)), (float) (rankHeight / 2 - Math.random() * ViewUtils.dipToPx(controlOffset))};

        BesselEvaluator besselEvaluator = new BesselEvaluator(point1, point2);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(besselEvaluator, point0, point3);
        valueAnimator.setDuration(riseDuration);

        // Positions are applied as translations, so they are offsets from where the layout placed
        // the bubble.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float[] currentPosition = (float[]) animation.getAnimatedValue();
                currentPosition = (float[]) currentPosition;
                imageView.setTranslationX(currentPosition[0]);
                imageView.setTranslationY(currentPosition[1]);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each bubble on end keeps children from piling up in this layout;
                // clearing the drawable detaches the shared image from the discarded view.
                removeView(imageView);
                imageView.setImageDrawable(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return valueAnimator;
    }


    /**
     * Disposing ends the interval; nulling the field lets the next show start a new one.
     */
    private void stopAnimation() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }


    /**
     * Cubic Bézier evaluator: the animator passes the start and end points, and the two control
     * points are fixed when it is built.
     */
    private class BesselEvaluator implements TypeEvaluator<float[]> {
        private float[] point1 = new float[2];
        private float[] point2 = new float[2];

        public BesselEvaluator(float point1[], float[] point2) {
            this.point1 = point1;
            this.point2 = point2;
        }


        @Override
        public float[] evaluate(float fraction, float[] point0, float[] point3) {
            // Bernstein form of a cubic curve: fraction 0 gives point0 and 1 gives point3; at 0.5
            // the four weights are 0.125, 0.375, 0.375 and 0.125. A new array is built for each
            // frame.
            float currentPosition[] = {point0[0] * (1 - fraction) * (1 - fraction) * (1 - fraction)
                    + point1[0] * 3 * fraction * (1 - fraction) * (1 - fraction)
                    + point2[0] * 3 * (1 - fraction) * fraction * fraction
                    + point3[0] * fraction * fraction * fraction,
                    point0[1] * (1 - fraction) * (1 - fraction) * (1 - fraction)
                            + point1[1] * 3 * fraction * (1 - fraction) * (1 - fraction)
                            + point2[1] * 3 * (1 - fraction) * fraction * fraction
                            + point3[1] * fraction * fraction * fraction};


            return currentPosition;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final boolean handle;
        // While the card shows, a touch hides it and is consumed without reaching any child; once
        // it is hidden, events dispatch normally.
        if(mEnjoyLayout.getVisibility()== VISIBLE){
            mEnjoyLayout.setVisibility(GONE);
            handle = true;
        }else {
            handle = super.dispatchTouchEvent(ev);
        }
        return handle;
    }
}
