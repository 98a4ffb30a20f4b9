/*
 * Offers a chain of named option and load calls over an inherited builder whose own methods have
 * short names, and counts each method other than the constructors with a BlockTracer2.enter and
 * exit pair. Each named method calls one short-named inherited method through super, casts the
 * result to GlideRequest and returns it. Each short-named override here calls its named
 * counterpart instead. A call that arrives through the base type therefore passes through two
 * nested probe pairs, and because the named methods use super rather than a virtual call, the hop
 * ends there and does not recurse. Several entry points share one named target: O0, f and clone
 * all end in copy and then inherited O0.
 */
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
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder; each call delegates to the base builder and is wrapped in tracer probes.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Copying constructor that passes the resource class and an existing builder to the inherited
     * constructor; asFile uses it with this instance as the source. It is package-private, so only
     * code in com.dorvinia.squeak.models can call it.
     */
    GlideRequest(@NonNull Class cls, @NonNull RequestBuilder cloner) {
        super(cls, cloner);
    }

    /**
     * Forwards the Glide instance, owning RequestManager, resource class and Context unchanged to
     * the inherited constructor. The class declares no fields, so all request state lives in the
     * inherited part.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class cls, @NonNull Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * O0, f and clone all end here, so a copy taken through any of them runs inherited O0 exactly
     * once. Calling O0 on a GlideRequest, for example, records probe 4379 wrapped around probe
     * 4374.
     */
    @CheckResult
    public GlideRequest<TranscodeType> copy() {
        // Every method passes the same number to enter and exit. enter runs before the inherited
        // call and exit only after that call has returned, so the pair spans just that call.
        BlockTracer2.enter(4374);
        // The cast succeeds only when inherited O0 returns a GlideRequest; any other
        // RequestBuilder would throw ClassCastException at this line. The same holds for every
        // cast of a super result below.
        GlideRequest<TranscodeType> request = (GlideRequest) super.O0();
        BlockTracer2.exit(4374);
        return request;
    }

    /**
     * Deprecated, as is the G0 override that forwards here. The array reaches inherited G0 as
     * given, with no copy or null check in this class.
     */
    @Deprecated
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transformAll(@NonNull Transformation<Bitmap>... transformations) {
        BlockTracer2.enter(4303);
        GlideRequest<TranscodeType> request = (GlideRequest) super.G0(transformations);
        BlockTracer2.exit(4303);
        return request;
    }

    /**
     * Reached directly or through the g override. The wildcard Class<?> goes to inherited g
     * unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> setResourceClass(@NonNull Class<?> cls) {
        BlockTracer2.enter(4271);
        GlideRequest<TranscodeType> request = (GlideRequest) super.g(cls);
        BlockTracer2.exit(4271);
        return request;
    }

    /**
     * The options need only accept a supertype of TranscodeType, so options written for a broader
     * result type also compile here. The u1 override routes here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        BlockTracer2.enter(4328);
        GlideRequest<TranscodeType> request = (GlideRequest) super.u1(transitionOptions);
        BlockTracer2.exit(4328);
        return request;
    }

    /**
     * The h override routes here. The call takes no argument, so its whole effect comes from
     * inherited h.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransition() {
        BlockTracer2.enter(4278);
        GlideRequest<TranscodeType> request = (GlideRequest) super.h();
        BlockTracer2.exit(4278);
        return request;
    }

    /**
     * Both true and false take the same path to inherited H0; nothing in this class branches on
     * the flag.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean enabled) {
        BlockTracer2.enter(4247);
        GlideRequest<TranscodeType> request = (GlideRequest) super.H0(enabled);
        BlockTracer2.exit(4247);
        return request;
    }

    /**
     * Target of the i override. The parameter can share the method's name because Java keeps
     * methods and variables in separate namespaces.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        BlockTracer2.enter(4250);
        GlideRequest<TranscodeType> request = (GlideRequest) super.i(diskCacheStrategy);
        BlockTracer2.exit(4250);
        return request;
    }

    /**
     * The I0 override routes here, and the flag goes straight on to inherited I0.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean enabled) {
        BlockTracer2.enter(4246);
        GlideRequest<TranscodeType> request = (GlideRequest) super.I0(enabled);
        BlockTracer2.exit(4246);
        return request;
    }

    /**
     * The j override routes here. Like the other no-argument option calls, it returns whatever
     * inherited j yields, cast to GlideRequest.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        BlockTracer2.enter(4322);
        GlideRequest<TranscodeType> request = (GlideRequest) super.j();
        BlockTracer2.exit(4322);
        return request;
    }

    /**
     * The k override routes here, and the result comes from inherited k alone.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        BlockTracer2.enter(4320);
        GlideRequest<TranscodeType> request = (GlideRequest) super.k();
        BlockTracer2.exit(4320);
        return request;
    }

    /**
     * Target of the l override. The strategy object is passed on without inspection.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        BlockTracer2.enter(4279);
        GlideRequest<TranscodeType> request = (GlideRequest) super.l(downsampleStrategy);
        BlockTracer2.exit(4279);
        return request;
    }

    /**
     * Target of the m override. The Android Bitmap.CompressFormat enum value goes to inherited m
     * as given.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        BlockTracer2.enter(4273);
        GlideRequest<TranscodeType> request = (GlideRequest) super.m(compressFormat);
        BlockTracer2.exit(4273);
        return request;
    }

    /**
     * Takes a drawable resource id, while placeholder takes a Drawable object. The two reach
     * different inherited methods, o and p.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        BlockTracer2.enter(4259);
        GlideRequest<TranscodeType> request = (GlideRequest) super.o(resourceId);
        BlockTracer2.exit(4259);
        return request;
    }

    /**
     * Null is allowed by the annotation and is forwarded to inherited p like any other value.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        BlockTracer2.enter(4258);
        GlideRequest<TranscodeType> request = (GlideRequest) super.p(drawable);
        BlockTracer2.exit(4258);
        return request;
    }

    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        BlockTracer2.enter(4336);
        GlideRequest<TranscodeType> request = (GlideRequest) super.R0(requestBuilder);
        BlockTracer2.exit(4336);
        return request;
    }

    /**
     * Resource-id form, sent to inherited q; error takes a Drawable and goes to inherited r
     * instead.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> errorRes(@DrawableRes int resourceId) {
        BlockTracer2.enter(4256);
        GlideRequest<TranscodeType> request = (GlideRequest) super.q(resourceId);
        BlockTracer2.exit(4256);
        return request;
    }

    /**
     * Accepts null and forwards it unchanged; the r override routes here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        BlockTracer2.enter(4255);
        GlideRequest<TranscodeType> request = (GlideRequest) super.r(drawable);
        BlockTracer2.exit(4255);
        return request;
    }

    /**
     * Takes no argument and maps to inherited s, while fallbackRes and fallbackDrawable take a
     * value and map to n0 and o0. These are three separate paths.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback() {
        BlockTracer2.enter(4288);
        GlideRequest<TranscodeType> request = (GlideRequest) super.s();
        BlockTracer2.exit(4288);
        return request;
    }

    /**
     * Target of the t override. The DecodeFormat goes on to inherited t unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> decodeFormat(@NonNull DecodeFormat decodeFormat) {
        BlockTracer2.enter(4277);
        GlideRequest<TranscodeType> request = (GlideRequest) super.t(decodeFormat);
        BlockTracer2.exit(4277);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> frameTime(@IntRange(from = 0) long frameTime) {
        BlockTracer2.enter(4275);
        GlideRequest<TranscodeType> request = (GlideRequest) super.u(frameTime);
        BlockTracer2.exit(4275);
        return request;
    }

    /**
     * Quality is annotated 0 to 100, yet a value such as 150 is forwarded to inherited n
     * unchanged; this class does no range check of its own.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        BlockTracer2.enter(4274);
        GlideRequest<TranscodeType> request = (GlideRequest) super.n(quality);
        BlockTracer2.exit(4274);
        return request;
    }

    /**
     * Protected, and reached through the S0 override. Instead of calling super, it builds a new
     * File-typed GlideRequest with this instance as the copying source, then applies
     * RequestBuilder.Q0 through this class's own apply. Probe 4324 therefore nests inside 4243,
     * which nests inside 4377 when entered via S0.
     */
    @CheckResult
    @NonNull
    protected GlideRequest<File> asFile() {
        BlockTracer2.enter(4243);
        // The new instance is raw, so assigning it to GlideRequest<File> is an unchecked
        // conversion. What is returned is apply's result, not the object the constructor made.
        GlideRequest request = new GlideRequest(File.class, this).apply(RequestBuilder.Q0);
        BlockTracer2.exit(4243);
        return request;
    }

    /**
     * Goes to inherited b1, while listener goes to J0. Because they are distinct calls, swapping
     * one for the other changes which inherited method runs.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        BlockTracer2.enter(4331);
        GlideRequest<TranscodeType> request = (GlideRequest) super.b1(requestListener);
        BlockTracer2.exit(4331);
        return request;
    }

    /**
     * Target of both c1 and load(Bitmap). Each load-named method here has exactly two callers: one
     * short-named override and one load overload.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        BlockTracer2.enter(4348);
        GlideRequest<TranscodeType> request = (GlideRequest) super.c1(bitmap);
        BlockTracer2.exit(4348);
        return request;
    }

    /**
     * Reached from d1 and from load(Drawable); both arrive at inherited d1.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        BlockTracer2.enter(4351);
        GlideRequest<TranscodeType> request = (GlideRequest) super.d1(drawable);
        BlockTracer2.exit(4351);
        return request;
    }

    /**
     * Reached from e1 and from load(Uri). The Uri is passed on as is, null included.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
        BlockTracer2.enter(4355);
        GlideRequest<TranscodeType> request = (GlideRequest) super.e1(uri);
        BlockTracer2.exit(4355);
        return request;
    }

    /**
     * Reached from f1 and from load(File), ending in inherited f1.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
        BlockTracer2.enter(4359);
        GlideRequest<TranscodeType> request = (GlideRequest) super.f1(file);
        BlockTracer2.exit(4359);
        return request;
    }

    /**
     * Takes a boxed Integer, so null is a legal argument, which an int could not carry. It is
     * annotated as either a drawable or a raw resource id.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadResource(@DrawableRes @RawRes @Nullable Integer resourceId) {
        BlockTracer2.enter(4365);
        GlideRequest<TranscodeType> request = (GlideRequest) super.g1(resourceId);
        BlockTracer2.exit(4365);
        return request;
    }

    /**
     * load(Object) routes here. Overloads are chosen at compile time, so a String held in an
     * Object variable lands here rather than in loadString.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadGeneric(@Nullable Object model) {
        BlockTracer2.enter(4346);
        GlideRequest<TranscodeType> request = (GlideRequest) super.h1(model);
        BlockTracer2.exit(4346);
        return request;
    }

    /**
     * Reached from i1 and from load(String), ending in inherited i1.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadString(@Nullable String string) {
        BlockTracer2.enter(4353);
        GlideRequest<TranscodeType> request = (GlideRequest) super.i1(string);
        BlockTracer2.exit(4353);
        return request;
    }

    @Deprecated
    @CheckResult
    public GlideRequest<TranscodeType> loadUrl(@Nullable URL url) {
        BlockTracer2.enter(4369);
        GlideRequest<TranscodeType> request = (GlideRequest) super.j1(url);
        BlockTracer2.exit(4369);
        return request;
    }

    /**
     * Passes the array reference on without copying it here. Whether later writes to the array
     * affect the request depends on inherited k1.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadBytes(@Nullable byte[] bytes) {
        BlockTracer2.enter(4370);
        GlideRequest<TranscodeType> request = (GlideRequest) super.k1(bytes);
        BlockTracer2.exit(4370);
        return request;
    }

    /**
     * The c0 override routes here, and the flag goes to inherited c0 with no branching.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        BlockTracer2.enter(4249);
        GlideRequest<TranscodeType> request = (GlideRequest) super.c0(skip);
        BlockTracer2.exit(4249);
        return request;
    }

    /**
     * The d0 override routes here; the call takes no argument and returns inherited d0's result.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        BlockTracer2.enter(4282);
        GlideRequest<TranscodeType> request = (GlideRequest) super.d0();
        BlockTracer2.exit(4282);
        return request;
    }

    /**
     * Target of the e0 override, with no argument to forward.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        BlockTracer2.enter(4290);
        GlideRequest<TranscodeType> request = (GlideRequest) super.e0();
        BlockTracer2.exit(4290);
        return request;
    }

    /**
     * The f0 override routes here, ending in inherited f0.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        BlockTracer2.enter(4294);
        GlideRequest<TranscodeType> request = (GlideRequest) super.f0();
        BlockTracer2.exit(4294);
        return request;
    }

    /**
     * The g0 override routes here, ending in inherited g0.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        BlockTracer2.enter(4287);
        GlideRequest<TranscodeType> request = (GlideRequest) super.g0();
        BlockTracer2.exit(4287);
        return request;
    }

    /**
     * Four transformation paths exist: transform to i0, transformBitmap to A0, transformArray to
     * F0 and transformAll to G0. Each reaches a different inherited method, so they are not
     * interchangeable here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        BlockTracer2.enter(4307);
        GlideRequest<TranscodeType> request = (GlideRequest) super.i0(transformation);
        BlockTracer2.exit(4307);
        return request;
    }

    /**
     * Y makes the class and the transformation agree at compile time. The result is held raw, so
     * its TranscodeType is unchecked on return. The k0 override routes here, while transformOf
     * goes to D0.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> transformAs(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        BlockTracer2.enter(4312);
        GlideRequest request = (GlideRequest) super.k0(cls, transformation);
        BlockTracer2.exit(4312);
        return request;
    }

    /**
     * One size for both sides, sent to inherited l0; overrideSize passes two values to m0 instead.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> overrideSquare(int size) {
        BlockTracer2.enter(4265);
        GlideRequest<TranscodeType> request = (GlideRequest) super.l0(size);
        BlockTracer2.exit(4265);
        return request;
    }

    /**
     * Width and height reach inherited m0 in that order. Neither value has a range annotation or
     * check here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> overrideSize(int width, int height) {
        BlockTracer2.enter(4264);
        GlideRequest<TranscodeType> request = (GlideRequest) super.m0(width, height);
        BlockTracer2.exit(4264);
        return request;
    }

    /**
     * Resource-id fallback, sent to inherited n0 and reached from that override.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallbackRes(@DrawableRes int resourceId) {
        BlockTracer2.enter(4254);
        GlideRequest<TranscodeType> request = (GlideRequest) super.n0(resourceId);
        BlockTracer2.exit(4254);
        return request;
    }

    /**
     * Drawable fallback, sent to inherited o0; null is accepted and forwarded.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallbackDrawable(@Nullable Drawable drawable) {
        BlockTracer2.enter(4253);
        GlideRequest<TranscodeType> request = (GlideRequest) super.o0(drawable);
        BlockTracer2.exit(4253);
        return request;
    }

    /**
     * Target of the p0 override; the Priority value is forwarded unchanged.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        BlockTracer2.enter(4252);
        GlideRequest<TranscodeType> request = (GlideRequest) super.p0(priority);
        BlockTracer2.exit(4252);
        return request;
    }

    /**
     * Y ties the value's type to the Option at compile time. The u0 override receives a raw Option
     * and an Object, so that check does not apply to calls made through it.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> setOption(@NonNull Option<Y> option, @NonNull Y value) {
        BlockTracer2.enter(4269);
        GlideRequest request = (GlideRequest) super.u0(option, value);
        BlockTracer2.exit(4269);
        return request;
    }

    /**
     * Target of the v0 override; the Key goes to inherited v0 as given.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        BlockTracer2.enter(4267);
        GlideRequest<TranscodeType> request = (GlideRequest) super.v0(key);
        BlockTracer2.exit(4267);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float multiplier) {
        BlockTracer2.enter(4245);
        GlideRequest<TranscodeType> request = (GlideRequest) super.w0(multiplier);
        BlockTracer2.exit(4245);
        return request;
    }

    /**
     * The x0 override routes here, passing the flag straight through.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> prefetchOnly(boolean enabled) {
        BlockTracer2.enter(4261);
        GlideRequest<TranscodeType> request = (GlideRequest) super.x0(enabled);
        BlockTracer2.exit(4261);
        return request;
    }

    /**
     * A null theme is allowed and forwarded to inherited y0; the y0 override routes here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        BlockTracer2.enter(4260);
        GlideRequest<TranscodeType> request = (GlideRequest) super.y0(theme);
        BlockTracer2.exit(4260);
        return request;
    }

    /**
     * Unlike sizeMultiplier, it has no range annotation. The r1 override routes here.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnailMultiplier(float multiplier) {
        BlockTracer2.enter(4344);
        GlideRequest<TranscodeType> request = (GlideRequest) super.r1(multiplier);
        BlockTracer2.exit(4344);
        return request;
    }

    /**
     * Single-builder form sent to inherited s1. thumbnail also takes one builder but reaches R0,
     * so the two are different calls.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> thumbnailBuilder(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        BlockTracer2.enter(4340);
        GlideRequest<TranscodeType> request = (GlideRequest) super.s1(requestBuilder);
        BlockTracer2.exit(4340);
        return request;
    }

    /**
     * Target of the J0 override; addListener is the separate b1 path.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        BlockTracer2.enter(4333);
        GlideRequest<TranscodeType> request = (GlideRequest) super.J0(requestListener);
        BlockTracer2.exit(4333);
        return request;
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> thumbnailBuilders(@Nullable RequestBuilder<TranscodeType>... requestBuilders) {
        BlockTracer2.enter(4342);
        GlideRequest<TranscodeType> request = (GlideRequest) super.t1(requestBuilders);
        BlockTracer2.exit(4342);
        return request;
    }

    /**
     * Reached directly, through K0, through a, and from asFile on a new instance. Every route ends
     * in inherited K0.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        BlockTracer2.enter(4324);
        GlideRequest<TranscodeType> request = (GlideRequest) super.K0(options);
        BlockTracer2.exit(4324);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> retryCount(@IntRange(from = 0) int count) {
        BlockTracer2.enter(4280);
        GlideRequest<TranscodeType> request = (GlideRequest) super.z0(count);
        BlockTracer2.exit(4280);
        return request;
    }

    /**
     * Target of the c override. It returns inherited c's result rather than going through copy.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> duplicate() {
        BlockTracer2.enter(4284);
        GlideRequest<TranscodeType> request = (GlideRequest) super.c();
        BlockTracer2.exit(4284);
        return request;
    }

    /**
     * The A0 override routes here, so a call on A0 records probe 4463 around 4299.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        BlockTracer2.enter(4299);
        GlideRequest<TranscodeType> request = (GlideRequest) super.A0(transformation);
        BlockTracer2.exit(4299);
        return request;
    }

    /**
     * Target of the d override, ending in inherited d.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> autoClone() {
        BlockTracer2.enter(4293);
        GlideRequest<TranscodeType> request = (GlideRequest) super.d();
        BlockTracer2.exit(4293);
        return request;
    }

    /**
     * Reaches inherited D0, while the similar transformAs reaches k0. The raw result leaves
     * TranscodeType unchecked.
     */
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> transformOf(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        BlockTracer2.enter(4314);
        GlideRequest request = (GlideRequest) super.D0(cls, transformation);
        BlockTracer2.exit(4314);
        return request;
    }

    /**
     * The e override routes here, ending in inherited e.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        BlockTracer2.enter(4297);
        GlideRequest<TranscodeType> request = (GlideRequest) super.e();
        BlockTracer2.exit(4297);
        return request;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transformArray(@NonNull Transformation<Bitmap>... transformations) {
        BlockTracer2.enter(4301);
        GlideRequest<TranscodeType> request = (GlideRequest) super.F0(transformations);
        BlockTracer2.exit(4301);
        return request;
    }

    /**
     * From here on, each override of a short inherited name forwards to its named counterpart,
     * which calls the same short name on super. Return types stay BaseRequestOptions or
     * RequestBuilder to match the inherited signatures, while the object returned is a
     * GlideRequest.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions A0(@NonNull Transformation transformation) {
        BlockTracer2.enter(4463);
        GlideRequest<TranscodeType> request = transformBitmap(transformation);
        BlockTracer2.exit(4463);
        return request;
    }

    /**
     * Accepts a raw Class and Transformation, so the compile-time match that transformOf asks for
     * is not enforced on this path.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions D0(@NonNull Class cls, @NonNull Transformation transformation) {
        BlockTracer2.enter(4454);
        GlideRequest request = transformOf(cls, transformation);
        BlockTracer2.exit(4454);
        return request;
    }

    /**
     * The array goes into transformArray's varargs parameter as is, without being wrapped again.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions F0(@NonNull Transformation[] transformations) {
        BlockTracer2.enter(4461);
        GlideRequest<TranscodeType> request = transformArray(transformations);
        BlockTracer2.exit(4461);
        return request;
    }

    /**
     * Deprecated, matching transformAll, which it forwards to.
     */
    @Override
    @Deprecated
    @CheckResult
    @NonNull
    public BaseRequestOptions G0(@NonNull Transformation[] transformations) {
        BlockTracer2.enter(4460);
        GlideRequest<TranscodeType> request = transformAll(transformations);
        BlockTracer2.exit(4460);
        return request;
    }

    /**
     * Forwards the flag to useAnimationPool, which calls inherited H0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions H0(boolean enabled) {
        BlockTracer2.enter(4515);
        GlideRequest<TranscodeType> request = useAnimationPool(enabled);
        BlockTracer2.exit(4515);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions I0(boolean enabled) {
        BlockTracer2.enter(4517);
        GlideRequest<TranscodeType> request = onlyRetrieveFromCache(enabled);
        BlockTracer2.exit(4517);
        return request;
    }

    /**
     * Sends the listener to listener, not addListener, so this path ends in inherited J0.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder J0(@Nullable RequestListener requestListener) {
        BlockTracer2.enter(4414);
        GlideRequest<TranscodeType> request = listener(requestListener);
        BlockTracer2.exit(4414);
        return request;
    }

    /**
     * One of the two overrides that end in apply; a is the other.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder K0(@NonNull BaseRequestOptions options) {
        BlockTracer2.enter(4422);
        GlideRequest<TranscodeType> request = apply(options);
        BlockTracer2.exit(4422);
        return request;
    }

    @Override
    @CheckResult
    public RequestBuilder O0() {
        BlockTracer2.enter(4379);
        GlideRequest<TranscodeType> request = copy();
        BlockTracer2.exit(4379);
        return request;
    }

    @Override
    @NonNull
    public RequestBuilder R0(@Nullable RequestBuilder requestBuilder) {
        BlockTracer2.enter(4413);
        GlideRequest<TranscodeType> request = thumbnail(requestBuilder);
        BlockTracer2.exit(4413);
        return request;
    }

    /**
     * Does not call inherited S0 itself. Its result comes from the constructor-plus-apply path in
     * asFile.
     */
    @Override
    @CheckResult
    @NonNull
    protected RequestBuilder S0() {
        BlockTracer2.enter(4377);
        GlideRequest<File> request = asFile();
        BlockTracer2.exit(4377);
        return request;
    }

    /**
     * Routes to apply, which calls inherited K0, so this override does not call inherited a
     * itself.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions a(@NonNull BaseRequestOptions options) {
        BlockTracer2.enter(4447);
        GlideRequest<TranscodeType> request = apply(options);
        BlockTracer2.exit(4447);
        return request;
    }

    /**
     * Routes to addListener and on to inherited b1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder b1(@Nullable RequestListener requestListener) {
        BlockTracer2.enter(4417);
        GlideRequest<TranscodeType> request = addListener(requestListener);
        BlockTracer2.exit(4417);
        return request;
    }

    /**
     * Ends in duplicate and inherited c, not in copy.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c() {
        BlockTracer2.enter(4473);
        GlideRequest<TranscodeType> request = duplicate();
        BlockTracer2.exit(4473);
        return request;
    }

    /**
     * Routes to skipMemoryCache, ending in inherited c0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions c0(boolean skip) {
        BlockTracer2.enter(4512);
        GlideRequest<TranscodeType> request = skipMemoryCache(skip);
        BlockTracer2.exit(4512);
        return request;
    }

    /**
     * Routes to loadBitmap, which also serves load(Bitmap).
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder c1(@Nullable Bitmap bitmap) {
        BlockTracer2.enter(4398);
        GlideRequest<TranscodeType> request = loadBitmap(bitmap);
        BlockTracer2.exit(4398);
        return request;
    }

    /**
     * Declares CloneNotSupportedException, yet its body calls only copy, which declares no checked
     * exception. The Object returned is the GlideRequest that inherited O0 produced.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        BlockTracer2.enter(4521);
        GlideRequest<TranscodeType> request = copy();
        BlockTracer2.exit(4521);
        return request;
    }

    /**
     * Forwards to autoClone, ending in inherited d.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d() {
        BlockTracer2.enter(4466);
        GlideRequest<TranscodeType> request = autoClone();
        BlockTracer2.exit(4466);
        return request;
    }

    /**
     * Forwards to dontTransform and inherited d0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions d0() {
        BlockTracer2.enter(4474);
        GlideRequest<TranscodeType> request = dontTransform();
        BlockTracer2.exit(4474);
        return request;
    }

    /**
     * Forwards to loadDrawable, ending in inherited d1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder d1(@Nullable Drawable drawable) {
        BlockTracer2.enter(4396);
        GlideRequest<TranscodeType> request = loadDrawable(drawable);
        BlockTracer2.exit(4396);
        return request;
    }

    /**
     * Forwards to centerInside and inherited e.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e() {
        BlockTracer2.enter(4464);
        GlideRequest<TranscodeType> request = centerInside();
        BlockTracer2.exit(4464);
        return request;
    }

    /**
     * Forwards to dontAnimate, ending in inherited e0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions e0() {
        BlockTracer2.enter(4468);
        GlideRequest<TranscodeType> request = dontAnimate();
        BlockTracer2.exit(4468);
        return request;
    }

    /**
     * Forwards to loadUri, ending in inherited e1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder e1(@Nullable Uri uri) {
        BlockTracer2.enter(4390);
        GlideRequest<TranscodeType> request = loadUri(uri);
        BlockTracer2.exit(4390);
        return request;
    }

    @Override
    @CheckResult
    public BaseRequestOptions f() {
        BlockTracer2.enter(4488);
        GlideRequest<TranscodeType> request = copy();
        BlockTracer2.exit(4488);
        return request;
    }

    /**
     * Forwards to optionalCenterCrop and inherited f0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions f0() {
        BlockTracer2.enter(4465);
        GlideRequest<TranscodeType> request = optionalCenterCrop();
        BlockTracer2.exit(4465);
        return request;
    }

    /**
     * Forwards to loadFile, ending in inherited f1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder f1(@Nullable File file) {
        BlockTracer2.enter(4389);
        GlideRequest<TranscodeType> request = loadFile(file);
        BlockTracer2.exit(4389);
        return request;
    }

    /**
     * Accepts a raw Class and passes it to setResourceClass, which sends it to inherited g.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g(@NonNull Class cls) {
        BlockTracer2.enter(4486);
        GlideRequest<TranscodeType> request = setResourceClass(cls);
        BlockTracer2.exit(4486);
        return request;
    }

    /**
     * Forwards to optionalFitCenter and inherited g0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions g0() {
        BlockTracer2.enter(4471);
        GlideRequest<TranscodeType> request = optionalFitCenter();
        BlockTracer2.exit(4471);
        return request;
    }

    /**
     * Forwards to loadResource, keeping null possible through the boxed Integer.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder g1(@DrawableRes @RawRes @Nullable Integer resourceId) {
        BlockTracer2.enter(4386);
        GlideRequest<TranscodeType> request = loadResource(resourceId);
        BlockTracer2.exit(4386);
        return request;
    }

    /**
     * Forwards to dontTransition, ending in inherited h.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions h() {
        BlockTracer2.enter(4480);
        GlideRequest<TranscodeType> request = dontTransition();
        BlockTracer2.exit(4480);
        return request;
    }

    /**
     * Forwards to loadGeneric, ending in inherited h1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder h1(@Nullable Object model) {
        BlockTracer2.enter(4400);
        GlideRequest<TranscodeType> request = loadGeneric(model);
        BlockTracer2.exit(4400);
        return request;
    }

    /**
     * Forwards to diskCacheStrategy and inherited i.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i(@NonNull DiskCacheStrategy diskCacheStrategy) {
        BlockTracer2.enter(4510);
        GlideRequest<TranscodeType> request = diskCacheStrategy(diskCacheStrategy);
        BlockTracer2.exit(4510);
        return request;
    }

    /**
     * Forwards to transform, ending in inherited i0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions i0(@NonNull Transformation transformation) {
        BlockTracer2.enter(4459);
        GlideRequest<TranscodeType> request = transform(transformation);
        BlockTracer2.exit(4459);
        return request;
    }

    /**
     * Forwards to loadString, ending in inherited i1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder i1(@Nullable String string) {
        BlockTracer2.enter(4392);
        GlideRequest<TranscodeType> request = loadString(string);
        BlockTracer2.exit(4392);
        return request;
    }

    /**
     * Forwards to centerCrop, ending in inherited j.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions j() {
        BlockTracer2.enter(4450);
        GlideRequest<TranscodeType> request = centerCrop();
        BlockTracer2.exit(4450);
        return request;
    }

    /**
     * Deprecated, and forwards to loadUrl, ending in inherited j1.
     */
    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder j1(@Nullable URL url) {
        BlockTracer2.enter(4384);
        GlideRequest<TranscodeType> request = loadUrl(url);
        BlockTracer2.exit(4384);
        return request;
    }

    /**
     * Forwards to fitCenter, ending in inherited k.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k() {
        BlockTracer2.enter(4453);
        GlideRequest<TranscodeType> request = fitCenter();
        BlockTracer2.exit(4453);
        return request;
    }

    /**
     * Forwards to transformAs, ending in inherited k0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions k0(@NonNull Class cls, @NonNull Transformation transformation) {
        BlockTracer2.enter(4458);
        GlideRequest request = transformAs(cls, transformation);
        BlockTracer2.exit(4458);
        return request;
    }

    /**
     * Forwards to loadBytes, ending in inherited k1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder k1(@Nullable byte[] bytes) {
        BlockTracer2.enter(4383);
        GlideRequest<TranscodeType> request = loadBytes(bytes);
        BlockTracer2.exit(4383);
        return request;
    }

    /**
     * Forwards to downsample, ending in inherited l.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions l(@NonNull DownsampleStrategy downsampleStrategy) {
        BlockTracer2.enter(4477);
        GlideRequest<TranscodeType> request = downsample(downsampleStrategy);
        BlockTracer2.exit(4477);
        return request;
    }

    /**
     * Forwards to overrideSquare, ending in inherited l0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions l0(int size) {
        BlockTracer2.enter(4490);
        GlideRequest<TranscodeType> request = overrideSquare(size);
        BlockTracer2.exit(4490);
        return request;
    }

    /**
     * The load overloads return Object to match the inherited signatures, so a caller keeps the
     * GlideRequest type only by casting. Each one reaches a short inherited method, c1 here, and
     * never an inherited load.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Bitmap bitmap) {
        BlockTracer2.enter(4445);
        GlideRequest<TranscodeType> request = loadBitmap(bitmap);
        BlockTracer2.exit(4445);
        return request;
    }

    /**
     * Forwards to encodeFormat, ending in inherited m.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions m(@NonNull Bitmap.CompressFormat compressFormat) {
        BlockTracer2.enter(4485);
        GlideRequest<TranscodeType> request = encodeFormat(compressFormat);
        BlockTracer2.exit(4485);
        return request;
    }

    /**
     * Forwards to overrideSize, keeping the width-then-height order.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions m0(int width, int height) {
        BlockTracer2.enter(4491);
        GlideRequest<TranscodeType> request = overrideSize(width, height);
        BlockTracer2.exit(4491);
        return request;
    }

    /**
     * Forwards to encodeQuality without checking the 0 to 100 range.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions n(@IntRange(from = 0, to = 100) int quality) {
        BlockTracer2.enter(4484);
        GlideRequest<TranscodeType> request = encodeQuality(quality);
        BlockTracer2.exit(4484);
        return request;
    }

    /**
     * Forwards to fallbackRes, ending in inherited n0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions n0(@DrawableRes int resourceId) {
        BlockTracer2.enter(4503);
        GlideRequest<TranscodeType> request = fallbackRes(resourceId);
        BlockTracer2.exit(4503);
        return request;
    }

    /**
     * Forwards to placeholderRes, ending in inherited o.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o(@DrawableRes int resourceId) {
        BlockTracer2.enter(4495);
        GlideRequest<TranscodeType> request = placeholderRes(resourceId);
        BlockTracer2.exit(4495);
        return request;
    }

    /**
     * Forwards to fallbackDrawable, ending in inherited o0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions o0(@Nullable Drawable drawable) {
        BlockTracer2.enter(4507);
        GlideRequest<TranscodeType> request = fallbackDrawable(drawable);
        BlockTracer2.exit(4507);
        return request;
    }

    /**
     * Forwards to placeholder, ending in inherited p.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions p(@Nullable Drawable drawable) {
        BlockTracer2.enter(4497);
        GlideRequest<TranscodeType> request = placeholder(drawable);
        BlockTracer2.exit(4497);
        return request;
    }

    /**
     * Forwards to priority, ending in inherited p0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions p0(@NonNull Priority priority) {
        BlockTracer2.enter(4509);
        GlideRequest<TranscodeType> request = priority(priority);
        BlockTracer2.exit(4509);
        return request;
    }

    /**
     * Forwards to errorRes, ending in inherited q.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions q(@DrawableRes int resourceId) {
        BlockTracer2.enter(4500);
        GlideRequest<TranscodeType> request = errorRes(resourceId);
        BlockTracer2.exit(4500);
        return request;
    }

    /**
     * Forwards to error, ending in inherited r.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions r(@Nullable Drawable drawable) {
        BlockTracer2.enter(4502);
        GlideRequest<TranscodeType> request = error(drawable);
        BlockTracer2.exit(4502);
        return request;
    }

    /**
     * Forwards to thumbnailMultiplier, ending in inherited r1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder r1(float multiplier) {
        BlockTracer2.enter(4403);
        GlideRequest<TranscodeType> request = thumbnailMultiplier(multiplier);
        BlockTracer2.exit(4403);
        return request;
    }

    /**
     * Forwards to the no-argument fallback, ending in inherited s.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions s() {
        BlockTracer2.enter(4469);
        GlideRequest<TranscodeType> request = fallback();
        BlockTracer2.exit(4469);
        return request;
    }

    /**
     * Forwards to thumbnailBuilder, ending in inherited s1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder s1(@Nullable RequestBuilder requestBuilder) {
        BlockTracer2.enter(4409);
        GlideRequest<TranscodeType> request = thumbnailBuilder(requestBuilder);
        BlockTracer2.exit(4409);
        return request;
    }

    /**
     * Forwards to decodeFormat, ending in inherited t.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions t(@NonNull DecodeFormat decodeFormat) {
        BlockTracer2.enter(4481);
        GlideRequest<TranscodeType> request = decodeFormat(decodeFormat);
        BlockTracer2.exit(4481);
        return request;
    }

    /**
     * Passes the raw array to thumbnailBuilders, ending in inherited t1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder t1(@Nullable RequestBuilder[] requestBuilders) {
        BlockTracer2.enter(4408);
        GlideRequest<TranscodeType> request = thumbnailBuilders(requestBuilders);
        BlockTracer2.exit(4408);
        return request;
    }

    /**
     * Forwards to frameTime without any sign check.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions u(@IntRange(from = 0) long frameTime) {
        BlockTracer2.enter(4483);
        GlideRequest<TranscodeType> request = frameTime(frameTime);
        BlockTracer2.exit(4483);
        return request;
    }

    /**
     * Raw Option and Object values reach setOption, which sends them to inherited u0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions u0(@NonNull Option option, @NonNull Object value) {
        BlockTracer2.enter(4487);
        GlideRequest request = setOption(option, value);
        BlockTracer2.exit(4487);
        return request;
    }

    /**
     * Forwards to transition, ending in inherited u1.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder u1(@NonNull TransitionOptions transitionOptions) {
        BlockTracer2.enter(4419);
        GlideRequest<TranscodeType> request = transition(transitionOptions);
        BlockTracer2.exit(4419);
        return request;
    }

    /**
     * Forwards to signature, ending in inherited v0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions v0(@NonNull Key key) {
        BlockTracer2.enter(4489);
        GlideRequest<TranscodeType> request = signature(key);
        BlockTracer2.exit(4489);
        return request;
    }

    /**
     * Forwards to sizeMultiplier, so an out-of-range value also passes through.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions w0(@FloatRange(from = 0.0d, to = 1.0d) float multiplier) {
        BlockTracer2.enter(4519);
        GlideRequest<TranscodeType> request = sizeMultiplier(multiplier);
        BlockTracer2.exit(4519);
        return request;
    }

    /**
     * Forwards to prefetchOnly, ending in inherited x0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions x0(boolean enabled) {
        BlockTracer2.enter(4492);
        GlideRequest<TranscodeType> request = prefetchOnly(enabled);
        BlockTracer2.exit(4492);
        return request;
    }

    /**
     * Forwards to theme, ending in inherited y0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions y0(@Nullable Resources.Theme theme) {
        BlockTracer2.enter(4493);
        GlideRequest<TranscodeType> request = theme(theme);
        BlockTracer2.exit(4493);
        return request;
    }

    /**
     * Forwards to retryCount, ending in inherited z0.
     */
    @Override
    @CheckResult
    @NonNull
    public BaseRequestOptions z0(@IntRange(from = 0) int count) {
        BlockTracer2.enter(4476);
        GlideRequest<TranscodeType> request = retryCount(count);
        BlockTracer2.exit(4476);
        return request;
    }

    /**
     * Forwards to loadDrawable, the same method d1 uses.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Drawable drawable) {
        BlockTracer2.enter(4444);
        GlideRequest<TranscodeType> request = loadDrawable(drawable);
        BlockTracer2.exit(4444);
        return request;
    }

    /**
     * Forwards to loadUri, the same method e1 uses.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Uri uri) {
        BlockTracer2.enter(4436);
        GlideRequest<TranscodeType> request = loadUri(uri);
        BlockTracer2.exit(4436);
        return request;
    }

    /**
     * Forwards to loadFile, the same method f1 uses.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable File file) {
        BlockTracer2.enter(4434);
        GlideRequest<TranscodeType> request = loadFile(file);
        BlockTracer2.exit(4434);
        return request;
    }

    /**
     * A bare load(null) is ambiguous among these reference overloads and does not compile, so a
     * caller casts null to Integer to pick this one.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        BlockTracer2.enter(4432);
        GlideRequest<TranscodeType> request = loadResource(resourceId);
        BlockTracer2.exit(4432);
        return request;
    }

    /**
     * Chosen whenever the argument's static type is Object, whatever its runtime class.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Object model) {
        BlockTracer2.enter(4426);
        GlideRequest<TranscodeType> request = loadGeneric(model);
        BlockTracer2.exit(4426);
        return request;
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable String string) {
        BlockTracer2.enter(4439);
        GlideRequest<TranscodeType> request = loadString(string);
        BlockTracer2.exit(4439);
        return request;
    }

    /**
     * Deprecated. A call records three probes: 4430, then 4369 around inherited j1.
     */
    @Override
    @Deprecated
    @CheckResult
    public Object load(@Nullable URL url) {
        BlockTracer2.enter(4430);
        GlideRequest<TranscodeType> request = loadUrl(url);
        BlockTracer2.exit(4430);
        return request;
    }

    /**
     * Forwards to loadBytes, ending in inherited k1, with the array passed by reference.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable byte[] bytes) {
        BlockTracer2.enter(4427);
        GlideRequest<TranscodeType> request = loadBytes(bytes);
        BlockTracer2.exit(4427);
        return request;
    }
}
