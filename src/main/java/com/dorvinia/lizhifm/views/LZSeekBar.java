/*
 * Draws a horizontal progress track with an optional secondary (buffered) segment and an optional
 * thumb, either a bitmap or a filled circle, and turns horizontal drags into progress values.
 * initView reads every styled attribute once and fixes the colours, sizes and mode. onSizeChanged
 * then computes the track rectangle, the thumb's vertical position and the circle thumb's clamp
 * range, and onDraw reads those cached fields on every frame, so drawing and touch handling depend
 * on onSizeChanged having run. Touch input and setProgress/setSecondaryProgress all write the same
 * progress fields, clamp them to [0, max], redraw, and report changes through
 * OnSeekBarChangeListener.
 */
package com.dorvinia.lizhifm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.util.ShareBitmapUtils;
import com.dorvinia.lizhifm.util.ShareCommonUtils;

/**
 * 自定义SeekBar 支持图片Thumb和圆形Thumb
 */
public class LZSeekBar extends View {

    /**
     * 圆形
     */
    private static final int LZ_SEEKBAR_MODE_SHAPE = 0;
    /**
     * 图片
     */
    private static final int LZ_SEEKBAR_MODE_BITMAP = 1;
    /**
     * 只画进度，不画Thumb（默认）
     */
    private static final int LZ_SEEKBAR_MODE_PROGRESS = 2;
    /**
     * Track paint; onDraw gives it a new shader each frame, a two-stop gradient that makes a
     * near-hard colour edge at the progress point.
     */
    private Paint linePaint;
    /**
     * Created only when the played and second line colours differ, the same test that selects the
     * two-colour branch in onDraw; it fills the whole track with the background colour.
     */
    private Paint secondlinePaint;
    private LinearGradient linearGradient;
    /**
     * Full track rectangle in view pixels, set in onSizeChanged; its left and right edges are the
     * positions of progress 0 and of max.
     */
    private RectF mBackgroundBounds;
    /**
     * Copy of the track bounds whose right edge onDraw moves to the secondary progress end; it is
     * null until the first size change.
     */
    private RectF mSecondBackgroundBounds;
    /**
     * Upper end of the progress range; progress values are divided by it to get a 0..1 ratio.
     */
    private float maxProgress;
    private float progress;
    private int mBackgroundColor;
    private Bitmap thumb;
    private Paint thumbPaint;
    /**
     * Requested bitmap size; once onSizeChanged builds the bitmap, both this and thumbHeight hold
     * the bitmap's actual size.
     */
    private int thumbWidth;                // default:resize thumb width;
    private int mlineColor;
    private int thumbHeight;            // default:resize thumb height;
    private int thumbResId;
    private boolean isSeekEnable = true;

    private int lineHeight;
    /**
     * Track length in pixels, used both to place the thumb and to map a touch x back to progress.
     */
    private int lineWidth;
    private int paddingLeft;
    private int paddingRight;
    private float lineRadius;
    private float secondprogress;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private int width;
    private int height;
    private float thumbTop;
    /**
     * Fixed track width from attributes; 0 or less means the track fills the view minus the side
     * paddings.
     */
    private int oLineWidth;
    private int lineGravity;//0,居中,其他,底部
    private float thumbLeft;
    private int mThumbMode = LZ_SEEKBAR_MODE_PROGRESS;
    /**
     * Allowed range for the circle thumb's centre x, inset from each track end by the radius so
     * the circle stays over the track.
     */
    private float mMinThumb;
    private float mMaxThumb;
    private float mThumbRadius;
    private float mThumbCX;
    private float mThumbCY;
    private int mlineSecondColor;
    private Context mContext;

    public LZSeekBar(Context context) {
        this(context, null);
    }

    public LZSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LZSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Reads every attribute with a default and prepares the paints; the thumb bitmap and all
     * geometry are left for onSizeChanged.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LZSeekBar);
        maxProgress = array.getFloat(R.styleable.LZSeekBar_sb_max_progress, 100f);
        progress = array.getFloat(R.styleable.LZSeekBar_sb_progress, 0f);
        // Defaults to the initial progress, so nothing shows as buffered beyond the played part.
        secondprogress = array.getFloat(R.styleable.LZSeekBar_sb_second_progress, progress);
        lineRadius = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_line_radius, 0);
        paddingLeft = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_line_left_paddingLeft, 0);
        paddingRight = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_line_left_paddingRight, 0);
        oLineWidth = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_line_width, 0);
        lineHeight = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_line_height, 10);
        lineGravity = array.getInt(R.styleable.LZSeekBar_sb_line_gravity, 0);
        mBackgroundColor = array.getColor(R.styleable.LZSeekBar_sb_background_color, Color.parseColor("#FFFFFF"));
        //已播放进度颜色
        mlineColor = array.getColor(R.styleable.LZSeekBar_sb_line_color, 0xffcccccc);
        // Defaulting to the played colour keeps onDraw on its single-gradient path unless a
        // distinct second colour is set.
        mlineSecondColor = array.getColor(R.styleable.LZSeekBar_sb_second_line_color, mlineColor);
        thumbWidth = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_thumb_width, 0);
        thumbHeight = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_thumb_height, 0);
        thumbResId = array.getResourceId(R.styleable.LZSeekBar_sb_thumb, 2);
        mThumbMode = array.getInt(R.styleable.LZSeekBar_sb_thumb_mode, mThumbMode);
        isSeekEnable = array.getBoolean(R.styleable.LZSeekBar_sb_seek_enable, true);
        // Radius of the circle thumb, which also sets how far in from each track end its centre is
        // clamped.
        mThumbRadius = array.getDimensionPixelOffset(R.styleable.LZSeekBar_sb_thumb_radius, 10);
        int mThumbColor = array.getColor(R.styleable.LZSeekBar_sb_thumb_color, 0xffcccccc);
        array.recycle();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        // Only circle mode paints with the thumb colour; bitmap mode draws with a default paint.
        if (mThumbMode == LZ_SEEKBAR_MODE_SHAPE) {
            thumbPaint.setColor(mThumbColor);
        }
        if (mlineColor != mlineSecondColor) {
            secondlinePaint = new Paint();
            secondlinePaint.setAntiAlias(true);
            secondlinePaint.setColor(mBackgroundColor);
        }
        mBackgroundBounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is recomputed only when the size really changes.
        if (w != width || h != height) {
            width = w;
            height = h;
            // The bitmap is built once, or again if it was recycled; with both a width and a
            // height set it is scaled to them, otherwise it keeps its own size.
            if (mThumbMode == LZ_SEEKBAR_MODE_BITMAP && thumbResId > 0 && (thumb == null || thumb.isRecycled())) {
                if (thumbWidth > 0 && thumbHeight > 0) {
                    thumb = ShareBitmapUtils.buildBitmapFromDrawableResIdBySize(getResources(), thumbResId, thumbWidth, thumbHeight);
                } else {
                    thumb = ShareBitmapUtils.getBitmapFromDrawableResId(getResources(), thumbResId);
                }
                thumbWidth = thumb.getWidth();
                thumbHeight = thumb.getHeight();
            }
            // Example: width 300 with paddings 20 and 10 gives a track from 20 to 290, 270 px
            // long.
            if (oLineWidth <= 0) {
                mBackgroundBounds.left = paddingLeft;
                mBackgroundBounds.right = width - paddingRight;
                lineWidth = (int) (mBackgroundBounds.right - mBackgroundBounds.left);
            } else {
                // A fixed width that is not narrower than the view becomes the whole view;
                // otherwise it is centred, e.g. width 300 and fixed 200 give left 50 and right
                // 250.
                if (width <= oLineWidth) {
                    mBackgroundBounds.left = 0;
                    mBackgroundBounds.right = width;
                    lineWidth = width;
                } else {
                    lineWidth = oLineWidth;
                    mBackgroundBounds.left = (width - lineWidth) / 2;
                    mBackgroundBounds.right = mBackgroundBounds.left + lineWidth;
                }
            }

            // Gravity 0 centres track and thumb vertically; any other value puts both on the
            // bottom edge, with the circle centre on the bottom line.
            if (lineGravity == 0) {
                mBackgroundBounds.top = (height - lineHeight) / 2;
                mBackgroundBounds.bottom = mBackgroundBounds.top + lineHeight;
                thumbTop = (height - thumbHeight) / 2.0f;
                mThumbCY = height / 2.0f;
            } else {
                mBackgroundBounds.top = height - lineHeight;
                mBackgroundBounds.bottom = height;
                thumbTop = height - thumbHeight;
                mThumbCY = height;
            }

            // Example: a track from 20 to 290 with radius 10 lets the circle centre move between
            // 30 and 280.
            mMaxThumb = mBackgroundBounds.right - mThumbRadius;
            mMinThumb = mBackgroundBounds.left + mThumbRadius;

            // The secondary rectangle starts as a copy of the track, and only its right edge
            // changes later.
            mSecondBackgroundBounds = new RectF(mBackgroundBounds);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps width equal to the laid-out width; onSizeChanged compares new sizes against this
        // field.
        width = getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or recycled bitmap is decoded again at its own size; with no resource id the
        // whole frame is skipped, track included.
        if (mThumbMode == LZ_SEEKBAR_MODE_BITMAP) {
            if (thumb == null || thumb.isRecycled()) {
                if (thumbResId <= 0) {
                    return;
                }
                thumb = BitmapFactory.decodeResource(getResources(), thumbResId);
            }
        }

        progress = progress < 0 ? 0 : progress;
        //计算播放前景进度比例
        final float rateOfP2M = progress / maxProgress;
        // With one colour, a single rounded rect is drawn whose gradient switches from the played
        // colour to the background colour between ratio and ratio + 0.001; CLAMP keeps the end
        // colours outside those stops.
        if (mlineColor == mlineSecondColor) {
            linearGradient = new LinearGradient(
                    mBackgroundBounds.left,
                    0,
                    mBackgroundBounds.right,
                    0,
                    new int[]{mlineColor, mBackgroundColor},
                    new float[]{rateOfP2M, rateOfP2M + 0.001f},
                    Shader.TileMode.CLAMP);
            linePaint.setColor(mBackgroundColor);
            linePaint.setShader(linearGradient);
            //画背景线
            canvas.drawRoundRect(mBackgroundBounds, lineRadius, lineRadius, linePaint);
        } else {
            //画未缓存进度
            float tempProgress = secondprogress < progress ? progress : secondprogress;
            float secondProgress = tempProgress / maxProgress;
            // The whole track is first filled with the background colour.
            canvas.drawRoundRect(mBackgroundBounds, lineRadius, lineRadius, secondlinePaint);

            // Example: lineWidth 270 and a secondary ratio of 0.6 give a buffered segment 162 px
            // long from the track's left edge.
            mSecondBackgroundBounds.right = mSecondBackgroundBounds.left + lineWidth * secondProgress;
            //缓存进度比例
            float rateOfP2S = progress / tempProgress;
            linearGradient = new LinearGradient(
                    mSecondBackgroundBounds.left,
                    0,
                    mSecondBackgroundBounds.right,
                    0,
                    new int[]{mlineColor, mlineSecondColor},
                    new float[]{rateOfP2S, rateOfP2S + 0.001f},
                    Shader.TileMode.CLAMP);
            linePaint.setColor(mlineSecondColor);
            linePaint.setShader(linearGradient);
            //画播放前景进度线
            canvas.drawRoundRect(mSecondBackgroundBounds, lineRadius, lineRadius, linePaint);
        }
        // Progress-only mode draws no thumb.
        if (mThumbMode != LZ_SEEKBAR_MODE_PROGRESS) {
            if (mThumbMode == LZ_SEEKBAR_MODE_BITMAP) {
                // The bitmap is centred on the progress point, e.g. left 20, lineWidth 270, ratio
                // 0.5 and a 20 px thumb give a left edge of 145.
                thumbLeft = mBackgroundBounds.left + lineWidth * rateOfP2M - (thumbWidth / 2f);
                // Near either end, or at progress 0 or max, the bitmap is pinned so it reaches 4
                // dp past that end of the track instead of being centred.
                if (thumbLeft <= mBackgroundBounds.left || progress <= 0) {
                    thumbLeft = mBackgroundBounds.left - ShareCommonUtils.dipToPx(mContext, 4);
                }
                if (thumbLeft + thumbWidth > mBackgroundBounds.right || progress >= maxProgress) {
                    thumbLeft = mBackgroundBounds.right - thumbWidth + ShareCommonUtils.dipToPx(mContext, 4);
                }
                canvas.drawBitmap(thumb, thumbLeft, thumbTop, thumbPaint);
            } else {
                // The circle centre sits on the progress point, then is clamped to
                // mMinThumb..mMaxThumb and snapped to an end when progress is 0 or max.
                thumbLeft = mBackgroundBounds.left + lineWidth * rateOfP2M;
                mThumbCX = thumbLeft;
                if (mThumbCX <= mMinThumb || progress <= 0) {
                    mThumbCX = mMinThumb;
                }
                if (mThumbCX >= mMaxThumb || progress >= maxProgress) {
                    mThumbCX = mMaxThumb;
                }
                canvas.drawCircle(mThumbCX, mThumbCY, mThumbRadius, thumbPaint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent chain not to intercept, so a drag inside a scrolling container keeps
        // reaching this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With seeking off the event is not consumed, so the rest of that gesture is not delivered
        // here.
        if (!isSeekEnable) {
            return false;
        }
        float ex = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                }
                // Maps x linearly over the track, e.g. x 155 with left 20, width 270 and max 100
                // gives 50; positions past either end clamp to 0 or max.
                progress = (ex - mBackgroundBounds.left) * maxProgress / lineWidth;
                //滑动溢出判断
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > maxProgress) {
                    progress = maxProgress;
                }
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                progress = (ex - mBackgroundBounds.left) * maxProgress / lineWidth;
                if (progress < 0) {// 滑动溢出判断
                    progress = 0;
                }
                if (progress > maxProgress) {
                    progress = maxProgress;
                }
                invalidate();
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
                }
                break;

            // Up and cancel only end tracking; progress stays at the last down or move value.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every other action is consumed while seeking is enabled.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the view also turns off touch seeking, replacing the attribute value.
        isSeekEnable = enabled;
    }

    /**
     * @param mMax the mMax to set
     */
    public void setMax(float mMax) {
        // Existing progress and secondary progress are left unchanged; only later sets clamp them
        // to the new max.
        this.maxProgress = mMax;

        invalidate();
    }

    /**
     * @return the mMax
     */
    public float getMax() {
        return maxProgress;
    }

    /**
     * @param mProgress the mProgress to set
     */
    public void setProgress(float mProgress) {
        // Clamps to [0, max], redraws, then reports with fromUser false so listeners can tell it
        // apart from drag updates.
        if (mProgress < 0) {
            mProgress = 0;
        }
        if (mProgress > maxProgress) {
            mProgress = maxProgress;
        }
        this.progress = mProgress;
        invalidate();
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(this, mProgress, false);
        }
    }

    /**
     * @param onSeekBarChangeListener the onSeekBarChangeListener to set
     */
    public void setOnSeekBarChangeListener(
            OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * @return the mProgress
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置第二进度
     */
    public void setSecondaryProgress(float senconProgress) {
        // Clamped to [0, max] like progress, but no listener is notified.
        if (senconProgress < 0) {
            senconProgress = 0;
        }
        this.secondprogress = senconProgress > maxProgress ? maxProgress : senconProgress;
        invalidate();
    }

    /**
     * Receives the start of a drag, each progress change (fromUser true from touch, false from
     * setProgress) and the end of a drag.
     */
    public interface OnSeekBarChangeListener {

        void onProgressChanged(LZSeekBar SeekBarView, float progress, boolean fromUser);

        void onStartTrackingTouch(LZSeekBar SeekBarView);

        void onStopTrackingTouch(LZSeekBar SeekBarView);

    }

}
