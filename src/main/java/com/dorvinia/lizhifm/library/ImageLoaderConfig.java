/*
 * Holds the image loader's global settings: an image size section value, minimum WebP widths for
 * 2G, 3G, 4G and Wi-Fi, a maximum image size, a WebP flag, a cucc state value, a CDN host
 * listener, a URL resize rule and a forbidden-image URL. getInstance returns one shared instance,
 * which starts with the defaults below. An app builds its own values with Builder, and
 * setAppConfig then copies them into the shared instance. Getters return whatever the instance
 * holds at that moment.
 */
package com.dorvinia.lizhifm.library;

import com.dorvinia.lizhifm.library.glide.model.CommonResizeRule;

public class ImageLoaderConfig {

  private final static int DEFAULT_IMAGE_SIZE_SECTION = 40;
  private final static int DEFAULT_WEBP_2G_MIN_WIDTH = 160;
  private final static int DEFAULT_WEBP_3G_MIN_WIDTH = 640;
  private final static int DEFAULT_WEBP_4G_MIN_WIDTH = 640;
  private final static int DEFAULT_WEBP_WIFI_MIN_WIDTH = 640;
  private final static int DEFAULT_MAX_IMAGE_WIDTH = 640;
  private final static int DEFAULT_MAX_IMAGE_HEIGHT = 640;

  /**
   * volatile so the double-checked creation in getInstance hands other threads a fully constructed
   * instance.
   */
  private volatile static ImageLoaderConfig instance = null;

  private int imageSizeSection = DEFAULT_IMAGE_SIZE_SECTION;

  private int webp2GMinWidth = DEFAULT_WEBP_2G_MIN_WIDTH;

  private int webp3GMinWidth = DEFAULT_WEBP_3G_MIN_WIDTH;

  private int webp4GMinWidth = DEFAULT_WEBP_4G_MIN_WIDTH;

  private int webpWifiMinWidth = DEFAULT_WEBP_WIFI_MIN_WIDTH;

  private int maxImageWidth = DEFAULT_MAX_IMAGE_WIDTH;

  private int maxImageHeight = DEFAULT_MAX_IMAGE_HEIGHT;

  private boolean requestWebp = true;

  private int cuccState = 0;

  private ValidCdnHostListener validCdnHostListener;

  /**
   * Every instance starts with a CommonResizeRule, including the shared one; setAppConfig replaces
   * it only with a non-null rule.
   */
  private ResizeRule resizeRule = new CommonResizeRule();

  /**
   * Null until set, and setAppConfig cannot clear it back to null because it skips null values.
   */
  private String forbiddenShowImageUrl;

  /**
   * Double-checked locking: the first check avoids taking the lock once the instance exists, and
   * the second check inside the lock stops two threads that both saw null from each creating an
   * instance.
   */
  public static ImageLoaderConfig getInstance() {
    if (instance == null) {
      synchronized (ImageLoaderConfig.class) {
        if (instance == null) {
          instance = new ImageLoaderConfig();
        }
      }
    }
    return instance;
  }

  public int getCuccState() {
    return cuccState;
  }

  public String getForbiddenShowImageUrl() {
    return forbiddenShowImageUrl;
  }

  public int getImageSizeSection() {
    return imageSizeSection;
  }

  public int getMaxImageHeight() {
    return maxImageHeight;
  }

  public int getMaxImageWidth() {
    return maxImageWidth;
  }

  public ResizeRule getResizeRule() {
    return resizeRule;
  }

  public ValidCdnHostListener getValidCdnHostListener() {
    return validCdnHostListener;
  }

  public int getWebp2GMinWidth() {
    return webp2GMinWidth;
  }

  public int getWebp3GMinWidth() {
    return webp3GMinWidth;
  }

  public int getWebp4GMinWidth() {
    return webp4GMinWidth;
  }

  public int getWebpWifiMinWidth() {
    return webpWifiMinWidth;
  }

  public boolean isRequestWebp() {
    return requestWebp;
  }

  /**
   * Copies a built config into this one. The nine primitive fields are always overwritten; the
   * inequality checks only skip writing an equal value. Anything the Builder left at its default
   * therefore resets here. For example, a Builder that only called maxImageWidth(800) gives width
   * 800 but also sets imageSizeSection back to 40. The three reference fields are copied only when
   * non-null, so a null keeps the current value. The method is package-private, so only code in
   * this package can apply a config.
   */
  void setAppConfig(ImageLoaderConfig config) {
    if (imageSizeSection != config.getImageSizeSection()) {
      imageSizeSection = config.getImageSizeSection();
    }
    if (webp2GMinWidth != config.getWebp2GMinWidth()) {
      webp2GMinWidth = config.getWebp2GMinWidth();
    }
    if (webp3GMinWidth != config.getWebp3GMinWidth()) {
      webp3GMinWidth = config.getWebp3GMinWidth();
    }
    if (webp4GMinWidth != config.getWebp4GMinWidth()) {
      webp4GMinWidth = config.getWebp4GMinWidth();
    }
    if (webpWifiMinWidth != config.getWebpWifiMinWidth()) {
      webpWifiMinWidth = config.getWebpWifiMinWidth();
    }
    if (maxImageWidth != config.getMaxImageWidth()) {
      maxImageWidth = config.getMaxImageWidth();
    }
    if (maxImageHeight != config.getMaxImageHeight()) {
      maxImageHeight = config.getMaxImageHeight();
    }
    if (requestWebp != config.isRequestWebp()) {
      requestWebp = config.isRequestWebp();
    }
    if (cuccState != config.getCuccState()){
      cuccState = config.getCuccState();
    }
    if (config.validCdnHostListener != null) {
      validCdnHostListener = config.validCdnHostListener;
    }
    // A Builder left at its defaults still carries a non-null CommonResizeRule, so the current
    // rule is replaced unless setResizeRule(null) was called on that Builder.
    if (config.resizeRule != null) {
      resizeRule = config.resizeRule;
    }
    if (config.forbiddenShowImageUrl != null) {
      forbiddenShowImageUrl = config.forbiddenShowImageUrl;
    }
  }

  /**
   * Collects settings with the same defaults as the shared instance and creates a new, separate
   * config on each build. It never touches the shared instance, which changes only through
   * setAppConfig.
   */
  public static final class Builder {

    private int imageSizeSection = DEFAULT_IMAGE_SIZE_SECTION;

    private int webp2GMinWidth = DEFAULT_WEBP_2G_MIN_WIDTH;

    private int webp3GMinWidth = DEFAULT_WEBP_3G_MIN_WIDTH;

    private int webp4GMinWidth = DEFAULT_WEBP_4G_MIN_WIDTH;

    private int webpWifiMinWidth = DEFAULT_WEBP_WIFI_MIN_WIDTH;

    private int maxImageWidth = DEFAULT_MAX_IMAGE_WIDTH;

    private int maxImageHeight = DEFAULT_MAX_IMAGE_HEIGHT;

    private boolean requestWebp = true;

    private int cuccState = 0;

    private ValidCdnHostListener validCdnHostListener = null;

    private ResizeRule resizeRule = new CommonResizeRule();

    private String forbiddenShowImageUrl;

    public ImageLoaderConfig build() {
      return new ImageLoaderConfig(this);
    }

    public Builder cuccState(int cuccState) {
      this.cuccState = cuccState;
      return this;
    }

    public Builder imageSizeSection(int section) {
      this.imageSizeSection = section;
      return this;
    }

    public Builder maxImageHeight(int maxImageHeight) {
      this.maxImageHeight = maxImageHeight;
      return this;
    }

    public Builder maxImageWidth(int maxImageWidth) {
      this.maxImageWidth = maxImageWidth;
      return this;
    }

    public Builder requestWebp(boolean webp) {
      this.requestWebp = webp;
      return this;
    }

    public Builder setForbiddenShowImageUrl(String forbiddenShowImageUrl) {
      this.forbiddenShowImageUrl = forbiddenShowImageUrl;
      return this;
    }

    public Builder setResizeRule(ResizeRule resizeRule) {
      this.resizeRule = resizeRule;
      return this;
    }

    public Builder validCdnHostListener(ValidCdnHostListener listener) {
      this.validCdnHostListener = listener;
      return this;
    }

    public Builder webp2GMinWidth(int width) {
      this.webp2GMinWidth = width;
      return this;
    }

    public Builder webp3GMinWidth(int width) {
      this.webp3GMinWidth = width;
      return this;
    }

    public Builder webp4GMinWidth(int width) {
      this.webp4GMinWidth = width;
      return this;
    }

    public Builder webpWifiMinWidth(int width) {
      this.webpWifiMinWidth = width;
      return this;
    }
  }

  /**
   * Only getInstance calls this, so the shared instance starts from the field initializers.
   */
  private ImageLoaderConfig() {

  }

  /**
   * Copies every builder field as is, including nulls, unlike setAppConfig, which skips null
   * references.
   */
  private ImageLoaderConfig(Builder builder) {
    imageSizeSection = builder.imageSizeSection;
    webp2GMinWidth = builder.webp2GMinWidth;
    webp3GMinWidth = builder.webp3GMinWidth;
    webp4GMinWidth = builder.webp4GMinWidth;
    webpWifiMinWidth = builder.webpWifiMinWidth;
    maxImageWidth = builder.maxImageWidth;
    maxImageHeight = builder.maxImageHeight;
    requestWebp = builder.requestWebp;
    cuccState = builder.cuccState;
    validCdnHostListener = builder.validCdnHostListener;
    resizeRule = builder.resizeRule;
    forbiddenShowImageUrl = builder.forbiddenShowImageUrl;
  }

  /**
   * Set through the Builder; getValidCdnHostListener returns null if no listener was ever given.
   */
  public interface ValidCdnHostListener {

    /**
     * Takes an origin base host and a CDN base host and returns the host string the implementation
     * picks.
     */
    String useValidCdnHost(String originBaseHost, String cdnBaseHost);

    void recheckCdns();
  }

  public interface ResizeRule {

    /**
     * Returns a URL string made from url and the target width and height; CommonResizeRule is the
     * default implementation.
     */
    String resize(String url, int width, int hight);
  }
}
