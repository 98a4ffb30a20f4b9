/*
 * Glide RequestManager subclass that narrows return types. Each inherited entry point, both the
 * single-letter overrides and the load overloads, forwards to a public typed helper. That helper
 * calls the superclass method and casts the result to ImageRequestManager or GlideRequest. asTyped
 * differs: it builds a GlideRequest itself from this manager and the requested class. The override
 * E wraps options that are not already ImageLoadOptions before passing them up. Every method
 * except the constructor is bracketed by BlockTracer2.enter and exit under its own id.
 */
package com.dorvinia.squeak.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

  /**
   * All four arguments go straight to RequestManager; this class adds no fields, so its behavior
   * comes only from the overrides.
   */
  public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * D takes no lock itself. It forwards to applyRequestOptionsSync, and only that helper is
   * synchronized before it calls super.D.
   */
  @NonNull
  @Override
  public RequestManager D(@NonNull RequestOptions requestOptions) {
    // If the delegated call throws, exit is not reached, because no finally block surrounds it;
    // the same holds in every method here.
    BlockTracer2.enter(2379);
    ImageRequestManager result = applyRequestOptionsSync(requestOptions);
    BlockTracer2.exit(2379);
    return result;
  }

  /**
   * Unlike the other overrides, E has no typed helper and returns nothing. The instanceof check
   * keeps an ImageLoadOptions from being wrapped again.
   */
  @Override
  protected void E(@NonNull RequestOptions requestOptions) {
    BlockTracer2.enter(2326);
    // Plain options are wrapped so the stored options are always ImageLoadOptions
    if (requestOptions instanceof ImageLoadOptions) {
      super.E(requestOptions);
    } else {
      // For a plain RequestOptions, a new ImageLoadOptions is built on every call and the given
      // options are applied to it before it goes up.
      super.E(new ImageLoadOptions().applyOptions(requestOptions));
    }
    BlockTracer2.exit(2326);
  }

  /**
   * The override a forwards here, so this helper must call super.a, not a; an unqualified call
   * would bounce between the two until the stack overflows. The cast succeeds only if super.a
   * returns an ImageRequestManager, and throws ClassCastException otherwise.
   */
  @NonNull
  public ImageRequestManager addListenerTyped(RequestListener<Object> requestListener) {
    BlockTracer2.enter(2286);
    ImageRequestManager result = (ImageRequestManager) super.a(requestListener);
    BlockTracer2.exit(2286);
    return result;
  }

  /**
   * Synchronized on this manager; b delegates here. Calls through b and direct calls therefore
   * share one lock with applyRequestOptionsSync.
   */
  @NonNull
  public synchronized ImageRequestManager applyRequestOptionsTyped(@NonNull RequestOptions requestOptions) {
    BlockTracer2.enter(2283);
    ImageRequestManager result = (ImageRequestManager) super.b(requestOptions);
    BlockTracer2.exit(2283);
    return result;
  }

  /**
   * Builds the request directly instead of calling super.c, passing the inherited a and b with
   * this manager and the class; c delegates here. For example, asTyped(Bitmap.class) yields a
   * GlideRequest<Bitmap> created with this manager.
   */
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> asTyped(@NonNull Class<ResourceType> resourceClass) {
    BlockTracer2.enter(2279);
    GlideRequest<ResourceType> result = new GlideRequest<>(a, this, resourceClass, b);
    BlockTracer2.exit(2279);
    return result;
  }

  /**
   * Must call super.d rather than d, since d forwards here and would recurse without end. The
   * generic cast is unchecked; only the raw GlideRequest type is verified at runtime.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmapTyped() {
    BlockTracer2.enter(2287);
    GlideRequest<Bitmap> result = (GlideRequest<Bitmap>) super.d();
    BlockTracer2.exit(2287);
    return result;
  }

  /**
   * Same pattern for drawables: e forwards here and this calls super.e.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawableTyped() {
    BlockTracer2.enter(2290);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.e();
    BlockTracer2.exit(2290);
    return result;
  }

  /**
   * f forwards here; as with asBitmapTyped, the call must stay on super to avoid recursion.
   */
  @CheckResult
  @NonNull
  public GlideRequest<File> asFileTyped() {
    BlockTracer2.enter(2323);
    GlideRequest<File> result = (GlideRequest<File>) super.f();
    BlockTracer2.exit(2323);
    return result;
  }

  /**
   * g forwards here; the cast to GlideRequest<GifDrawable> checks only the raw class.
   */
  @CheckResult
  @NonNull
  public GlideRequest<GifDrawable> asGifTyped() {
    BlockTracer2.enter(2288);
    GlideRequest<GifDrawable> result = (GlideRequest<GifDrawable>) super.g();
    BlockTracer2.exit(2288);
    return result;
  }

  /**
   * The model may be null and is passed unchanged to super.j; j forwards here.
   */
  @CheckResult
  @NonNull
  public GlideRequest<File> downloadOnlyTyped(@Nullable Object model) {
    BlockTracer2.enter(2318);
    GlideRequest<File> result = (GlideRequest<File>) super.j(model);
    BlockTracer2.exit(2318);
    return result;
  }

  /**
   * k forwards here; unlike downloadOnlyTyped, no model is supplied.
   */
  @CheckResult
  @NonNull
  public GlideRequest<File> downloadTyped() {
    BlockTracer2.enter(2315);
    GlideRequest<File> result = (GlideRequest<File>) super.k();
    BlockTracer2.exit(2315);
    return result;
  }

  /**
   * Both load(Bitmap) and p(Bitmap) reach this helper. It calls super.p rather than super.load, so
   * the two entry points behave the same.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadBitmapTyped(@Nullable Bitmap bitmap) {
    BlockTracer2.enter(2293);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.p(bitmap);
    BlockTracer2.exit(2293);
    return result;
  }

  /**
   * load(Drawable) and q both route here, and from here to super.q.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadDrawableTyped(@Nullable Drawable drawable) {
    BlockTracer2.enter(2295);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.q(drawable);
    BlockTracer2.exit(2295);
    return result;
  }

  /**
   * load(Uri) and r share this path through super.r.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadUriTyped(@Nullable Uri uri) {
    BlockTracer2.enter(2300);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.r(uri);
    BlockTracer2.exit(2300);
    return result;
  }

  /**
   * load(File) and s share this path through super.s.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadFileTyped(@Nullable File file) {
    BlockTracer2.enter(2301);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.s(file);
    BlockTracer2.exit(2301);
    return result;
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadResourceIdTyped(@DrawableRes @Nullable @RawRes Integer resourceId) {
    BlockTracer2.enter(2304);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.t(resourceId);
    BlockTracer2.exit(2304);
    return result;
  }

  /**
   * Takes a model of any type; load(Object) and u both arrive here and go on to super.u.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadObjectTyped(@Nullable Object model) {
    BlockTracer2.enter(2312);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.u(model);
    BlockTracer2.exit(2312);
    return result;
  }

  /**
   * load(String) and v route here to super.v.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadStringTyped(@Nullable String string) {
    BlockTracer2.enter(2297);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.v(string);
    BlockTracer2.exit(2297);
    return result;
  }

  /**
   * Deprecated, as are load(URL) and w, which both route here to super.w.
   */
  @Deprecated
  @CheckResult
  public GlideRequest<Drawable> loadUrlTyped(@Nullable URL url) {
    BlockTracer2.enter(2307);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.w(url);
    BlockTracer2.exit(2307);
    return result;
  }

  /**
   * The raw RequestListener is passed to the RequestListener<Object> parameter of addListenerTyped
   * as an unchecked conversion. The result comes back with the narrower type.
   */
  @Override
  @NonNull
  public RequestManager a(RequestListener requestListener) {
    BlockTracer2.enter(2376);
    ImageRequestManager result = addListenerTyped(requestListener);
    BlockTracer2.exit(2376);
    return result;
  }

  /**
   * load(byte[]) and x route here to super.x.
   */
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> loadBytesTyped(@Nullable byte[] model) {
    BlockTracer2.enter(2309);
    GlideRequest<Drawable> result = (GlideRequest<Drawable>) super.x(model);
    BlockTracer2.exit(2309);
    return result;
  }

  /**
   * b takes no lock itself; the lock is taken in applyRequestOptionsTyped.
   */
  @Override
  @NonNull
  public RequestManager b(@NonNull RequestOptions requestOptions) {
    BlockTracer2.enter(2382);
    ImageRequestManager result = applyRequestOptionsTyped(requestOptions);
    BlockTracer2.exit(2382);
    return result;
  }

  /**
   * D delegates here and this calls super.D, so replacing super.D with a plain D call would
   * recurse without end.
   */
  @NonNull
  public synchronized ImageRequestManager applyRequestOptionsSync(@NonNull RequestOptions requestOptions) {
    BlockTracer2.enter(2285);
    ImageRequestManager result = (ImageRequestManager) super.D(requestOptions);
    BlockTracer2.exit(2285);
    return result;
  }

  /**
   * The Class parameter is raw, and the request type follows the class passed in; for example,
   * c(File.class) gets a GlideRequest<File> from asTyped.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder c(@NonNull Class resourceClass) {
    BlockTracer2.enter(2332);
    GlideRequest result = asTyped(resourceClass);
    BlockTracer2.exit(2332);
    return result;
  }

  /**
   * The declared RequestBuilder type matches the superclass; calling asBitmapTyped directly gives
   * the narrower GlideRequest<Bitmap>.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder d() {
    BlockTracer2.enter(2373);
    GlideRequest<Bitmap> result = asBitmapTyped();
    BlockTracer2.exit(2373);
    return result;
  }

  /**
   * Delegates to asDrawableTyped, which calls super.e.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder e() {
    BlockTracer2.enter(2368);
    GlideRequest<Drawable> result = asDrawableTyped();
    BlockTracer2.exit(2368);
    return result;
  }

  /**
   * Delegates to asFileTyped, which calls super.f.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder f() {
    BlockTracer2.enter(2334);
    GlideRequest<File> result = asFileTyped();
    BlockTracer2.exit(2334);
    return result;
  }

  /**
   * Delegates to asGifTyped, which calls super.g.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder g() {
    BlockTracer2.enter(2371);
    GlideRequest<GifDrawable> result = asGifTyped();
    BlockTracer2.exit(2371);
    return result;
  }

  /**
   * Passes the model on unchanged, null included.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder j(@Nullable Object model) {
    BlockTracer2.enter(2336);
    GlideRequest<File> result = downloadOnlyTyped(model);
    BlockTracer2.exit(2336);
    return result;
  }

  /**
   * Delegates to downloadTyped, which calls super.k.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder k() {
    BlockTracer2.enter(2337);
    GlideRequest<File> result = downloadTyped();
    BlockTracer2.exit(2337);
    return result;
  }

  /**
   * Uses the same helper as p(Bitmap), so both overloads share one super.p call; only the tracer
   * id differs, 2401 here versus 2366.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable Bitmap bitmap) {
    BlockTracer2.enter(2401);
    GlideRequest<Drawable> result = loadBitmapTyped(bitmap);
    BlockTracer2.exit(2401);
    return result;
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder p(@Nullable Bitmap bitmap) {
    BlockTracer2.enter(2366);
    GlideRequest<Drawable> result = loadBitmapTyped(bitmap);
    BlockTracer2.exit(2366);
    return result;
  }

  /**
   * Same helper as load(Drawable); only the tracer id differs.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder q(@Nullable Drawable drawable) {
    BlockTracer2.enter(2363);
    GlideRequest<Drawable> result = loadDrawableTyped(drawable);
    BlockTracer2.exit(2363);
    return result;
  }

  /**
   * Same helper as load(Uri).
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder r(@Nullable Uri uri) {
    BlockTracer2.enter(2355);
    GlideRequest<Drawable> result = loadUriTyped(uri);
    BlockTracer2.exit(2355);
    return result;
  }

  /**
   * Same helper as load(File).
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder s(@Nullable File file) {
    BlockTracer2.enter(2353);
    GlideRequest<Drawable> result = loadFileTyped(file);
    BlockTracer2.exit(2353);
    return result;
  }

  /**
   * Same helper as load(Integer).
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder t(@DrawableRes @Nullable @RawRes Integer resourceId) {
    BlockTracer2.enter(2350);
    GlideRequest<Drawable> result = loadResourceIdTyped(resourceId);
    BlockTracer2.exit(2350);
    return result;
  }

  /**
   * Same helper as load(Object).
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder u(@Nullable Object model) {
    BlockTracer2.enter(2339);
    GlideRequest<Drawable> result = loadObjectTyped(model);
    BlockTracer2.exit(2339);
    return result;
  }

  /**
   * Same helper as load(String).
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder v(@Nullable String string) {
    BlockTracer2.enter(2359);
    GlideRequest<Drawable> result = loadStringTyped(string);
    BlockTracer2.exit(2359);
    return result;
  }

  /**
   * Same helper as load(URL).
   */
  @Override
  @Deprecated
  @CheckResult
  public RequestBuilder w(@Nullable URL url) {
    BlockTracer2.enter(2347);
    GlideRequest<Drawable> result = loadUrlTyped(url);
    BlockTracer2.exit(2347);
    return result;
  }

  /**
   * Same helper as load(byte[]).
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder x(@Nullable byte[] model) {
    BlockTracer2.enter(2342);
    GlideRequest<Drawable> result = loadBytesTyped(model);
    BlockTracer2.exit(2342);
    return result;
  }

  /**
   * Shares loadDrawableTyped with q.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable Drawable drawable) {
    BlockTracer2.enter(2399);
    GlideRequest<Drawable> result = loadDrawableTyped(drawable);
    BlockTracer2.exit(2399);
    return result;
  }

  /**
   * Shares loadUriTyped with r.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable Uri uri) {
    BlockTracer2.enter(2393);
    GlideRequest<Drawable> result = loadUriTyped(uri);
    BlockTracer2.exit(2393);
    return result;
  }

  /**
   * Shares loadFileTyped with s.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable File file) {
    BlockTracer2.enter(2391);
    GlideRequest<Drawable> result = loadFileTyped(file);
    BlockTracer2.exit(2391);
    return result;
  }

  /**
   * Shares loadResourceIdTyped with t.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    BlockTracer2.enter(2390);
    GlideRequest<Drawable> result = loadResourceIdTyped(resourceId);
    BlockTracer2.exit(2390);
    return result;
  }

  /**
   * Overloads are chosen from the argument's static type, so this one applies only when no more
   * specific load matches. A String held in an Object variable lands here and goes to super.u, not
   * super.v.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable Object model) {
    BlockTracer2.enter(2384);
    GlideRequest<Drawable> result = loadObjectTyped(model);
    BlockTracer2.exit(2384);
    return result;
  }

  /**
   * Shares loadStringTyped with v.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable String string) {
    BlockTracer2.enter(2396);
    GlideRequest<Drawable> result = loadStringTyped(string);
    BlockTracer2.exit(2396);
    return result;
  }

  /**
   * Deprecated; routes through loadUrlTyped to super.w.
   */
  @Override
  @Deprecated
  @CheckResult
  public RequestBuilder load(@Nullable URL url) {
    BlockTracer2.enter(2387);
    GlideRequest<Drawable> result = loadUrlTyped(url);
    BlockTracer2.exit(2387);
    return result;
  }

  /**
   * Last of the load overloads; routes through loadBytesTyped to super.x.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable byte[] model) {
    BlockTracer2.enter(2385);
    GlideRequest<Drawable> result = loadBytesTyped(model);
    BlockTracer2.exit(2385);
    return result;
  }
}
