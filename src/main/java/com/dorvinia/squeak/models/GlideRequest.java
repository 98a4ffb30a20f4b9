package com.dorvinia.squeak.models;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.zentezo.component.tekiapm.tracer.block.MethodTracer;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder; each call delegates to the base builder and is wrapped in tracer probes.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Package-private, so only code in this package creates instances. asFile passes the current
     * request as the second argument to start a request for another resource class from it.
     */
    GlideRequest(@NonNull Class cls, @NonNull RequestBuilder cloner) {
        super(cls, cloner);
    }

    /**
     * Nothing here checks the arguments. The NonNull annotations are advisory and are not enforced
     * at runtime.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class cls, @NonNull Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * Every public method has the same shape: open a tracer probe, call the base method through
     * super, cast, then close the probe with the same id. The call must go through super. The
     * matching override further down routes back into this public method, so an unqualified call
     * would recurse until the stack overflows. O0, f and clone all end here.
     */
    @CheckResult
    public GlideRequest<TranscodeType> copy() {
        MethodTracer.enter(4374);
        // The cast holds only while the base call returns an instance of this class. Any other
        // builder type would throw ClassCastException at this point, and the same holds for every
        // cast of this form below.
        GlideRequest<TranscodeType> request = (GlideRequest) super.O0();
        // The exit id must equal the one passed to enter above, so the probes pair up. Keep the
        // two in step when copying this pattern into a new method.
        MethodTracer.exit(4374);
        return request;
    }

    /**
     * Deprecation is kept to match the base method. G0 forwards here, so both names share one base
     * call.
     */
    @Deprecated
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transformAll(@NonNull Transformation<Bitmap>... transformations) {
        MethodTracer.enter(4303);
        GlideRequest<TranscodeType> request = (GlideRequest) super.G0(transformations);
        MethodTracer.exit(4303);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> setResourceClass(@NonNull Class<?> cls) {
        MethodTracer.enter(4271);
        GlideRequest<TranscodeType> request = (GlideRequest) super.g(cls);
        MethodTracer.exit(4271);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        MethodTracer.enter(4328);
        GlideRequest<TranscodeType> request = (GlideRequest) super.u1(transitionOptions);
        MethodTracer.exit(4328);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransition() {
        MethodTracer.enter(4278);
        GlideRequest<TranscodeType> request = (GlideRequest) super.h();
        MethodTracer.exit(4278);
        return request;
    }

    /**
     * H0 forwards here. The flag is handed to the base call unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean enabled) {
        MethodTracer.enter(4247);
        GlideRequest<TranscodeType> request = (GlideRequest) super.H0(enabled);
        MethodTracer.exit(4247);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        MethodTracer.enter(4250);
        GlideRequest<TranscodeType> request = (GlideRequest) super.i(diskCacheStrategy);
        MethodTracer.exit(4250);
        return request;
    }

    /**
     * I0 forwards here. The flag is passed through untouched.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean enabled) {
        MethodTracer.enter(4246);
        GlideRequest<TranscodeType> request = (GlideRequest) super.I0(enabled);
        MethodTracer.exit(4246);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        MethodTracer.enter(4322);
        GlideRequest<TranscodeType> request = (GlideRequest) super.j();
        MethodTracer.exit(4322);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        MethodTracer.enter(4320);
        GlideRequest<TranscodeType> request = (GlideRequest) super.k();
        MethodTracer.exit(4320);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        MethodTracer.enter(4279);
        GlideRequest<TranscodeType> request = (GlideRequest) super.l(downsampleStrategy);
        MethodTracer.exit(4279);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        MethodTracer.enter(4273);
        GlideRequest<TranscodeType> request = (GlideRequest) super.m(compressFormat);
        MethodTracer.exit(4273);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        MethodTracer.enter(4259);
        GlideRequest<TranscodeType> request = (GlideRequest) super.o(resourceId);
        MethodTracer.exit(4259);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        MethodTracer.enter(4258);
        GlideRequest<TranscodeType> request = (GlideRequest) super.p(drawable);
        MethodTracer.exit(4258);
        return request;
    }

    /**
     * Unlike its neighbours this method carries no CheckResult annotation. A null builder is
     * accepted and handed on to the base call as is.
     */
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        MethodTracer.enter(4336);
        GlideRequest<TranscodeType> request = (GlideRequest) super.R0(requestBuilder);
        MethodTracer.exit(4336);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int resourceId) {
        MethodTracer.enter(4256);
        GlideRequest<TranscodeType> request = (GlideRequest) super.q(resourceId);
        MethodTracer.exit(4256);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        MethodTracer.enter(4255);
        GlideRequest<TranscodeType> request = (GlideRequest) super.r(drawable);
        MethodTracer.exit(4255);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback() {
        MethodTracer.enter(4288);
        GlideRequest<TranscodeType> request = (GlideRequest) super.s();
        MethodTracer.exit(4288);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> decodeFormat(@NonNull DecodeFormat decodeFormat) {
        MethodTracer.enter(4277);
        GlideRequest<TranscodeType> request = (GlideRequest) super.t(decodeFormat);
        MethodTracer.exit(4277);
        return request;
    }

    /**
     * The lower bound is a lint annotation only. A negative value is not rejected here and reaches
     * the base call unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> frameTime(@IntRange(from = 0) long frameTime) {
        MethodTracer.enter(4275);
        GlideRequest<TranscodeType> request = (GlideRequest) super.u(frameTime);
        MethodTracer.exit(4275);
        return request;
    }

    /**
     * The 0 to 100 range is checked by lint, not at runtime. For example, 101 or -1 is forwarded
     * to the base call as given.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        MethodTracer.enter(4274);
        GlideRequest<TranscodeType> request = (GlideRequest) super.n(quality);
        MethodTracer.exit(4274);
        return request;
    }

    /**
     * Builds a new request whose resource class is File, seeded from this one. S0 is the only
     * caller shown.
     */
    @CheckResult
    @NonNull
    protected GlideRequest<File> asFile() {
        MethodTracer.enter(4243);
        // apply runs on the new request, not on this one. It therefore goes through this class's
        // traced apply and the result stays a GlideRequest. The GlideRequest<File> type rests only
        // on the File.class argument, since the assignment is raw and unchecked.
        GlideRequest request = new GlideRequest(File.class, this).apply(RequestBuilder.Q0);
        MethodTracer.exit(4243);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        MethodTracer.enter(4331);
        GlideRequest<TranscodeType> request = (GlideRequest) super.b1(requestListener);
        MethodTracer.exit(4331);
        return request;
    }

    /**
     * c1 and load(Bitmap) both forward here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        MethodTracer.enter(4348);
        GlideRequest<TranscodeType> request = (GlideRequest) super.c1(bitmap);
        MethodTracer.exit(4348);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        MethodTracer.enter(4351);
        GlideRequest<TranscodeType> request = (GlideRequest) super.d1(drawable);
        MethodTracer.exit(4351);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
        MethodTracer.enter(4355);
        GlideRequest<TranscodeType> request = (GlideRequest) super.e1(uri);
        MethodTracer.exit(4355);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
        MethodTracer.enter(4359);
        GlideRequest<TranscodeType> request = (GlideRequest) super.f1(file);
        MethodTracer.exit(4359);
        return request;
    }

    /**
     * Both annotations are listed, so lint accepts drawable and raw resource ids alike. A null
     * Integer is allowed through to the base call.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadResource(@DrawableRes @RawRes @Nullable Integer resourceId) {
        MethodTracer.enter(4365);
        GlideRequest<TranscodeType> request = (GlideRequest) super.g1(resourceId);
        MethodTracer.exit(4365);
        return request;
    }

    /**
     * load(Object) and h1 forward here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadGeneric(@Nullable Object model) {
        MethodTracer.enter(4346);
        GlideRequest<TranscodeType> request = (GlideRequest) super.h1(model);
        MethodTracer.exit(4346);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadString(@Nullable String string) {
        MethodTracer.enter(4353);
        GlideRequest<TranscodeType> request = (GlideRequest) super.i1(string);
        MethodTracer.exit(4353);
        return request;
    }

    /**
     * Deprecated to match the base method. Unlike the other load methods it has no NonNull
     * annotation on the result.
     */
    @Deprecated
    @CheckResult
    public GlideRequest<TranscodeType> loadUrl(@Nullable URL url) {
        MethodTracer.enter(4369);
        GlideRequest<TranscodeType> request = (GlideRequest) super.j1(url);
        MethodTracer.exit(4369);
        return request;
    }

    /**
     * The array reference is handed on directly. Changing the array after this call is not
     * isolated by anything in this class.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadBytes(@Nullable byte[] bytes) {
        MethodTracer.enter(4370);
        GlideRequest<TranscodeType> request = (GlideRequest) super.k1(bytes);
        MethodTracer.exit(4370);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        MethodTracer.enter(4249);
        GlideRequest<TranscodeType> request = (GlideRequest) super.c0(skip);
        MethodTracer.exit(4249);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        MethodTracer.enter(4282);
        GlideRequest<TranscodeType> request = (GlideRequest) super.d0();
        MethodTracer.exit(4282);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        MethodTracer.enter(4290);
        GlideRequest<TranscodeType> request = (GlideRequest) super.e0();
        MethodTracer.exit(4290);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        MethodTracer.enter(4294);
        GlideRequest<TranscodeType> request = (GlideRequest) super.f0();
        MethodTracer.exit(4294);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        MethodTracer.enter(4287);
        GlideRequest<TranscodeType> request = (GlideRequest) super.g0();
        MethodTracer.exit(4287);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        MethodTracer.enter(4307);
        GlideRequest<TranscodeType> request = (GlideRequest) super.i0(transformation);
        MethodTracer.exit(4307);
        return request;
    }

    /**
     * The variable is raw because the method declares its own type parameter Y. Y ties the class
     * to the transformation's type at compile time only; nothing at runtime checks that they
     * agree.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> transformAs(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        MethodTracer.enter(4312);
        GlideRequest request = (GlideRequest) super.k0(cls, transformation);
        MethodTracer.exit(4312);
        return request;
    }

    /**
     * The size is forwarded without any range check. Zero or negative values are left to the base
     * call.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> overrideSquare(int size) {
        MethodTracer.enter(4265);
        GlideRequest<TranscodeType> request = (GlideRequest) super.l0(size);
        MethodTracer.exit(4265);
        return request;
    }

    /**
     * Width and height are passed through in that order. Swapping them here would silently change
     * every caller's result.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> overrideSize(int width, int height) {
        MethodTracer.enter(4264);
        GlideRequest<TranscodeType> request = (GlideRequest) super.m0(width, height);
        MethodTracer.exit(4264);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int resourceId) {
        MethodTracer.enter(4254);
        GlideRequest<TranscodeType> request = (GlideRequest) super.n0(resourceId);
        MethodTracer.exit(4254);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallbackDrawable(@Nullable Drawable drawable) {
        MethodTracer.enter(4253);
        GlideRequest<TranscodeType> request = (GlideRequest) super.o0(drawable);
        MethodTracer.exit(4253);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        MethodTracer.enter(4252);
        GlideRequest<TranscodeType> request = (GlideRequest) super.p0(priority);
        MethodTracer.exit(4252);
        return request;
    }

    /**
     * Y makes the compiler require a value of the option's own type. Through the raw override u0
     * that link is lost, and any Object is accepted.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> setOption(@NonNull Option<Y> option, @NonNull Y value) {
        MethodTracer.enter(4269);
        GlideRequest request = (GlideRequest) super.u0(option, value);
        MethodTracer.exit(4269);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        MethodTracer.enter(4267);
        GlideRequest<TranscodeType> request = (GlideRequest) super.v0(key);
        MethodTracer.exit(4267);
        return request;
    }

    /**
     * The 0.0 to 1.0 range is lint-only. For example, 1.5 reaches the base call unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float multiplier) {
        MethodTracer.enter(4245);
        GlideRequest<TranscodeType> request = (GlideRequest) super.w0(multiplier);
        MethodTracer.exit(4245);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> prefetchOnly(boolean enabled) {
        MethodTracer.enter(4261);
        GlideRequest<TranscodeType> request = (GlideRequest) super.x0(enabled);
        MethodTracer.exit(4261);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        MethodTracer.enter(4260);
        GlideRequest<TranscodeType> request = (GlideRequest) super.y0(theme);
        MethodTracer.exit(4260);
        return request;
    }

    /**
     * Carries no range annotation, unlike sizeMultiplier, so lint does not flag any float here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnailMultiplier(float multiplier) {
        MethodTracer.enter(4344);
        GlideRequest<TranscodeType> request = (GlideRequest) super.r1(multiplier);
        MethodTracer.exit(4344);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnailBuilder(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        MethodTracer.enter(4340);
        GlideRequest<TranscodeType> request = (GlideRequest) super.s1(requestBuilder);
        MethodTracer.exit(4340);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        MethodTracer.enter(4333);
        GlideRequest<TranscodeType> request = (GlideRequest) super.J0(requestListener);
        MethodTracer.exit(4333);
        return request;
    }

    /**
     * Java permits SafeVarargs on an instance method only if it is final or private, so removing
     * final stops this from compiling. t1 passes its array straight in, and a null array is
     * allowed by the annotation.
     */
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> thumbnailBuilders(@Nullable RequestBuilder<TranscodeType>... requestBuilders) {
        MethodTracer.enter(4342);
        GlideRequest<TranscodeType> request = (GlideRequest) super.t1(requestBuilders);
        MethodTracer.exit(4342);
        return request;
    }

    /**
     * Both K0 and a forward here. As a result, neither base K0 nor base a is reached by any other
     * path in this class.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        MethodTracer.enter(4324);
        GlideRequest<TranscodeType> request = (GlideRequest) super.K0(options);
        MethodTracer.exit(4324);
        return request;
    }

    /**
     * The lower bound is advisory. A negative count is forwarded unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> retryCount(@IntRange(from = 0) int count) {
        MethodTracer.enter(4280);
        GlideRequest<TranscodeType> request = (GlideRequest) super.z0(count);
        MethodTracer.exit(4280);
        return request;
    }

    /**
     * c forwards here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> duplicate() {
        MethodTracer.enter(4284);
        GlideRequest<TranscodeType> request = (GlideRequest) super.c();
        MethodTracer.exit(4284);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        MethodTracer.enter(4299);
        GlideRequest<TranscodeType> request = (GlideRequest) super.A0(transformation);
        MethodTracer.exit(4299);
        return request;
    }

    /**
     * d forwards here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> autoClone() {
        MethodTracer.enter(4293);
        GlideRequest<TranscodeType> request = (GlideRequest) super.d();
        MethodTracer.exit(4293);
        return request;
    }

    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> transformOf(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        MethodTracer.enter(4314);
        GlideRequest request = (GlideRequest) super.D0(cls, transformation);
        MethodTracer.exit(4314);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        MethodTracer.enter(4297);
        GlideRequest<TranscodeType> request = (GlideRequest) super.e();
        MethodTracer.exit(4297);
        return request;
    }

    /**
     * F0 forwards here. transformAll is the deprecated twin routed from G0 to a different base
     * call.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transformArray(@NonNull Transformation<Bitmap>... transformations) {
        MethodTracer.enter(4301);
        GlideRequest<TranscodeType> request = (GlideRequest) super.F0(transformations);
        MethodTracer.exit(4301);
        return request;
    }

    /**
     * The overrides below are the entry points reached by the base class and by callers holding a
     * base-typed reference. Each one only forwards to the public method named in its body, so the
     * public probe nests inside the override's probe. For example, calling j() runs enter(4450),
     * enter(4322), super.j(), exit(4322), exit(4450). The declared return types stay those of the
     * base methods, but the object returned is always a GlideRequest.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions A0(@NonNull Transformation transformation) {
        MethodTracer.enter(4463);
        GlideRequest<TranscodeType> request = transformBitmap(transformation);
        MethodTracer.exit(4463);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions D0(@NonNull Class cls, @NonNull Transformation transformation) {
        MethodTracer.enter(4454);
        GlideRequest request = transformOf(cls, transformation);
        MethodTracer.exit(4454);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions F0(@NonNull Transformation[] transformations) {
        MethodTracer.enter(4461);
        GlideRequest<TranscodeType> request = transformArray(transformations);
        MethodTracer.exit(4461);
        return request;
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public BaseRequestOptions G0(@NonNull Transformation[] transformations) {
        MethodTracer.enter(4460);
        GlideRequest<TranscodeType> request = transformAll(transformations);
        MethodTracer.exit(4460);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions H0(boolean enabled) {
        MethodTracer.enter(4515);
        GlideRequest<TranscodeType> request = useAnimationPool(enabled);
        MethodTracer.exit(4515);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions I0(boolean enabled) {
        MethodTracer.enter(4517);
        GlideRequest<TranscodeType> request = onlyRetrieveFromCache(enabled);
        MethodTracer.exit(4517);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder J0(@Nullable RequestListener requestListener) {
        MethodTracer.enter(4414);
        GlideRequest<TranscodeType> request = listener(requestListener);
        MethodTracer.exit(4414);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder K0(@NonNull BaseRequestOptions options) {
        MethodTracer.enter(4422);
        GlideRequest<TranscodeType> request = apply(options);
        MethodTracer.exit(4422);
        return request;
    }

    /**
     * O0 is reached through copy, which calls the base O0 itself. Routing copy to anything other
     * than super here would loop back into this override.
     */
    @Override
    @CheckResult
    public RequestBuilder O0() {
        MethodTracer.enter(4379);
        GlideRequest<TranscodeType> request = copy();
        MethodTracer.exit(4379);
        return request;
    }

    @Override
    @NonNull
    public RequestBuilder R0(@Nullable RequestBuilder requestBuilder) {
        MethodTracer.enter(4413);
        GlideRequest<TranscodeType> request = thumbnail(requestBuilder);
        MethodTracer.exit(4413);
        return request;
    }

    /**
     * The override stays protected, like asFile, so it does not widen access.
     */
    @Override
    @CheckResult
    @NonNull
    protected RequestBuilder S0() {
        MethodTracer.enter(4377);
        GlideRequest<File> request = asFile();
        MethodTracer.exit(4377);
        return request;
    }

    /**
     * Goes to apply, which calls the base K0. The base a method is never invoked from this class,
     * so any behaviour specific to it is skipped.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions a(@NonNull BaseRequestOptions options) {
        MethodTracer.enter(4447);
        GlideRequest<TranscodeType> request = apply(options);
        MethodTracer.exit(4447);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b1(@Nullable RequestListener requestListener) {
        MethodTracer.enter(4417);
        GlideRequest<TranscodeType> request = addListener(requestListener);
        MethodTracer.exit(4417);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c() {
        MethodTracer.enter(4473);
        GlideRequest<TranscodeType> request = duplicate();
        MethodTracer.exit(4473);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c0(boolean skip) {
        MethodTracer.enter(4512);
        GlideRequest<TranscodeType> request = skipMemoryCache(skip);
        MethodTracer.exit(4512);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder c1(@Nullable Bitmap bitmap) {
        MethodTracer.enter(4398);
        GlideRequest<TranscodeType> request = loadBitmap(bitmap);
        MethodTracer.exit(4398);
        return request;
    }

    /**
     * Does not call Object.clone or the base clone. It goes through copy and so through the base
     * O0. The throws clause only keeps the signature; copy throws no checked exception. The result
     * is typed Object, so callers must cast.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        MethodTracer.enter(4521);
        GlideRequest<TranscodeType> request = copy();
        MethodTracer.exit(4521);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d() {
        MethodTracer.enter(4466);
        GlideRequest<TranscodeType> request = autoClone();
        MethodTracer.exit(4466);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d0() {
        MethodTracer.enter(4474);
        GlideRequest<TranscodeType> request = dontTransform();
        MethodTracer.exit(4474);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder d1(@Nullable Drawable drawable) {
        MethodTracer.enter(4396);
        GlideRequest<TranscodeType> request = loadDrawable(drawable);
        MethodTracer.exit(4396);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e() {
        MethodTracer.enter(4464);
        GlideRequest<TranscodeType> request = centerInside();
        MethodTracer.exit(4464);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e0() {
        MethodTracer.enter(4468);
        GlideRequest<TranscodeType> request = dontAnimate();
        MethodTracer.exit(4468);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder e1(@Nullable Uri uri) {
        MethodTracer.enter(4390);
        GlideRequest<TranscodeType> request = loadUri(uri);
        MethodTracer.exit(4390);
        return request;
    }

    /**
     * Like clone, this does not reach the base f. It ends in copy and the base O0.
     */
    @Override
    @CheckResult
    public BaseRequestOptions f() {
        MethodTracer.enter(4488);
        GlideRequest<TranscodeType> request = copy();
        MethodTracer.exit(4488);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions f0() {
        MethodTracer.enter(4465);
        GlideRequest<TranscodeType> request = optionalCenterCrop();
        MethodTracer.exit(4465);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder f1(@Nullable File file) {
        MethodTracer.enter(4389);
        GlideRequest<TranscodeType> request = loadFile(file);
        MethodTracer.exit(4389);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g(@NonNull Class cls) {
        MethodTracer.enter(4486);
        GlideRequest<TranscodeType> request = setResourceClass(cls);
        MethodTracer.exit(4486);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g0() {
        MethodTracer.enter(4471);
        GlideRequest<TranscodeType> request = optionalFitCenter();
        MethodTracer.exit(4471);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder g1(@DrawableRes @RawRes @Nullable Integer resourceId) {
        MethodTracer.enter(4386);
        GlideRequest<TranscodeType> request = loadResource(resourceId);
        MethodTracer.exit(4386);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions h() {
        MethodTracer.enter(4480);
        GlideRequest<TranscodeType> request = dontTransition();
        MethodTracer.exit(4480);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder h1(@Nullable Object model) {
        MethodTracer.enter(4400);
        GlideRequest<TranscodeType> request = loadGeneric(model);
        MethodTracer.exit(4400);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i(@NonNull DiskCacheStrategy diskCacheStrategy) {
        MethodTracer.enter(4510);
        GlideRequest<TranscodeType> request = diskCacheStrategy(diskCacheStrategy);
        MethodTracer.exit(4510);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i0(@NonNull Transformation transformation) {
        MethodTracer.enter(4459);
        GlideRequest<TranscodeType> request = transform(transformation);
        MethodTracer.exit(4459);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder i1(@Nullable String string) {
        MethodTracer.enter(4392);
        GlideRequest<TranscodeType> request = loadString(string);
        MethodTracer.exit(4392);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions j() {
        MethodTracer.enter(4450);
        GlideRequest<TranscodeType> request = centerCrop();
        MethodTracer.exit(4450);
        return request;
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder j1(@Nullable URL url) {
        MethodTracer.enter(4384);
        GlideRequest<TranscodeType> request = loadUrl(url);
        MethodTracer.exit(4384);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k() {
        MethodTracer.enter(4453);
        GlideRequest<TranscodeType> request = fitCenter();
        MethodTracer.exit(4453);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k0(@NonNull Class cls, @NonNull Transformation transformation) {
        MethodTracer.enter(4458);
        GlideRequest request = transformAs(cls, transformation);
        MethodTracer.exit(4458);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder k1(@Nullable byte[] bytes) {
        MethodTracer.enter(4383);
        GlideRequest<TranscodeType> request = loadBytes(bytes);
        MethodTracer.exit(4383);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions l(@NonNull DownsampleStrategy downsampleStrategy) {
        MethodTracer.enter(4477);
        GlideRequest<TranscodeType> request = downsample(downsampleStrategy);
        MethodTracer.exit(4477);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions l0(int size) {
        MethodTracer.enter(4490);
        GlideRequest<TranscodeType> request = overrideSquare(size);
        MethodTracer.exit(4490);
        return request;
    }

    /**
     * Overload picked by the static type of the argument. It shares loadBitmap with c1 but records
     * a different probe id, so the two paths stay distinguishable in traces.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Bitmap bitmap) {
        MethodTracer.enter(4445);
        GlideRequest<TranscodeType> request = loadBitmap(bitmap);
        MethodTracer.exit(4445);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions m(@NonNull Bitmap.CompressFormat compressFormat) {
        MethodTracer.enter(4485);
        GlideRequest<TranscodeType> request = encodeFormat(compressFormat);
        MethodTracer.exit(4485);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions m0(int width, int height) {
        MethodTracer.enter(4491);
        GlideRequest<TranscodeType> request = overrideSize(width, height);
        MethodTracer.exit(4491);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions n(@IntRange(from = 0, to = 100) int quality) {
        MethodTracer.enter(4484);
        GlideRequest<TranscodeType> request = encodeQuality(quality);
        MethodTracer.exit(4484);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions n0(@DrawableRes int resourceId) {
        MethodTracer.enter(4503);
        GlideRequest<TranscodeType> request = fallbackRes(resourceId);
        MethodTracer.exit(4503);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o(@DrawableRes int resourceId) {
        MethodTracer.enter(4495);
        GlideRequest<TranscodeType> request = placeholderRes(resourceId);
        MethodTracer.exit(4495);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o0(@Nullable Drawable drawable) {
        MethodTracer.enter(4507);
        GlideRequest<TranscodeType> request = fallbackDrawable(drawable);
        MethodTracer.exit(4507);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions p(@Nullable Drawable drawable) {
        MethodTracer.enter(4497);
        GlideRequest<TranscodeType> request = placeholder(drawable);
        MethodTracer.exit(4497);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions p0(@NonNull Priority priority) {
        MethodTracer.enter(4509);
        GlideRequest<TranscodeType> request = priority(priority);
        MethodTracer.exit(4509);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions q(@DrawableRes int resourceId) {
        MethodTracer.enter(4500);
        GlideRequest<TranscodeType> request = errorRes(resourceId);
        MethodTracer.exit(4500);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions r(@Nullable Drawable drawable) {
        MethodTracer.enter(4502);
        GlideRequest<TranscodeType> request = error(drawable);
        MethodTracer.exit(4502);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder r1(float multiplier) {
        MethodTracer.enter(4403);
        GlideRequest<TranscodeType> request = thumbnailMultiplier(multiplier);
        MethodTracer.exit(4403);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions s() {
        MethodTracer.enter(4469);
        GlideRequest<TranscodeType> request = fallback();
        MethodTracer.exit(4469);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder s1(@Nullable RequestBuilder requestBuilder) {
        MethodTracer.enter(4409);
        GlideRequest<TranscodeType> request = thumbnailBuilder(requestBuilder);
        MethodTracer.exit(4409);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions t(@NonNull DecodeFormat decodeFormat) {
        MethodTracer.enter(4481);
        GlideRequest<TranscodeType> request = decodeFormat(decodeFormat);
        MethodTracer.exit(4481);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder t1(@Nullable RequestBuilder[] requestBuilders) {
        MethodTracer.enter(4408);
        GlideRequest<TranscodeType> request = thumbnailBuilders(requestBuilders);
        MethodTracer.exit(4408);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions u(@IntRange(from = 0) long frameTime) {
        MethodTracer.enter(4483);
        GlideRequest<TranscodeType> request = frameTime(frameTime);
        MethodTracer.exit(4483);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions u0(@NonNull Option option, @NonNull Object value) {
        MethodTracer.enter(4487);
        GlideRequest request = setOption(option, value);
        MethodTracer.exit(4487);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder u1(@NonNull TransitionOptions transitionOptions) {
        MethodTracer.enter(4419);
        GlideRequest<TranscodeType> request = transition(transitionOptions);
        MethodTracer.exit(4419);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions v0(@NonNull Key key) {
        MethodTracer.enter(4489);
        GlideRequest<TranscodeType> request = signature(key);
        MethodTracer.exit(4489);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions w0(@FloatRange(from = 0.0d, to = 1.0d) float multiplier) {
        MethodTracer.enter(4519);
        GlideRequest<TranscodeType> request = sizeMultiplier(multiplier);
        MethodTracer.exit(4519);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions x0(boolean enabled) {
        MethodTracer.enter(4492);
        GlideRequest<TranscodeType> request = prefetchOnly(enabled);
        MethodTracer.exit(4492);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions y0(@Nullable Resources.Theme theme) {
        MethodTracer.enter(4493);
        GlideRequest<TranscodeType> request = theme(theme);
        MethodTracer.exit(4493);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions z0(@IntRange(from = 0) int count) {
        MethodTracer.enter(4476);
        GlideRequest<TranscodeType> request = retryCount(count);
        MethodTracer.exit(4476);
        return request;
    }

    /**
     * Routes to loadDrawable. The probe id differs from the one used by d1, which reaches the same
     * method.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Drawable drawable) {
        MethodTracer.enter(4444);
        GlideRequest<TranscodeType> request = loadDrawable(drawable);
        MethodTracer.exit(4444);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Uri uri) {
        MethodTracer.enter(4436);
        GlideRequest<TranscodeType> request = loadUri(uri);
        MethodTracer.exit(4436);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable File file) {
        MethodTracer.enter(4434);
        GlideRequest<TranscodeType> request = loadFile(file);
        MethodTracer.exit(4434);
        return request;
    }

    /**
     * A boxed Integer selects this overload. A plain int argument is boxed to Integer and also
     * lands here.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        MethodTracer.enter(4432);
        GlideRequest<TranscodeType> request = loadResource(resourceId);
        MethodTracer.exit(4432);
        return request;
    }

    /**
     * Chosen only when no more specific overload fits the argument's static type. An Object-typed
     * variable that holds a String ends up here, not in load(String). A bare null literal matches
     * several overloads and does not compile, so cast it to pick one.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Object model) {
        MethodTracer.enter(4426);
        GlideRequest<TranscodeType> request = loadGeneric(model);
        MethodTracer.exit(4426);
        return request;
    }

    /**
     * Static type decides the overload, so this runs only for expressions typed as String.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable String string) {
        MethodTracer.enter(4439);
        GlideRequest<TranscodeType> request = loadString(string);
        MethodTracer.exit(4439);
        return request;
    }

    /**
     * Deprecated to match the base method. It has no NonNull annotation, in line with loadUrl.
     */
    @Override
    @Deprecated
    @CheckResult
    public Object load(@Nullable URL url) {
        MethodTracer.enter(4430);
        GlideRequest<TranscodeType> request = loadUrl(url);
        MethodTracer.exit(4430);
        return request;
    }

    /**
     * Same as loadBytes: the array is forwarded by reference.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable byte[] bytes) {
        MethodTracer.enter(4427);
        GlideRequest<TranscodeType> request = loadBytes(bytes);
        MethodTracer.exit(4427);
        return request;
    }
}
