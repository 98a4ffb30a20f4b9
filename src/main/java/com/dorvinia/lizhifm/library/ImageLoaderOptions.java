/*
 * Describes how one image request is to be decoded, sized, cached, transformed and shown. It
 * covers bitmap or GIF output, decode format, disk and memory caching, placeholder and error
 * images, animation, an override size, the scale mode, extra bitmap transformations and round or
 * circle shapes. Values are set on Builder and copied once by build into an ImageLoaderOptions,
 * which offers only getters. Builder methods keep some settings consistent: bitmap and GIF output
 * cancel each other, as do center crop and fit center, while circle, round corners and decode
 * format switch output to bitmap.
 */
package com.dorvinia.lizhifm.library;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.bumptech.glide.load.Transformation;
import com.dorvinia.lizhifm.library.glide.transformation.RoundedCornersTransformation;

public class ImageLoaderOptions {

  public enum DecodeFormat {
    ARGB_8888, RGB_565
  }

  public enum DiskCacheStrategy {
    /**
     * 所有 存储修改过的和未修改过的数据资源
     */
    All,


    /**
     * 不缓存在磁盘中
     */
    NONE,

    /**
     * 只缓存原始文件
     */
    SOURCE,

    /**
     * 只缓存 应用选用到的资源文件
     */
    RESULT,

    /**
     * 默认策略
     */
    DEFAULT
  }


  /**
   * A width and height pair with no checks; zero or negative values are stored as given.
   */
  public static final class ImageSize {

    private int width = 0;

    private int height = 0;

    public ImageSize(int width, int height) {
      this.width = width;
      this.height = height;
    }

    public int getHeight() {
      return height;
    }

    public int getWidth() {
      return width;
    }
  }


  /**
   * The initializers on this class never show through, because the only constructor takes a
   * Builder and overwrites every field. asBitmap therefore ends up false unless the Builder set
   * it.
   */
  private boolean asBitmap = true;

  private boolean asGif = false;

  /**
   * -1 is the value left when no resource id was given; errorId and placeholderId use the same
   * default, and roundCornerRadius uses -1 when no radius was given.
   */
  private int animationId = -1;

  @Deprecated
  private Animation animation = null;

  private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;

  private boolean dontAnimate = false;

  private int errorId = -1;

  private Drawable errorDrawable = null;

  /**
   * Null when override was never called on the Builder.
   */
  private ImageSize overrideSize = null;

  private int placeholderId = -1;

  private Drawable placeholderDrawable = null;

  private boolean isSkipMemoryCache = false;

  private DecodeFormat decodeFormat = DecodeFormat.RGB_565;

  private boolean fitCenter = false;

  private boolean centerCrop = false;

  /**
   * Holds the array passed to transform itself, not a copy. It is null if transform was never
   * called and an empty array if transform was called with no arguments.
   */
  private Transformation<Bitmap>[] transformations;

  //是否需要圆角
  private boolean roundCorner = false;
  //是否需要圆形图片
  private boolean circle = false;
  //圆角半径
  private int roundCornerRadius = -1;
  //圆角的类型
  private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

  private boolean defaultTransition = false;

  @Deprecated
  public Animation getAnimation() {
    return animation;
  }

  public int getAnimationId() {
    return animationId;
  }

  public RoundedCornersTransformation.CornerType getCornerType() {
    return cornerType;
  }

  public DecodeFormat getDecodeFormat() {
    return decodeFormat;
  }

  public DiskCacheStrategy getDiskCacheStrategy() {
    return diskCacheStrategy;
  }

  public Drawable getErrorDrawable() {
    return errorDrawable;
  }

  public int getErrorId() {
    return errorId;
  }

  public ImageSize getOverrideSize() {
    return overrideSize;
  }

  public Drawable getPlaceholderDrawable() {
    return placeholderDrawable;
  }

  public int getPlaceholderId() {
    return placeholderId;
  }

  public int getRoundCornerRadius() {
    return roundCornerRadius;
  }

  public Transformation<Bitmap>[] getTransformations() {
    return transformations;
  }

  public boolean hasDefaultTransition() {
    return defaultTransition;
  }

  public boolean isAsBitmap() {
    return asBitmap;
  }

  public boolean isAsGif() {
    return asGif;
  }

  public boolean isCenterCrop() {
    return centerCrop;
  }

  public boolean isCircle() {
    return circle;
  }

  public boolean isDontAnimate() {
    return dontAnimate;
  }

  public boolean isFitCenter() {
    return fitCenter;
  }

  public boolean isRoundCorner() {
    return roundCorner;
  }

  public boolean isSkipMemoryCache() {
    return isSkipMemoryCache;
  }

  /**
   * build copies the fields, so later Builder calls do not change an ImageLoaderOptions that was
   * already built. The transformation array and the drawables are shared by reference, though.
   */
  public static final class Builder {

    private boolean asBitmap = false;

    private boolean asGif = false;

    private int animationId = -1;

    @Deprecated
    private Animation animation = null;

    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;

    private boolean dontAnimate = false;

    private int errorId = -1;

    private Drawable errorDrawable = null;

    private ImageSize overrideSize = null;

    private int placeholderId = -1;

    private Drawable placeholderDrawable = null;

    private boolean isSkipMemoryCache = false;

    private DecodeFormat decodeFormat = DecodeFormat.RGB_565;

    private boolean fitCenter = false;

    private boolean centerCrop = false;

    private Transformation<Bitmap>[] transformations;

    //是否需要圆角
    private boolean roundCorner = false;
    //是否需要圆形图片
    private boolean circle = false;
    //圆角半径
    private int roundCornerRadius = -1;
    //圆角的类型
    private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;

    private boolean defaultTransition = false;

    public Builder() {
    }


    public Builder animate(int animationId) {
      this.animationId = animationId;
      return this;
    }

    /**
     * Bitmap and GIF output exclude each other, so the later call wins. For example,
     * asGif().asBitmap() leaves asBitmap true and asGif false.
     */
    public Builder asBitmap() {
      this.asBitmap = true;
      if (this.asGif) {
        this.asGif = false;
      }
      return this;
    }

    public Builder asGif() {
      this.asGif = true;
      if (this.asBitmap) {
        this.asBitmap = false;
      }
      return this;
    }

    public ImageLoaderOptions build() {
      return new ImageLoaderOptions(this);
    }

    /**
     * centerCrop and fitCenter clear each other, so at most one of them is true and the later call
     * wins.
     */
    public Builder centerCrop() {
      this.centerCrop = true;
      this.fitCenter = false;
      return this;
    }

    /**
     * Also forces asBitmap to true, as both roundCorner methods and decodeFormat do.
     */
    public Builder circle() {
      this.asBitmap = true;
      this.circle = true;
      return this;
    }

    public Builder decodeFormat(DecodeFormat decodeFormat) {
      this.decodeFormat = decodeFormat;
      this.asBitmap = true;
      return this;
    }

    public Builder diskCacheStrategy(DiskCacheStrategy strategy) {
      this.diskCacheStrategy = strategy;
      return this;
    }

    public Builder dontAnimate() {
      this.dontAnimate = true;
      return this;
    }

    public Builder error(Drawable errorDrawable) {
      this.errorDrawable = errorDrawable;
      return this;
    }

    public Builder fitCenter() {
      this.fitCenter = true;
      this.centerCrop = false;
      return this;
    }

    /**
     * Makes a new ImageSize on each call, so a later call replaces the earlier size.
     */
    public Builder override(int width, int height) {
      this.overrideSize = new ImageSize(width, height);
      return this;
    }

    /**
     * Drawable and resource-id placeholders are kept in separate fields, so both can be set;
     * nothing in this class chooses between them, and error images work the same way.
     */
    public Builder placeholder(Drawable drawable) {
      this.placeholderDrawable = drawable;
      return this;
    }

    public Builder roundCorner(RoundedCornersTransformation.CornerType cornerType, int radius) {
      this.asBitmap = true;
      this.roundCorner = true;
      this.roundCornerRadius = radius;
      this.cornerType = cornerType;
      return this;
    }

    public Builder setDefaultTransition(boolean defaultTransition) {
      this.defaultTransition = defaultTransition;
      return this;
    }

    public Builder skipMemoryCache(boolean skipMemoryCache) {
      this.isSkipMemoryCache = skipMemoryCache;
      return this;
    }

    /**
     * The given transformations replace any set earlier rather than adding to them.
     */
    public Builder transform(Transformation<Bitmap>... transformations) {
      this.transformations = transformations;
      return this;
    }

    @Deprecated
    public Builder animate(Animation animation) {
      this.animation = animation;
      return this;
    }

    public Builder error(int errorId) {
      this.errorId = errorId;
      return this;
    }

    public Builder placeholder(int placeholderId) {
      this.placeholderId = placeholderId;
      return this;
    }

    /**
     * Leaves cornerType as it is, so it stays ALL unless the two-argument roundCorner set it
     * earlier.
     */
    public Builder roundCorner(int radius) {
      this.asBitmap = true;
      this.roundCorner = true;
      this.roundCornerRadius = radius;
      return this;
    }
  }

  private ImageLoaderOptions(Builder builder) {
    asBitmap = builder.asBitmap;
    asGif = builder.asGif;
    animationId = builder.animationId;
    animation = builder.animation;
    diskCacheStrategy = builder.diskCacheStrategy;
    dontAnimate = builder.dontAnimate;
    errorId = builder.errorId;
    errorDrawable = builder.errorDrawable;
    overrideSize = builder.overrideSize;
    placeholderId = builder.placeholderId;
    placeholderDrawable = builder.placeholderDrawable;
    isSkipMemoryCache = builder.isSkipMemoryCache;
    decodeFormat = builder.decodeFormat;
    fitCenter = builder.fitCenter;
    centerCrop = builder.centerCrop;
    transformations = builder.transformations;
    roundCorner = builder.roundCorner;
    circle = builder.circle;
    roundCornerRadius = builder.roundCornerRadius;
    cornerType = builder.cornerType;
    defaultTransition = builder.defaultTransition;
  }
}
