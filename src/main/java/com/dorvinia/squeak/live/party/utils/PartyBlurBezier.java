/*
 * Builder that draws a blurred, masked strip of an origin view, or of a placeholder drawable, into
 * a PartyBezierImageView. The caller configures it with from/scale/radius/placeHolder and then
 * calls into(target). into fixes a cache key, blurs at once if the target is already laid out, and
 * re-blurs whenever the target's height changes. Each blur snapshots the origin on the calling
 * thread. It then clips, masks, rescales and blurs on the computation scheduler and delivers the
 * result on the main thread through WeakObserver. Bitmaps are stored in one static LruCache shared
 * by every instance, and onDestroy detaches the listener and cancels pending delivery.
 */
package com.dorvinia.squeak.live.party.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import androidx.annotation.DrawableRes;
import android.util.LruCache;
import android.view.View;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.squeak.base.mvp.BaseObserver;
import com.dorvinia.squeak.live.party.utils.blur.BlurKit;
import com.dorvinia.squeak.live.party.views.gift.PartyBezierImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PartyBlurBezier {

    private static final String KEY_BITMAP = "bitmap_";
    private static final long NO_SET_UNIQUE = -1;
    @DrawableRes
    private int placeHolderId = com.dorvinia.squeak.live.R.drawable.party_blur_background;
    /**
     * Both screen dimensions are read once, at class load. The width is the output width of every
     * blurred bitmap.
     */
    private static final int screenHeight = ViewUtils.getDisplayHeight(ApplicationContext.getContext());
    private static final int targetWidth = ViewUtils.getDisplayWidth(ApplicationContext.getContext());
    /**
     * With the default sizeOf, the capacity is 3 entries, not 3 bytes. It is shared by all
     * instances, so origin snapshots, placeholders and per-height clip and blur results all
     * compete for these three slots.
     */
    private static LruCache<String, Bitmap> mCache = new LruCache<>(3);
    private float mScale = 0.2F;
    private int mRadius = 20;
    private boolean mNoCache = false;
    private View mOriginView;
    private View mTargetView;
    private long mContextKey;
    /**
     * While this stays NO_SET_UNIQUE, into derives the cache key from the origin view's context.
     */
    private long uniqueKey = NO_SET_UNIQUE;
    private WeakObserver mWeakObserver;
    private WeakFunction mWeakFunction;
    private OnBlurListener listener;
    private int mBackgroundHeight;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private static int MASK_COLOR = ApplicationContext.getContext().getResources().getColor(com.dorvinia.squeak.live.R.color.color_000000_70);
    private float mCornerRadius = ViewUtils.dipToPx(10.0F);

    public PartyBlurBezier placeHolder(@DrawableRes int id) {
        placeHolderId = id;
        return this;
    }

    public PartyBlurBezier setUniqueKey(long uniqueKey) {
        this.uniqueKey = uniqueKey;
        return this;
    }

    public PartyBlurBezier setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public PartyBlurBezier from(View originView) {
        mOriginView = originView;
        return this;
    }

    public PartyBlurBezier from(ILiveBlurView originBackground) {
        return from(originBackground.getBlurOriginView());
    }

    /**
     * A null activity leaves any previously set origin view unchanged.
     */
    public PartyBlurBezier from(Activity originActivity) {
        if (originActivity == null) {
            return this;
        }
        return from(originActivity.getWindow().getDecorView());
    }

    public PartyBlurBezier scale(float scale) {
        mScale = scale;
        return this;
    }

    public PartyBlurBezier radius(int radius) {
        mRadius = radius;
        return this;
    }

    public PartyBlurBezier cornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    /**
     * When set, cached bitmaps for this key are skipped and also removed from the cache, and new
     * results are not stored.
     */
    public PartyBlurBezier noCache(boolean disableCache) {
        mNoCache = disableCache;
        return this;
    }

    public void into(View backgroundView) {
        mTargetView = backgroundView;
        if (uniqueKey == NO_SET_UNIQUE) {
            // Without a unique key, every instance built from the same activity context shares
            // cache entries. With no origin view, the placeholder resource id is used as the key.
            mContextKey = mOriginView != null && mOriginView.getContext() != null ? mOriginView.getContext().hashCode() : placeHolderId;
        } else {
            mContextKey = uniqueKey;
        }
        Ln.i("mContextKey = " + mContextKey);
        // Remembered so the layout listener only re-blurs when the height actually changes.
        mBackgroundHeight = mTargetView.getHeight();
        // An unmeasured target is skipped here and is blurred later by the layout listener, once
        // it has a height.
        if (mTargetView.getWidth() > 0 && mTargetView.getHeight() > 0) {
            blurBackground();
        }
        // The listener is registered only on the first into call. It reads mTargetView, so it
        // follows whichever view was passed last.
        if (mLayoutChangeListener == null) {
            mLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = mTargetView.getHeight();
                    // Width-only changes and collapses to zero height do not trigger a new blur.
                    if (height > 0 && height != mBackgroundHeight) {
                        mBackgroundHeight = height;
                        blurBackground();
                    }
                }
            };
            backgroundView.addOnLayoutChangeListener(mLayoutChangeListener);
        }
    }

    private void blurBackground() {
        Bitmap originBitmap;
        // An origin that is missing or not yet measured falls back to the placeholder bitmap.
        if (mOriginView != null && mOriginView.getWidth() > 0 && mOriginView.getHeight() > 0) {
            originBitmap = getBitmap(mOriginView, mScale);
        } else {
            originBitmap = null;
        }
        if (originBitmap == null || originBitmap.isRecycled()) {
            originBitmap = getPlaceHolderBitmap();
        }
        if (originBitmap != null) {
            blur(mTargetView, mScale, mRadius, originBitmap);
        }
    }

    private Bitmap getPlaceHolderBitmap() {
        // The placeholder is cached under its own key suffix, per context key.
        Bitmap bitmap = mCache.get(KEY_BITMAP + mContextKey + "_placeholder");
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // Decodes at 1/32 of each dimension, for example 1080x1920 down to about 34x60,
            // because the image is blurred anyway.
            options.inSampleSize = 32;
            bitmap = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), placeHolderId, options);
            mCache.put(KEY_BITMAP + mContextKey + "_placeholder", bitmap);
        }
        return bitmap;
    }

    private void blur(View backgroundView, float scale, int radius, Bitmap originBitmap) {
        Ln.i("blur backgroundView = " + backgroundView.hashCode() + "  scale = " + scale + " radius = " + radius + " originBitmap = " + originBitmap.hashCode());
        // A target that is not yet measured is treated as one third of the screen height.
        // yPosition is the target's share of the screen height, for example 480 / 1920 = 0.25.
        final int targetHeight = backgroundView.getMeasuredHeight() > 0 ? backgroundView.getMeasuredHeight() : screenHeight / 3;
        final float yPosition = targetHeight * 1F / screenHeight;
        // Cancels delivery of any earlier blur still in flight, so an older result cannot
        // overwrite a newer one.
        dispose();
        mWeakObserver = new WeakObserver(backgroundView, listener);
        mWeakFunction = new WeakFunction(this, originBitmap, scale, radius, yPosition, targetHeight, mContextKey, mCornerRadius);
        // The emitted 1 is only a trigger, and WeakFunction ignores its value.
        Observable.
                just(1).
                subscribeOn(Schedulers.computation()).
                map(mWeakFunction).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(mWeakObserver);
    }

    /**
     * 获取底图
     */
    private Bitmap getBitmap(View view, float scale) {
        // The origin snapshot is cached per context key, without height, so later blurs reuse it
        // even if the origin view has since changed.
        Bitmap originBitmap = mNoCache ? null : mCache.get(KEY_BITMAP + mContextKey);
        if (mNoCache) {
            mCache.remove(KEY_BITMAP + mContextKey);
        }
        if (originBitmap != null
                && !originBitmap.isRecycled()
                && originBitmap.getWidth() > 0
                && originBitmap.getHeight() > 0) {
            Ln.d("getBitmap from view match cache");
            return originBitmap;
        } else {
            Ln.d("getBitmap from view draw");
            // The snapshot is taken at mScale, for example 0.2 of a 1080x1920 view, which gives
            // 216x384.
            originBitmap = BlurKit.getInstance().getBitmapForView(view, scale);
            if (originBitmap == null || originBitmap.getWidth() <= 0 || originBitmap.getHeight() <= 0) {
                Ln.d("getBitmap from view null");
                return null;
            } else {
                if (!mNoCache) {
                    mCache.put(KEY_BITMAP + mContextKey, originBitmap);
                }
                return originBitmap;
            }
        }
    }

    /**
     * After this, the target view is no longer listened to, and any blur still running has nowhere
     * to deliver.
     */
    public void onDestroy() {
        if (mTargetView != null && mLayoutChangeListener != null) {
            mTargetView.removeOnLayoutChangeListener(mLayoutChangeListener);
        }
        mLayoutChangeListener = null;
        dispose();
    }

    private void dispose() {
        if (mWeakFunction != null) {
            mWeakFunction.onDestroy();
            mWeakFunction = null;
        }
        if (mWeakObserver != null) {
            mWeakObserver.onDestroy();
            mWeakObserver = null;
        }
    }

    public PartyBlurBezier setListener(OnBlurListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnBlurListener {
        void onSuccess();
    }

    public interface ILiveBlurView {
        View getBlurOriginView();
    }

    /**
     * Holds the target view weakly, so pending work does not keep it alive. The bitmap is applied,
     * and the listener notified, only when the view is still reachable and is a
     * PartyBezierImageView.
     */
    private static class WeakObserver extends BaseObserver<Bitmap> {
        private WeakReference<View> mViewRef;
        private Disposable mDisposable;
        private OnBlurListener listener;

        WeakObserver(View view, OnBlurListener listener) {
            mViewRef = new WeakReference<>(view);
            this.listener = listener;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // The disposable is kept so that dispose() on the builder can cancel delivery.
            this.mDisposable = disposable;
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            View view = mViewRef != null ? mViewRef.get() : null;
            if (view != null) {
                if (view instanceof PartyBezierImageView) {
                    Ln.i("succeed backgroundView = " + view.hashCode() + "  setBackground  drawable = " + bitmap.hashCode());
                    ((PartyBezierImageView) view).setBitmap(bitmap);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }
        }

        private void onDestroy() {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    /**
     * Runs on the computation thread and holds the builder and the origin bitmap only weakly. If
     * the origin is gone and no clipped strip is cached, apply returns null. Lookups go from the
     * blurred result to the clipped strip to the origin, each cached per context key and target
     * height.
     */
    private static class WeakFunction implements Function<Integer, Bitmap> {
        private WeakReference<PartyBlurBezier> mBlurRef;
        private WeakReference<Bitmap> mOriginBitmapRef;
        private float scale;
        private int radius;
        private float yPosition;
        private int targetHeight;
        private long mContextKey;
        private float cornerRadius;

        WeakFunction(PartyBlurBezier blurPopup, Bitmap originBitmap, float scale, int radius, float yPosition, int targetHeight, long contextKey, float cornerRadius) {
            this.mBlurRef = new WeakReference<>(blurPopup);
            this.mOriginBitmapRef = new WeakReference<>(originBitmap);
            this.scale = scale;
            this.radius = radius;
            this.yPosition = yPosition;
            this.targetHeight = targetHeight;
            this.mContextKey = contextKey;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public Bitmap apply(Integer integer) throws Exception {
            PartyBlurBezier blurPopup = mBlurRef.get();
            boolean disableCache = blurPopup != null && blurPopup.mNoCache;
            Bitmap mBlurBitmap = disableCache ? null : mCache.get(KEY_BITMAP + mContextKey + "_blur_" + targetHeight);
            if (disableCache) {
                mCache.remove(KEY_BITMAP + mContextKey + "_blur_" + targetHeight);
            }
            if (mBlurBitmap == null || mBlurBitmap.isRecycled()) {
                Ln.d("WeakFunction blur bitmap not cache");
                Bitmap clipBitmap = disableCache ? null : mCache.get(KEY_BITMAP + mContextKey + "_clip_bitmap_" + targetHeight);
                if (clipBitmap == null || clipBitmap.isRecycled()) {
                    Ln.d("WeakFunction clip bitmap not cache");
                    Bitmap originBitmap = mOriginBitmapRef.get();
                    if (originBitmap != null && !originBitmap.isRecycled()) {
                        Ln.d("WeakFunction origin bitmap not recycle, create clip bitmap");
                        // Takes the bottom share of the origin that matches the target's share of
                        // the screen. Example: origin height 384 and yPosition 0.25 give start row
                        // 288 and strip height 96, which are the last 96 rows.
                        clipBitmap = Bitmap.createBitmap(originBitmap, 0, (int) (originBitmap.getHeight() * (1 - yPosition)), originBitmap.getWidth(), (int) (originBitmap.getHeight() * (targetHeight * 1F / screenHeight)));
                        Canvas canvas = new Canvas(clipBitmap);
                        // Blends the mask colour over the strip in OVERLAY mode before scaling and
                        // blurring.
                        canvas.drawColor(MASK_COLOR, PorterDuff.Mode.OVERLAY);
                        Ln.d("WeakFunction create clip bitmap: " + clipBitmap.getByteCount());
                        if (disableCache) {
                            mCache.remove(KEY_BITMAP + mContextKey + "_clip_bitmap_" + targetHeight);
                        } else {
                            mCache.put(KEY_BITMAP + mContextKey + "_clip_bitmap_" + targetHeight, clipBitmap);
                        }
                    }else {
                        Ln.w("WeakFunction origin bitmap is null");
                        return null;
                    }
                }
                // The strip is stretched to full screen width and target height before blurring,
                // for example 216x96 to 1080x480. A non-positive scale skips this step.
                final Bitmap mScaleBitmap = scale > 0 ? Bitmap.createScaledBitmap(clipBitmap, targetWidth, targetHeight, true) : clipBitmap;
                mBlurBitmap = BlurKit.getInstance().blur(mScaleBitmap, radius);
                if (disableCache) {
                    mCache.remove(KEY_BITMAP + mContextKey + "_blur_" + targetHeight);
                } else {
                    mCache.put(KEY_BITMAP + mContextKey + "_blur_" + targetHeight, mBlurBitmap);
                }
            }
            return mBlurBitmap;
        }

        private void onDestroy() {
        }
    }

}
