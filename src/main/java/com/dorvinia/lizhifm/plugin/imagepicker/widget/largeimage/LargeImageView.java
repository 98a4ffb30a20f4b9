package com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.factory.BitmapDecoderFactory;

/**
 * Shows one picture fitted into the view, zoomable by double tap between the minimum and maximum scale (the
 * {@link CriticalScaleValueHook} can set them) and movable by dragging while zoomed. A large image comes from a
 * {@link BitmapDecoderFactory} and is decoded by the {@link BlockImageLoader}; until then a thumbnail can stand in.
 * Single taps and long presses reach the view's click and long-click listeners.
 */
public class LargeImageView extends View implements ILargeImageView {

    public interface CriticalScaleValueHook {

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale);

        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale);
    }

    public interface OnDoubleClickListener {

        boolean onDoubleClick(LargeImageView view, MotionEvent event);
    }

    private static final float DEFAULT_MAX_SCALE = 4f;

    private final BlockImageLoader imageLoader = new BlockImageLoader();
    private final GestureDetector gestureDetector;
    private CriticalScaleValueHook criticalScaleValueHook;
    private OnDoubleClickListener onDoubleClickListener;
    private BitmapDecoderFactory decoderFactory;
    private Drawable drawable;
    private boolean loaded;
    private int imageWidth;
    private int imageHeight;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null && onDoubleClickListener.onDoubleClick(LargeImageView.this, e)) {
                    return true;
                }
                float max = getMaxScale();
                setScale(scale < max ? max : getMinScale());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= getMinScale()) {
                    return false;
                }
                offsetX -= distanceX;
                offsetY -= distanceY;
                clampOffset();
                invalidate();
                return true;
            }
        });
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        criticalScaleValueHook = hook;
        setScale(scale);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        onDoubleClickListener = listener;
    }

    @Override
    public void setScale(float scale) {
        this.scale = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        clampOffset();
        invalidate();
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener) {
        imageLoader.setOnImageLoadListener(listener);
    }

    @Override
    public BlockImageLoader.OnImageLoadListener getOnImageLoadListener() {
        return imageLoader.getOnImageLoadListener();
    }

    @Override
    public void setImage(BitmapDecoderFactory decoder) {
        setImage(decoder, null);
    }

    @Override
    public void setImage(BitmapDecoderFactory decoderFactory, Drawable thumbDrawable) {
        imageLoader.cancel();
        this.decoderFactory = decoderFactory;
        loaded = false;
        int[] info = decoderFactory.getImageInfo();
        imageWidth = info[0];
        imageHeight = info[1];
        drawable = thumbDrawable;
        resetScale();
        if (getWidth() > 0 && getHeight() > 0) {
            loadDecoderImage();
        }
    }

    @Override
    public void setImageDrawable(Drawable thumbDrawable) {
        setImage(thumbDrawable);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        setImage(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public boolean hasLoad() {
        return loaded;
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        setImage(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setImage(Drawable thumbDrawable) {
        imageLoader.cancel();
        decoderFactory = null;
        drawable = thumbDrawable;
        loaded = thumbDrawable != null;
        imageWidth = thumbDrawable != null ? thumbDrawable.getIntrinsicWidth() : 0;
        imageHeight = thumbDrawable != null ? thumbDrawable.getIntrinsicHeight() : 0;
        resetScale();
    }

    private void loadDecoderImage() {
        final BitmapDecoderFactory factory = decoderFactory;
        imageLoader.load(factory, getWidth(), getHeight(), new BlockImageLoader.OnBitmapReadyListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (factory != decoderFactory) {
                    return;
                }
                drawable = new BitmapDrawable(getResources(), bitmap);
                loaded = true;
                invalidate();
            }
        });
    }

    private void resetScale() {
        scale = getMinScale();
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    private float getMaxScale() {
        return criticalScaleValueHook != null
                ? criticalScaleValueHook.getMaxScale(this, imageWidth, imageHeight, DEFAULT_MAX_SCALE) : DEFAULT_MAX_SCALE;
    }

    private float getMinScale() {
        return criticalScaleValueHook != null
                ? criticalScaleValueHook.getMinScale(this, imageWidth, imageHeight, 1f) : 1f;
    }

    /** The scale at which the whole image fits the view. */
    private float getFitScale() {
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
    }

    private void clampOffset() {
        float shownWidth = imageWidth * getFitScale() * scale;
        float shownHeight = imageHeight * getFitScale() * scale;
        float maxX = Math.max(0, (shownWidth - getWidth()) / 2);
        float maxY = Math.max(0, (shownHeight - getHeight()) / 2);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (decoderFactory != null && !loaded) {
            loadDecoderImage();
        }
        clampOffset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        if (imageWidth <= 0 || imageHeight <= 0) {
            // A drawable without a size of its own (a colour) fills the view.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
            return;
        }
        float shown = getFitScale() * scale;
        int width = Math.round(imageWidth * shown);
        int height = Math.round(imageHeight * shown);
        int left = Math.round((getWidth() - width) / 2f + offsetX);
        int top = Math.round((getHeight() - height) / 2f + offsetY);
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        imageLoader.cancel();
        super.onDetachedFromWindow();
    }
}
