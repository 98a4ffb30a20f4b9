/*
 * Plays SVGA animations in SVGAImageView instances and keeps parsed drawables in a memory LRU
 * cache keyed by url or asset name. Each play method first checks whether the view already shows a
 * drawable for the url and only restarts it if it has stopped. Otherwise it takes the cached
 * drawable, or parses the source through SVGAParser, caches the result and starts it. The url is
 * stored on the view under the R.id.live_image_svga tag, which the reuse test and the configurable
 * overload's stale-load check read. That overload also fills text and image layers from a
 * ConfigBuild and reports start and finish through OnSvgaPerformListener.
 */
package com.dorvinia.squeak.live.gift.manager;

import android.content.Context;
import androidx.annotation.IdRes;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.lizhifm.sdk.platformtools.ListUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.common.base.utils.SVGAUtil;
import com.dorvinia.squeak.live.gift.models.bean.SvgaImageLayer;
import com.dorvinia.squeak.live.gift.models.bean.SvgaTextContent;
import com.dorvinia.squeak.live.gift.models.bean.SvgaTextLayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * SVGA 播放管理，提供 SVGAImageView 的展示数据设置，优化 SVGAImageView 播放体验，
 * 如去除复用image导致的重复播放
 */
public class SvgaPlayManager {

    /**
     * Created lazily by getInstance; the constructor is public, so other instances with their own
     * caches can still exist.
     */
    private static SvgaPlayManager mInstance;
    /**
     * Maps a url or asset name to its stored drawable; entry sizes are counted in kilobytes, so
     * total capacity is cacheSize KB.
     */
    private LruCache<String, SVGADrawable> mMemoryCache;
    private Context mContext;
    /**
     * One paint shared by every applyConfig call and reset at the start of each.
     */
    private TextPaint mTextPaint;
    /**
     * 分配的内存空间
     */
    private int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    /**
     * 1/8内存空间作为缓存
     */
    private int cacheSize = maxMemory / 8;

    /**
     * Field initializers run before this body, so cacheSize is already computed here. Example: a
     * 256 MB heap gives 262144 KB and a 32768 KB cache; a 750×500 view box costs 750*500*4/1024 =
     * 1464 KB, so about 22 such animations fit.
     */
    public SvgaPlayManager(Context context) {
        mMemoryCache = new LruCache<String, SVGADrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, SVGADrawable value) {
                // Kilobytes, as cacheSize: one ARGB frame of the animation's view box.
                return (int) (value.getVideoItem().getVideoSize().getWidth() * value.getVideoItem().getVideoSize().getHeight() * 4 / 1024);
            }
        };
        // The application context is kept, so the long-lived manager holds no reference to the
        // caller's Activity.
        mContext = context.getApplicationContext();
        mTextPaint = new TextPaint();
    }

    /**
     * Synchronized, so concurrent first calls create one instance; the context argument only
     * matters on the first call.
     */
    public static final synchronized SvgaPlayManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SvgaPlayManager(context);
        }
        return mInstance;
    }

    /**
     * Delegates with no listener and no config, ending in the configurable overload.
     */
    public void playSvgaAnimation(final SVGAImageView svgaImageView, final String url) {
        playSvgaAnimation(svgaImageView, url, null);
    }

    //循环播放SVGA动画
    public void playSvgaAnimationLoop(final SVGAImageView svgaImageView, final String url) {
        // Set before branching, so reused and newly loaded drawables both use it; a loop count of
        // 0 makes the player repeat without end.
        svgaImageView.setLoops(0);
        // Reuse test: the view has a drawable, and either it has no url under R.id.live_image_svga
        // or its default tag (read without a key) equals url. A running animation is then left
        // alone rather than restarted.
        if (svgaImageView.getDrawable() != null && (svgaImageView.getTag(R.id.live_image_svga) == null || url.equals(svgaImageView.getTag()))) {
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer startAnimation");
            }
        } else {
            // A cache hit reuses the stored drawable object as-is. This is the only variant that
            // also makes the view visible.
            SVGADrawable svgaCacheDrawable = getBitmapFromMemCache(url);
            if (svgaCacheDrawable != null) {
                svgaImageView.setImageDrawable(svgaCacheDrawable);
                svgaImageView.startAnimation();
                svgaImageView.setVisibility(View.VISIBLE);
                Ln.d("[cgp] svgaplayer play from cache");
            } else {
                // Parsing completes later in the callback; on failure nothing changes on the view.
                loadSvgaAnimation(mContext, url, new SVGAUtil.OnSvgaDrawableLoadListener() {
                    @Override
                    public void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoEntity) {
                        if (null != drawable) {
                            // The loader's own drawable is cached, so later cache hits share this
                            // exact object and its dynamic entity.
                            addCache(url, drawable);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                            Ln.d("[cgp] svgaplayer play from load");
                        }
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
            // The tag is written after the load starts, and this callback never compares it, so a
            // late load still plays even if the view was rebound meanwhile.
            svgaImageView.setTag(R.id.live_image_svga, url);
        }
    }

    //播放SVGA动画，由外传入动画回调接口
    public void playSvgaAnimation(final SVGAImageView svgaImageView, final String url, final OnSvgaPerformListener listener) {
        // Passes a null ConfigBuild, so no layers are replaced, but listener callbacks still fire.
        playSvgaAnimation(svgaImageView, url, null, listener);
    }

    //播放SVGA动画，播完即消失
    public void playingSvgaAnimation(final SVGAImageView svgaImageView, final String url) {
        // The view clears its content when the animation stops, including for a reused drawable.
        svgaImageView.setClearsAfterStop(true);
        if (svgaImageView.getDrawable() != null && (svgaImageView.getTag(R.id.live_image_svga) == null || url.equals(svgaImageView.getTag()))) {
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer startAnimation");
            }

        } else {
            // No loop count is set in this variant, so the view's current one applies; a cache hit
            // leaves visibility untouched.
            SVGADrawable svgaCacheDrawable = getBitmapFromMemCache(url);
            if (svgaCacheDrawable != null) {
                svgaImageView.setImageDrawable(svgaCacheDrawable);

                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer play from cache");
            } else {
                loadSvgaAnimation(mContext, url, new SVGAUtil.OnSvgaDrawableLoadListener() {
                    @Override
                    public void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoEntity) {
                        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                        // The drawable from the loader is wrapped again with its own
                        // SVGADynamicEntity, and that wrapper is what gets cached. Configured
                        // plays wrap the cached video in their own entity, so applyConfig does
                        // not touch the cached drawable.
                        SVGADrawable svgaDrawable = new SVGADrawable(videoEntity, dynamicItem);
                        svgaImageView.setImageDrawable(svgaDrawable);
                        svgaImageView.startAnimation();
                        // Cached after starting; addCache keeps any entry that appeared for the
                        // url in the meantime.
                        addCache(url, svgaDrawable);
                        Ln.d("[cgp] svgaplayer play from load");
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
            // Written after the load starts; the callback does not check it.
            svgaImageView.setTag(R.id.live_image_svga, url);
        }
    }

    //播放SVGA，可配置昵称、头像、贴图
    public void playSvgaAnimation(final SVGAImageView svgaImageView, final String url, final ConfigBuild build, final OnSvgaPerformListener listener) {
        svgaImageView.setClearsAfterStop(true);
        if (svgaImageView.getDrawable() != null && (svgaImageView.getTag(R.id.live_image_svga) == null || url.equals(svgaImageView.getTag()))) {
            if (!svgaImageView.isAnimating()) {
                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer startAnimation");
            }

        } else {
            // Written before the lookup and load so the load callback can compare it; a later call
            // on this view with another url changes the tag.
            svgaImageView.setTag(R.id.live_image_svga, url);
            SVGADrawable svgaCacheDrawable = getBitmapFromMemCache(url);
            if (svgaCacheDrawable != null) {
                // The cached drawable is shared per url, so each play wraps its video in a fresh
                // dynamic entity and the config stays with this play only.
                svgaCacheDrawable = new SVGADrawable(svgaCacheDrawable.getVideoItem(), new SVGADynamicEntity());
                // Config is applied to the fresh wrapper only, never to the cached drawable.
                if (null != build) {
                    applyConfig(svgaCacheDrawable, build);
                }
                svgaImageView.setImageDrawable(svgaCacheDrawable);

                svgaImageView.startAnimation();
                Ln.d("[cgp] svgaplayer play from cache");
            } else {
                loadSvgaAnimation(mContext, url, new SVGAUtil.OnSvgaDrawableLoadListener() {
                    @Override
                    public void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoEntity) {
                        // Stale-load guard. Example: the view is asked for a.svga, then b.svga
                        // before a finishes; the tag now reads b, so a's result is dropped and not
                        // cached.
                        if (!url.equals(svgaImageView.getTag(R.id.live_image_svga))) {
                            return;
                        }
                        // A fresh entity per play keeps this play's text and images out of the
                        // cache.
                        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                        SVGADrawable svgaDrawable = new SVGADrawable(videoEntity, dynamicItem);

                        svgaImageView.setImageDrawable(svgaDrawable);
                        // Layers are filled before startAnimation, so the first frames already use
                        // them.
                        if (null != build) {
                            applyConfig(svgaDrawable, build);
                        }
                        svgaImageView.startAnimation();
                        // The unconfigured loader drawable is cached, not svgaDrawable, so later
                        // plays wrap a clean video.
                        addCache(url, drawable);
                        Ln.d("[cgp] svgaplayer play from load");
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
            // Installed on every non-reused call, even before the load completes, replacing any
            // earlier callback on this view; the reuse branch keeps whatever callback is present.
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    // The listener is told first, then the view is torn down. With its drawable
                    // gone, the next call fails the reuse test and goes through the cache.
                    if (null != listener) {
                        listener.onFinish();
                    }
                    svgaImageView.stopAnimation(true);
                    svgaImageView.setImageDrawable(null);
                    // Detached so this listener is not notified by later animations on the same
                    // view.
                    svgaImageView.setCallback(null);
                    svgaImageView.clearAnimation();
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {
                    // onStart fires each time frame 0 is reported, which can mean once per loop
                    // when the animation repeats.
                    if (frame == 0 && null != listener) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    /**
     * No-op when either argument is null; all changes go into the drawable's dynamic entity.
     */
    private void applyConfig(SVGADrawable svgaDrawable, ConfigBuild configBuild) {
        if (null != svgaDrawable && null != configBuild) {

            // The paint styles the nickname written to layer "text", while the avatar goes to
            // layer "head"; these literals equal KEY_NOTICE_TEXT and KEY_NOTICE_IMAGE.
            if (null != mTextPaint) {
                // Reset first, so settings such as fake bold from a previous config do not carry
                // over.
                mTextPaint.reset();
                mTextPaint.setTextSize(configBuild.textSize);
                mTextPaint.setFakeBoldText(configBuild.fakeBoldText);
                mTextPaint.setColor(configBuild.textColor);
            }
            //设置SVGA动画中昵称
            if (!TextUtils.isEmpty(configBuild.content))
                svgaDrawable.getDynamicItem().setDynamicText(configBuild.content, mTextPaint, "text");
            //设置SVGA动画中头像
            if (!TextUtils.isEmpty(configBuild.avatar))
                svgaDrawable.getDynamicItem().setDynamicImage(configBuild.avatar, "head");

            // Each image layer's url is assigned to its named layer; an empty list skips this
            // step.
            if (!ListUtils.isEmpty(configBuild.imageLayerList)) {
                for (SvgaImageLayer imageLayer : configBuild.imageLayerList) {
                    svgaDrawable.getDynamicItem().setDynamicImage(imageLayer.imageUrl, imageLayer.layerName);
                }
            }

            if (!ListUtils.isEmpty(configBuild.textLayerList)) {
                for (SvgaTextLayer textLayer : configBuild.textLayerList) {
                    // One spannable per text layer, built from its segments in order.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    for (SvgaTextContent textContent : textLayer.contents) {
                        spannableStringBuilder.append(textContent.text);
                        // Span range is the segment just appended. Example: "Ab" then "cde" gives
                        // lengths 2 and 5, so spans cover 0–2 and 2–5.
                        int length = spannableStringBuilder.length();
                        spannableStringBuilder.setSpan(new ForegroundColorSpan((int) textContent.color), length - textContent.text.length(), length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // Font size is scaled and truncated. Example: fontSize 12 becomes 12*1.65
                        // = 19.8, cast to 19 pixels.
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) (textContent.fontSize * 1.65f)), length - textContent.text.length(), length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // The base paint is white at 22, but the per-segment spans override colour and
                    // size wherever they cover text.
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(0xffffffff);
                    textPaint.setTextSize(22f);
                    // The text is laid out centred with width 0 and no extra line spacing, and the
                    // finished layout is handed to the layer by name.
                    StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    svgaDrawable.getDynamicItem().setDynamicText(staticLayout, textLayer.layerName);
                }
            }

        }
    }

    /**
     * Stores only when absent, so the first drawable stored for a url stays until it is evicted or
     * cleared.
     */
    private void addCache(String url, SVGADrawable drawable) {
        SVGADrawable svgaImage = getBitmapFromMemCache(url);
        if (svgaImage == null) {
            mMemoryCache.put(url, drawable);
        }
    }

    /**
     * Removing the entry makes the next play of this url parse it again.
     */
    public void clearCache(String url) {
        SVGADrawable svgaImage = getBitmapFromMemCache(url);
        if (svgaImage != null) {
            mMemoryCache.remove(url);
        }
    }

    /**
     * LruCache.get returns null on a miss and marks a hit as most recently used.
     */
    private SVGADrawable getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Uses a new parser per call. The listener receives both a drawable wrapping the video and the
     * video entity itself.
     */
    private void loadSvgaAnimation(Context context, String assetsName, final SVGAUtil.OnSvgaDrawableLoadListener loadListener) {

        SVGAParser parser = new SVGAParser(context);
        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                Ln.i("SVGAUtil loadSvgaAnimation onComplete....");
                // Wrapped with the drawable's default dynamic entity.
                SVGADrawable drawable = new SVGADrawable(videoItem);
                if (null != loadListener) {
                    loadListener.onLoadSuccess(drawable, videoItem);
                }
            }

            @Override
            public void onError() {
                Ln.e("SVGAUtil loadSvgaAnimation onError....");
                if (null != loadListener) {
                    loadListener.onLoadFailed();
                }
            }
        };

        // For a null name nothing is parsed and the listener is never called.
        if (assetsName != null) {
            // Names starting with "http" (which includes "https") are parsed as remote URLs;
            // anything else is handed to the parser as a name.
            if (assetsName.startsWith("http") || assetsName.startsWith("https")) {
                try {
                    parser.parse(new URL(assetsName), parseCompletion);
                } catch (MalformedURLException e) {
                    Ln.e(e);
                }
            } else {
                parser.parse(assetsName, parseCompletion);
            }
        }
    }

    /**
     * onStart follows frame 0 of the animation; onFinish comes when it finishes, just before the
     * view is cleared.
     */
    public interface OnSvgaPerformListener {
        void onStart();

        void onFinish();
    }

    /**
     * Fluent builder whose setters all return this; applyConfig reads the fields directly.
     */
    public static class ConfigBuild {
        public final static String KEY_NOTICE_TEXT = "text";
        public final static String KEY_NOTICE_IMAGE = "head";
        public final static String KEY_NOTICE_BADGE = "badge";

        public final static String KEY_NOTICE_TEXT_0 = "text0";
        public final static String KEY_NOTICE_IMAGE_0 = "image0";
        public final static String KEY_NOTICE_TEXT_1 = "text1";
        public final static String KEY_NOTICE_IMAGE_1 = "image1";

        private String content;//昵称
        private String badge;
        private String avatar;//头像
        /**
         * ARGB opaque white by default, passed unchanged to TextPaint.setColor.
         */
        private int textColor = 0xffffffff;
        /**
         * Passed to TextPaint.setTextSize, which takes pixels.
         */
        private int textSize = 22;
        private boolean fakeBoldText = false;

        private List<SvgaImageLayer> imageLayerList;
        private List<SvgaTextLayer> textLayerList;

        /**
         * Both lists start non-null, so applyConfig only needs to tell empty from non-empty.
         */
        public ConfigBuild() {
            imageLayerList = new ArrayList<>();
            textLayerList = new ArrayList<>();
        }

        public ConfigBuild setContent(String content) {
            this.content = content;
            return this;
        }

        public ConfigBuild setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public ConfigBuild setbadge(String badge) {
            this.badge = badge;
            return this;
        }

        /**
         * The value reaches TextPaint.setColor unchanged.
         */
        public ConfigBuild setTextColor(@IdRes int colorId) {
            this.textColor = colorId;
            return this;
        }

        public ConfigBuild setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public ConfigBuild fakeBoldText(boolean fakeBoldText) {
            this.fakeBoldText = fakeBoldText;
            return this;
        }

        /**
         * Copies the elements, so later edits to the caller's list do not affect this config; a
         * null argument makes addAll throw NullPointerException.
         */
        public ConfigBuild setImageLayerList(List<SvgaImageLayer> imageLayerList) {
            this.imageLayerList.clear();
            this.imageLayerList.addAll(imageLayerList);
            return this;
        }

        /**
         * Same copy rule as the image layers, including the NullPointerException on null.
         */
        public ConfigBuild setTextLayerList(List<SvgaTextLayer> textLayerList) {
            this.textLayerList.clear();
            this.textLayerList.addAll(textLayerList);
            return this;
        }
    }
}
