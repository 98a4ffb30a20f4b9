/*
 * Wraps Glide's RequestOptions in a subclass whose configuration methods return ImageLoadOptions,
 * so chained calls keep this type. Most static factories start from a new instance and apply one
 * setting. Six no-argument factories instead build one instance on their first call, pass it
 * through lockOptions, keep it in a static field and return that same object on later calls. Named
 * instance methods call the superclass's lettered methods and cast the result, and the lettered
 * overrides at the end send calls back into the named methods. Every method wraps its work in
 * BlockTracer2.enter and exit calls that share one fixed numeric id.
 */
package com.dorvinia.squeak.models;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Being final, no subclass can change which named method a lettered override reaches. Cloneable is
 * met by clone, which hands back the result of duplicate.
 */
public final class ImageLoadOptions extends RequestOptions implements Cloneable {
    /**
     * Cached defaults for the six no-argument factories, one field per factory. Each starts null
     * and is assigned the first time its factory runs. After that, every caller of that factory
     * gets the same object.
     */
    private static ImageLoadOptions noTransitionDefaults;
    private static ImageLoadOptions dontAnimateDefaults;
    private static ImageLoadOptions dontTransformDefaults;
    private static ImageLoadOptions dontTransformOnlyDefaults;
    private static ImageLoadOptions centerCropDefaults;
    private static ImageLoadOptions autoCloneDefaults;

    /**
     * Builds a new instance on each call, so callers never share the result. The transformation
     * goes through transformBitmap, the same method the A0 override reaches.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithTransformation(@NonNull Transformation<Bitmap> transformation) {
        BlockTracer2.enter(3876);
        ImageLoadOptions options = (new ImageLoadOptions()).transformBitmap(transformation);
        BlockTracer2.exit(3876);
        return options;
    }

    /**
     * A null drawable is allowed by the annotation and is passed on unchanged to
     * fallbackDrawableOption.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        BlockTracer2.enter(3858);
        ImageLoadOptions options = (new ImageLoadOptions()).fallbackDrawableOption(fallbackDrawable);
        BlockTracer2.exit(3858);
        return options;
    }

    /**
     * Lazy shared default. The first call runs dontAnimate and then lockOptions on a new instance
     * and stores the result. Later calls skip that work and return the stored object, so every
     * caller of this factory holds the same instance.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions dontAnimateOptions() {
        BlockTracer2.enter(3872);
        if (dontAnimateDefaults == null) {
            dontAnimateDefaults = (new ImageLoadOptions()).dontAnimate().lockOptions();
        }

        ImageLoadOptions options = dontAnimateDefaults;
        BlockTracer2.exit(3872);
        return options;
    }

    /**
     * The 0.0 to 1.0 range is only an annotation for lint. No check is made here, and the value
     * goes straight to setThumbnail.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithThumbnail(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        BlockTracer2.enter(3852);
        ImageLoadOptions options = (new ImageLoadOptions()).setThumbnail(sizeMultiplier);
        BlockTracer2.exit(3852);
        return options;
    }

    /**
     * The type parameter ties the value to the Option at compile time. For example, an
     * Option<Boolean> only accepts a Boolean value.
     */
    @CheckResult
    @NonNull
    public static <T> ImageLoadOptions optionsWithOption(@NonNull Option<T> key, @NonNull T value) {
        BlockTracer2.enter(3878);
        ImageLoadOptions options = (new ImageLoadOptions()).setOption(key, value);
        BlockTracer2.exit(3878);
        return options;
    }

    /**
     * Takes a drawable resource id. optionsWithFallbackDrawable is the counterpart for a Drawable
     * the caller already holds.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithFallbackResource(@DrawableRes int fallbackResId) {
        BlockTracer2.enter(3860);
        ImageLoadOptions options = (new ImageLoadOptions()).fallbackResource(fallbackResId);
        BlockTracer2.exit(3860);
        return options;
    }

    /**
     * Accepts any class through the wildcard and passes it to setResourceClass on a new instance.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithResourceClass(@NonNull Class<?> resourceClass) {
        BlockTracer2.enter(3879);
        ImageLoadOptions options = (new ImageLoadOptions()).setResourceClass(resourceClass);
        BlockTracer2.exit(3879);
        return options;
    }

    /**
     * Width and height go separately to overrideWidthHeight, while optionsWithSquareSize passes
     * one value to overrideDimension. The annotations ask for zero or more, but nothing here
     * enforces that.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithSize(@IntRange(from = 0L) int width, @IntRange(from = 0L) int height) {
        BlockTracer2.enter(3867);
        ImageLoadOptions options = (new ImageLoadOptions()).overrideWidthHeight(width, height);
        BlockTracer2.exit(3867);
        return options;
    }

    /**
     * Same lazy pattern as dontAnimateOptions. It uses noTransition, which calls the superclass c
     * method, before lockOptions.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions noTransitionOptions() {
        BlockTracer2.enter(3874);
        if (noTransitionDefaults == null) {
            noTransitionDefaults = (new ImageLoadOptions()).noTransition().lockOptions();
        }

        ImageLoadOptions options = noTransitionDefaults;
        BlockTracer2.exit(3874);
        return options;
    }

    /**
     * One size for both sides, sent through overrideDimension rather than overrideWidthHeight.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithSquareSize(@IntRange(from = 0L) int squareSize) {
        BlockTracer2.enter(3868);
        ImageLoadOptions options = (new ImageLoadOptions()).overrideDimension(squareSize);
        BlockTracer2.exit(3868);
        return options;
    }

    /**
     * Each call gets its own instance, whichever boolean is passed.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithOnlyFromCache(boolean onlyRetrieveFromCache) {
        BlockTracer2.enter(3866);
        ImageLoadOptions options = (new ImageLoadOptions()).setOnlyRetrieveFromCache(onlyRetrieveFromCache);
        BlockTracer2.exit(3866);
        return options;
    }

    /**
     * The Key is passed unchanged to setSignature on a new instance.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithSignature(@NonNull Key signature) {
        BlockTracer2.enter(3871);
        ImageLoadOptions options = (new ImageLoadOptions()).setSignature(signature);
        BlockTracer2.exit(3871);
        return options;
    }

    /**
     * The cached instance is built with noAnimation, the method the d override also reaches, and
     * not with dontTransform. The factory that applies dontTransform is dontTransformOnlyOptions.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions dontTransformOptions() {
        BlockTracer2.enter(3873);
        if (dontTransformDefaults == null) {
            ImageLoadOptions dontTransformOptions = new ImageLoadOptions();
            dontTransformDefaults = dontTransformOptions.noAnimation().lockOptions();
        }

        ImageLoadOptions options = dontTransformDefaults;
        BlockTracer2.exit(3873);
        return options;
    }

    /**
     * Lazily caches an instance built with dontTransform, which calls the superclass e method,
     * followed by lockOptions.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions dontTransformOnlyOptions() {
        BlockTracer2.enter(3875);
        if (dontTransformOnlyDefaults == null) {
            dontTransformOnlyDefaults = (new ImageLoadOptions()).dontTransform().lockOptions();
        }

        ImageLoadOptions options = dontTransformOnlyDefaults;
        BlockTracer2.exit(3875);
        return options;
    }

    /**
     * The cached instance is built with noAnimationAll, which calls the superclass k method.
     * centerCrop is not called on this path.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions centerCropOptions() {
        BlockTracer2.enter(3877);
        if (centerCropDefaults == null) {
            centerCropDefaults = (new ImageLoadOptions()).noAnimationAll().lockOptions();
        }

        ImageLoadOptions options = centerCropDefaults;
        BlockTracer2.exit(3877);
        return options;
    }

    /**
     * A new instance on each call, configured through diskCacheStrategy.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        BlockTracer2.enter(3853);
        ImageLoadOptions options = (new ImageLoadOptions()).diskCacheStrategy(diskCacheStrategy);
        BlockTracer2.exit(3853);
        return options;
    }

    /**
     * A new instance per call. The Priority goes through setPriority, the same method the p0
     * override reaches.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithPriority(@NonNull Priority priority) {
        BlockTracer2.enter(3855);
        ImageLoadOptions options = (new ImageLoadOptions()).setPriority(priority);
        BlockTracer2.exit(3855);
        return options;
    }

    /**
     * The strategy reaches the superclass through downsampleWith, which calls its l method.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithDownsample(@NonNull DownsampleStrategy strategy) {
        BlockTracer2.enter(3882);
        ImageLoadOptions options = (new ImageLoadOptions()).downsampleWith(strategy);
        BlockTracer2.exit(3882);
        return options;
    }

    /**
     * Fresh instance on each call, configured through decodeFormat.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithDecodeFormat(@NonNull DecodeFormat format) {
        BlockTracer2.enter(3880);
        ImageLoadOptions options = (new ImageLoadOptions()).decodeFormat(format);
        BlockTracer2.exit(3880);
        return options;
    }

    /**
     * The frame time is a long in microseconds, matching frameTime's parameter. The lower bound of
     * zero comes only from the annotation.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithFrameTimeUs(@IntRange(from = 0L) long frameTimeUs) {
        BlockTracer2.enter(3881);
        ImageLoadOptions options = (new ImageLoadOptions()).frameTime(frameTimeUs);
        BlockTracer2.exit(3881);
        return options;
    }

    /**
     * Sets the compress format through encodeFormat on a new instance.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithEncodeFormat(@NonNull Bitmap.CompressFormat encodeFormat) {
        BlockTracer2.enter(3885);
        ImageLoadOptions options = (new ImageLoadOptions()).encodeFormat(encodeFormat);
        BlockTracer2.exit(3885);
        return options;
    }

    /**
     * Quality is annotated 0 to 100, for example 85. Nothing here clamps or checks it before
     * encodeQuality.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithQuality(@IntRange(from = 0L,to = 100L) int encodeQuality) {
        BlockTracer2.enter(3884);
        ImageLoadOptions options = (new ImageLoadOptions()).encodeQuality(encodeQuality);
        BlockTracer2.exit(3884);
        return options;
    }

    /**
     * Timeout is an int with an annotated lower bound of zero, passed unchanged to setTimeout.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithTimeout(@IntRange(from = 0L) int timeout) {
        BlockTracer2.enter(3883);
        ImageLoadOptions options = (new ImageLoadOptions()).setTimeout(timeout);
        BlockTracer2.exit(3883);
        return options;
    }

    /**
     * Lazily caches an instance built with skipTransform, which calls the superclass j method,
     * followed by lockOptions.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions autoCloneOptions() {
        BlockTracer2.enter(3886);
        if (autoCloneDefaults == null) {
            autoCloneDefaults = (new ImageLoadOptions()).skipTransform().lockOptions();
        }

        ImageLoadOptions options = autoCloneDefaults;
        BlockTracer2.exit(3886);
        return options;
    }

    /**
     * Resource-id counterpart of optionsWithPlaceholderDrawable.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithPlaceholder(@DrawableRes int resourceId) {
        BlockTracer2.enter(3865);
        ImageLoadOptions options = (new ImageLoadOptions()).placeholder(resourceId);
        BlockTracer2.exit(3865);
        return options;
    }

    /**
     * Accepts a null drawable and passes it to placeholderDrawable on a new instance.
     */
    @CheckResult
    @NonNull
    public static ImageLoadOptions optionsWithPlaceholderDrawable(@Nullable Drawable drawable) {
        BlockTracer2.enter(3863);
        ImageLoadOptions options = (new ImageLoadOptions()).placeholderDrawable(drawable);
        BlockTracer2.exit(3863);
        return options;
    }

    /**
     * The instance methods below share one pattern: call the superclass method, cast the result to
     * ImageLoadOptions and return it. If the superclass returned another type, the cast would
     * throw ClassCastException. Using super.H0 instead of plain H0 matters, because the H0
     * override in this class calls back into this method. An unqualified call would therefore
     * recurse until the stack overflows.
     */
    @CheckResult
    @NonNull
    public ImageLoadOptions setSkipMemoryCache(boolean skipMemoryCache) {
        BlockTracer2.enter(3889);
        ImageLoadOptions options = (ImageLoadOptions) super.H0(skipMemoryCache);
        BlockTracer2.exit(3889);
        return options;
    }

    /**
     * The type parameter Y ties the Transformation to the class passed. This method calls the
     * superclass k0 method, whereas transformResourceType calls D0, so the two are separate paths.
     */
    @CheckResult
    @NonNull
    public <Y> ImageLoadOptions transformResourceClass(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        BlockTracer2.enter(3954);
        ImageLoadOptions options = (ImageLoadOptions) super.k0(resourceClass, transformation);
        BlockTracer2.exit(3954);
        return options;
    }

    @Deprecated
    @CheckResult
    @NonNull
    @SafeVarargs
    public final ImageLoadOptions transformMultiDeprecated(@NonNull Transformation<Bitmap>... transformations) {
        BlockTracer2.enter(3947);
        ImageLoadOptions options = (ImageLoadOptions) super.G0(transformations);
        BlockTracer2.exit(3947);
        return options;
    }

    /**
     * Forwards to super.c0, and the c0 override routes calls back to this method.
     */
    @CheckResult
    @NonNull
    public ImageLoadOptions setIsCacheable(boolean isCacheable) {
        BlockTracer2.enter(3890);
        ImageLoadOptions options = (ImageLoadOptions) super.c0(isCacheable);
        BlockTracer2.exit(3890);
        return options;
    }

    @CheckResult
    @NonNull
    public <Y> ImageLoadOptions transformResourceType(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        BlockTracer2.enter(3956);
        ImageLoadOptions options = (ImageLoadOptions) super.D0(resourceClass, transformation);
        BlockTracer2.exit(3956);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setResourceClass(@NonNull Class<?> resourceClass) {
        BlockTracer2.enter(3906);
        ImageLoadOptions options = (ImageLoadOptions) super.g(resourceClass);
        BlockTracer2.exit(3906);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        BlockTracer2.enter(3908);
        ImageLoadOptions options = (ImageLoadOptions) super.m(format);
        BlockTracer2.exit(3908);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions encodeQuality(@IntRange(from = 0L,to = 100L) int quality) {
        BlockTracer2.enter(3911);
        ImageLoadOptions options = (ImageLoadOptions) super.n(quality);
        BlockTracer2.exit(3911);
        return options;
    }

    @CheckResult
    @NonNull
    @SafeVarargs
    public final ImageLoadOptions transformMulti(@NonNull Transformation<Bitmap>... transformations) {
        BlockTracer2.enter(3945);
        ImageLoadOptions options = (ImageLoadOptions) super.F0(transformations);
        BlockTracer2.exit(3945);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions placeholder(@DrawableRes int resourceID) {
        BlockTracer2.enter(3898);
        ImageLoadOptions options = (ImageLoadOptions) super.o(resourceID);
        BlockTracer2.exit(3898);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions placeholderDrawable(@Nullable Drawable drawable) {
        BlockTracer2.enter(3897);
        ImageLoadOptions options = (ImageLoadOptions) super.p(drawable);
        BlockTracer2.exit(3897);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setDiskCacheEnabled(boolean diskCacheEnabled) {
        BlockTracer2.enter(3888);
        ImageLoadOptions options = (ImageLoadOptions) super.I0(diskCacheEnabled);
        BlockTracer2.exit(3888);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions errorResource(@DrawableRes int resourceId) {
        BlockTracer2.enter(3896);
        ImageLoadOptions options = (ImageLoadOptions) super.q(resourceId);
        BlockTracer2.exit(3896);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions errorDrawable(@Nullable Drawable drawable) {
        BlockTracer2.enter(3895);
        ImageLoadOptions options = (ImageLoadOptions) super.r(drawable);
        BlockTracer2.exit(3895);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions dontAnimate() {
        BlockTracer2.enter(3934);
        ImageLoadOptions options = (ImageLoadOptions) super.s();
        BlockTracer2.exit(3934);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions decodeFormat(@NonNull DecodeFormat format) {
        BlockTracer2.enter(3917);
        ImageLoadOptions options = (ImageLoadOptions) super.t(format);
        BlockTracer2.exit(3917);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions frameTime(@IntRange(from = 0L) long frameTimeMicros) {
        BlockTracer2.enter(3913);
        ImageLoadOptions options = (ImageLoadOptions) super.u(frameTimeMicros);
        BlockTracer2.exit(3913);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions downsampleWith(@NonNull DownsampleStrategy strategy) {
        BlockTracer2.enter(3923);
        ImageLoadOptions options = (ImageLoadOptions) super.l(strategy);
        BlockTracer2.exit(3923);
        return options;
    }

    @NonNull
    public ImageLoadOptions copyOptions() {
        BlockTracer2.enter(3967);
        ImageLoadOptions options = (ImageLoadOptions) super.b0();
        BlockTracer2.exit(3967);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        BlockTracer2.enter(3944);
        ImageLoadOptions options = (ImageLoadOptions) super.A0(transformation);
        BlockTracer2.exit(3944);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions centerCrop() {
        BlockTracer2.enter(3926);
        ImageLoadOptions options = (ImageLoadOptions) super.d0();
        BlockTracer2.exit(3926);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions fitCenter() {
        BlockTracer2.enter(3936);
        ImageLoadOptions options = (ImageLoadOptions) super.e0();
        BlockTracer2.exit(3936);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions circleCrop() {
        BlockTracer2.enter(3940);
        ImageLoadOptions options = (ImageLoadOptions) super.f0();
        BlockTracer2.exit(3940);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions centerInside() {
        BlockTracer2.enter(3931);
        ImageLoadOptions options = (ImageLoadOptions) super.g0();
        BlockTracer2.exit(3931);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions noTransition() {
        BlockTracer2.enter(3929);
        ImageLoadOptions options = (ImageLoadOptions) super.c();
        BlockTracer2.exit(3929);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions noAnimation() {
        BlockTracer2.enter(3939);
        ImageLoadOptions options = (ImageLoadOptions) super.d();
        BlockTracer2.exit(3939);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions noAnimationAll() {
        BlockTracer2.enter(3959);
        ImageLoadOptions options = (ImageLoadOptions) super.k();
        BlockTracer2.exit(3959);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions dontTransform() {
        BlockTracer2.enter(3941);
        ImageLoadOptions options = (ImageLoadOptions) super.e();
        BlockTracer2.exit(3941);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions transformSingle(@NonNull Transformation<Bitmap> transformation) {
        BlockTracer2.enter(3948);
        ImageLoadOptions options = (ImageLoadOptions) super.i0(transformation);
        BlockTracer2.exit(3948);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setPriority(@NonNull Priority priority) {
        BlockTracer2.enter(3892);
        ImageLoadOptions options = (ImageLoadOptions) super.p0(priority);
        BlockTracer2.exit(3892);
        return options;
    }

    @CheckResult
    @NonNull
    public <Y> ImageLoadOptions setOption(@NonNull Option<Y> option, @NonNull Y value) {
        BlockTracer2.enter(3905);
        ImageLoadOptions options = (ImageLoadOptions) super.u0(option, value);
        BlockTracer2.exit(3905);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions skipTransform() {
        BlockTracer2.enter(3961);
        ImageLoadOptions options = (ImageLoadOptions) super.j();
        BlockTracer2.exit(3961);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions noTransformation() {
        BlockTracer2.enter(3920);
        ImageLoadOptions options = (ImageLoadOptions) super.h();
        BlockTracer2.exit(3920);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setSignature(@NonNull Key signature) {
        BlockTracer2.enter(3903);
        ImageLoadOptions options = (ImageLoadOptions) super.v0(signature);
        BlockTracer2.exit(3903);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions overrideDimension(int squareSize) {
        BlockTracer2.enter(3902);
        ImageLoadOptions options = (ImageLoadOptions) super.l0(squareSize);
        BlockTracer2.exit(3902);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions overrideWidthHeight(int width, int height) {
        BlockTracer2.enter(3901);
        ImageLoadOptions options = (ImageLoadOptions) super.m0(width, height);
        BlockTracer2.exit(3901);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions fallbackResource(@DrawableRes int resourceId) {
        BlockTracer2.enter(3894);
        ImageLoadOptions options = (ImageLoadOptions) super.n0(resourceId);
        BlockTracer2.exit(3894);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions fallbackDrawableOption(@Nullable Drawable drawable) {
        BlockTracer2.enter(3893);
        ImageLoadOptions options = (ImageLoadOptions) super.o0(drawable);
        BlockTracer2.exit(3893);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setTheme(@Nullable Resources.Theme theme) {
        BlockTracer2.enter(3899);
        ImageLoadOptions options = (ImageLoadOptions) super.y0(theme);
        BlockTracer2.exit(3899);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setThumbnail(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        BlockTracer2.enter(3887);
        ImageLoadOptions options = (ImageLoadOptions) super.w0(sizeMultiplier);
        BlockTracer2.exit(3887);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        BlockTracer2.enter(3900);
        ImageLoadOptions options = (ImageLoadOptions) super.x0(onlyRetrieveFromCache);
        BlockTracer2.exit(3900);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        BlockTracer2.enter(3891);
        ImageLoadOptions options = (ImageLoadOptions) super.i(strategy);
        BlockTracer2.exit(3891);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions setTimeout(@IntRange(from = 0L) int timeout) {
        BlockTracer2.enter(3925);
        ImageLoadOptions options = (ImageLoadOptions) super.z0(timeout);
        BlockTracer2.exit(3925);
        return options;
    }

    @CheckResult
    public ImageLoadOptions duplicate() {
        BlockTracer2.enter(3904);
        ImageLoadOptions options = (ImageLoadOptions) super.f();
        BlockTracer2.exit(3904);
        return options;
    }

    @NonNull
    public ImageLoadOptions lockOptions() {
        BlockTracer2.enter(3968);
        ImageLoadOptions options = (ImageLoadOptions) super.b();
        BlockTracer2.exit(3968);
        return options;
    }

    @CheckResult
    @NonNull
    public ImageLoadOptions applyOptions(@NonNull BaseRequestOptions<?> other) {
        BlockTracer2.enter(3962);
        ImageLoadOptions options = (ImageLoadOptions) super.a(other);
        BlockTracer2.exit(3962);
        return options;
    }

    /**
     * From here on, each lettered override sends the call back to its named wrapper and returns an
     * ImageLoadOptions under a BaseRequestOptions return type. For example, code holding a
     * BaseRequestOptions reference calls A0(t). Dispatch lands here with id 4001, transformBitmap
     * opens id 3944, and that method reaches the superclass through super.A0, so the chain ends
     * after one hop. The raw Transformation passes into the generic method unchecked.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions A0(@NonNull Transformation transformation) {
        BlockTracer2.enter(4001);
        ImageLoadOptions options = transformBitmap(transformation);
        BlockTracer2.exit(4001);
        return options;
    }

    /**
     * Routes to transformResourceType, while k0 routes to transformResourceClass. The two are not
     * interchangeable.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions D0(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        BlockTracer2.enter(3987);
        ImageLoadOptions options = transformResourceType(resourceClass, transformation);
        BlockTracer2.exit(3987);
        return options;
    }

    /**
     * Raw Transformation array passed as the varargs array of transformMulti.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions F0(@NonNull Transformation[] transformations) {
        BlockTracer2.enter(3997);
        ImageLoadOptions options = transformMulti(transformations);
        BlockTracer2.exit(3997);
        return options;
    }

    /**
     * Deprecated like transformMultiDeprecated, to which it forwards the raw array.
     */
    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public BaseRequestOptions G0(@NonNull Transformation[] transformations) {
        BlockTracer2.enter(3995);
        ImageLoadOptions options = transformMultiDeprecated(transformations);
        BlockTracer2.exit(3995);
        return options;
    }

    /**
     * Routes to setSkipMemoryCache, which calls super.H0 explicitly rather than coming back here.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions H0(boolean skipMemoryCache) {
        BlockTracer2.enter(4090);
        ImageLoadOptions options = setSkipMemoryCache(skipMemoryCache);
        BlockTracer2.exit(4090);
        return options;
    }

    /**
     * Routes to setDiskCacheEnabled, which in turn calls the superclass I0 method.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions I0(boolean diskCacheEnabled) {
        BlockTracer2.enter(4092);
        ImageLoadOptions options = setDiskCacheEnabled(diskCacheEnabled);
        BlockTracer2.exit(4092);
        return options;
    }

    /**
     * The raw BaseRequestOptions parameter goes to applyOptions, which accepts any type argument.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions a(@NonNull BaseRequestOptions other) {
        BlockTracer2.enter(3981);
        ImageLoadOptions options = applyOptions(other);
        BlockTracer2.exit(3981);
        return options;
    }

    /**
     * Any call to b on an instance goes through lockOptions, which then calls super.b.
     */
    @Override
    @NonNull
    public BaseRequestOptions b() {
        BlockTracer2.enter(3974);
        ImageLoadOptions options = lockOptions();
        BlockTracer2.exit(3974);
        return options;
    }

    @Override
    @NonNull
    public BaseRequestOptions b0() {
        BlockTracer2.enter(3978);
        ImageLoadOptions options = copyOptions();
        BlockTracer2.exit(3978);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c() {
        BlockTracer2.enter(4017);
        ImageLoadOptions options = noTransition();
        BlockTracer2.exit(4017);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c0(boolean isCacheable) {
        BlockTracer2.enter(4088);
        ImageLoadOptions options = setIsCacheable(isCacheable);
        BlockTracer2.exit(4088);
        return options;
    }

    /**
     * The clause declares CloneNotSupportedException, but the body only calls duplicate, which
     * declares no checked exception. The returned Object is an ImageLoadOptions at runtime.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        BlockTracer2.enter(4095);
        ImageLoadOptions options = duplicate();
        BlockTracer2.exit(4095);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d() {
        BlockTracer2.enter(4008);
        ImageLoadOptions options = noAnimation();
        BlockTracer2.exit(4008);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d0() {
        BlockTracer2.enter(4019);
        ImageLoadOptions options = centerCrop();
        BlockTracer2.exit(4019);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e() {
        BlockTracer2.enter(4003);
        ImageLoadOptions options = dontTransform();
        BlockTracer2.exit(4003);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e0() {
        BlockTracer2.enter(4010);
        ImageLoadOptions options = fitCenter();
        BlockTracer2.exit(4010);
        return options;
    }

    @Override
    @CheckResult
    public BaseRequestOptions f() {
        BlockTracer2.enter(4051);
        ImageLoadOptions options = duplicate();
        BlockTracer2.exit(4051);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions f0() {
        BlockTracer2.enter(4007);
        ImageLoadOptions options = circleCrop();
        BlockTracer2.exit(4007);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g(@NonNull Class resourceClass) {
        BlockTracer2.enter(4046);
        ImageLoadOptions options = setResourceClass(resourceClass);
        BlockTracer2.exit(4046);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g0() {
        BlockTracer2.enter(4014);
        ImageLoadOptions options = centerInside();
        BlockTracer2.exit(4014);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions h() {
        BlockTracer2.enter(4029);
        ImageLoadOptions options = noTransformation();
        BlockTracer2.exit(4029);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i(@NonNull DiskCacheStrategy strategy) {
        BlockTracer2.enter(4085);
        ImageLoadOptions options = diskCacheStrategy(strategy);
        BlockTracer2.exit(4085);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i0(@NonNull Transformation transformation) {
        BlockTracer2.enter(3993);
        ImageLoadOptions options = transformSingle(transformation);
        BlockTracer2.exit(3993);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions j() {
        BlockTracer2.enter(3983);
        ImageLoadOptions options = skipTransform();
        BlockTracer2.exit(3983);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k() {
        BlockTracer2.enter(3985);
        ImageLoadOptions options = noAnimationAll();
        BlockTracer2.exit(3985);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k0(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        BlockTracer2.enter(3990);
        ImageLoadOptions options = transformResourceClass(resourceClass, transformation);
        BlockTracer2.exit(3990);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions l(@NonNull DownsampleStrategy strategy) {
        BlockTracer2.enter(4025);
        ImageLoadOptions options = downsampleWith(strategy);
        BlockTracer2.exit(4025);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions l0(int squareSize) {
        BlockTracer2.enter(4055);
        ImageLoadOptions options = overrideDimension(squareSize);
        BlockTracer2.exit(4055);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions m(@NonNull Bitmap.CompressFormat format) {
        BlockTracer2.enter(4042);
        ImageLoadOptions options = encodeFormat(format);
        BlockTracer2.exit(4042);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions m0(int width, int height) {
        BlockTracer2.enter(4058);
        ImageLoadOptions options = overrideWidthHeight(width, height);
        BlockTracer2.exit(4058);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions n(@IntRange(from = 0L,to = 100L) int quality) {
        BlockTracer2.enter(4040);
        ImageLoadOptions options = encodeQuality(quality);
        BlockTracer2.exit(4040);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions n0(@DrawableRes int resId) {
        BlockTracer2.enter(4076);
        ImageLoadOptions options = fallbackResource(resId);
        BlockTracer2.exit(4076);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o(@DrawableRes int resId) {
        BlockTracer2.enter(4065);
        ImageLoadOptions options = placeholder(resId);
        BlockTracer2.exit(4065);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o0(@Nullable Drawable drawable) {
        BlockTracer2.enter(4077);
        ImageLoadOptions options = fallbackDrawableOption(drawable);
        BlockTracer2.exit(4077);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions p(@Nullable Drawable drawable) {
        BlockTracer2.enter(4068);
        ImageLoadOptions options = placeholderDrawable(drawable);
        BlockTracer2.exit(4068);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions p0(@NonNull Priority priority) {
        BlockTracer2.enter(4082);
        ImageLoadOptions options = setPriority(priority);
        BlockTracer2.exit(4082);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions q(@DrawableRes int resId) {
        BlockTracer2.enter(4070);
        ImageLoadOptions options = errorResource(resId);
        BlockTracer2.exit(4070);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions r(@Nullable Drawable drawable) {
        BlockTracer2.enter(4072);
        ImageLoadOptions options = errorDrawable(drawable);
        BlockTracer2.exit(4072);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions s() {
        BlockTracer2.enter(4012);
        ImageLoadOptions options = dontAnimate();
        BlockTracer2.exit(4012);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions t(@NonNull DecodeFormat format) {
        BlockTracer2.enter(4032);
        ImageLoadOptions options = decodeFormat(format);
        BlockTracer2.exit(4032);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions u(@IntRange(from = 0L) long frameTimeMicros) {
        BlockTracer2.enter(4036);
        ImageLoadOptions options = frameTime(frameTimeMicros);
        BlockTracer2.exit(4036);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions u0(@NonNull Option key, @NonNull Object value) {
        BlockTracer2.enter(4050);
        ImageLoadOptions options = setOption(key, value);
        BlockTracer2.exit(4050);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions v0(@NonNull Key signature) {
        BlockTracer2.enter(4053);
        ImageLoadOptions options = setSignature(signature);
        BlockTracer2.exit(4053);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions w0(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        BlockTracer2.enter(4093);
        ImageLoadOptions options = setThumbnail(sizeMultiplier);
        BlockTracer2.exit(4093);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions x0(boolean onlyRetrieveFromCache) {
        BlockTracer2.enter(4060);
        ImageLoadOptions options = setOnlyRetrieveFromCache(onlyRetrieveFromCache);
        BlockTracer2.exit(4060);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions y0(@Nullable Resources.Theme theme) {
        BlockTracer2.enter(4063);
        ImageLoadOptions options = setTheme(theme);
        BlockTracer2.exit(4063);
        return options;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions z0(@IntRange(from = 0L) int timeout) {
        BlockTracer2.enter(4021);
        ImageLoadOptions options = setTimeout(timeout);
        BlockTracer2.exit(4021);
        return options;
    }
}
