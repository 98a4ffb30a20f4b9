/*
 * Sets up image loading at startup: it applies the loader config, initialises the shared
 * LZImageLoader with the image directory from FileModel, fills the static ImageOptions presets,
 * installs an HTTP response cache and finally runs ImageCacheInitializer. run drives this in a
 * fixed order, and the config is stored on the singleton before init is called. An exception
 * anywhere in the outer block is logged and skips every later step, so presets after the failing
 * one keep their earlier values. A failure while installing the HTTP cache has its own catch, so
 * ImageCacheInitializer.init still runs.
 */
package com.dorvinia.squeak.app.startup.task;

import android.net.http.HttpResponseCache;

import com.dorvinia.lizhifm.library.ImageLoaderConfig;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.glide.transformation.RoundedCornersTransformation;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.base.url.cache.ImageCacheInitializer;
import com.dorvinia.squeak.common.base.manager.image.ImageOptions;

import java.io.File;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

public class ImageLoaderInitTask extends Task {

    /**
     * Passed to the Task superclass as this task's name; it differs from the "InitImageLoader"
     * name used by the legacy task.
     */
    public static final String TASK_NAME = "InitImageLoaderTask";

    public ImageLoaderInitTask() {
        super(TASK_NAME);
    }

    @Override
    public int processModel() {
        return 1;
    }

    /**
     * Builds the loader config with a size section of 40, a 960 by 960 cap on decoded size and
     * WebP requests turned off, then stores it on the singleton.
     */
    private static void configureImageLoader() {
        ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder()
                .imageSizeSection(40)
                .maxImageHeight(960)
                .maxImageWidth(960)
                .requestWebp(false)
                .validCdnHostListener(new ImageLoaderConfig.ValidCdnHostListener() {

                    // Returns the ip argument unchanged and ignores host, so the loader always
                    // uses the IP it proposes.
                    @Override
                    public String useValidCdnHost(String host, String ip) {
                        return ip;
                    }

                    @Override
                    public void recheckCdns() {

                    }
                })
                .build();
        // Called from run before LZImageLoader.init, so the app config is in place when the loader
        // is initialised.
        LZImageLoader.getInstance().setAppConfig(imageLoaderConfig);
    }

    @Override
    public void run() {
        // Covers init and every preset; a throw here is logged and also skips the HTTP cache and
        // ImageCacheInitializer.
        try {
            configureImageLoader();
            // Initialises the loader with the application context and FileModel's image path.
            LZImageLoader.getInstance().init(ApplicationContext.getContext(), FileModel.getInstance().getImagePath());
            //常规模式的options
            ImageOptions.options1 = new ImageLoaderOptions.Builder()
                    .error(R.mipmap.app_default_user_cover)
                    .placeholder(R.mipmap.app_default_user_cover)
                    .circle()
                    .placeholder(R.mipmap.app_default_user_cover)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // Gives the same result as options1 and options2: circle crop, the default user cover
            // as both placeholder and error image, RGB_565. Setting the placeholder twice with the
            // same resource leaves it unchanged.
            ImageOptions.options3 = new ImageLoaderOptions.Builder()
                    .error(R.mipmap.app_default_user_cover)
                    .placeholder(R.mipmap.app_default_user_cover)
                    .placeholder(R.mipmap.app_default_user_cover)
                    .circle()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // Same chain as options1.
            ImageOptions.options2 = new ImageLoaderOptions.Builder()
                    .error(R.mipmap.app_default_user_cover)
                    .placeholder(R.mipmap.app_default_user_cover)
                    .circle()
                    .placeholder(R.mipmap.app_default_user_cover)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            //对话模式的options
            ImageOptions.options5 = new ImageLoaderOptions.Builder()
                    .error(R.drawable.message_chat_image_loading_error)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .placeholder(R.drawable.message_chat_image_loading_default)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // Sets only an error image, unlike options5, so nothing shows while the chat image
            // loads.
            ImageOptions.options6 = new ImageLoaderOptions.Builder()
                    .error(R.drawable.message_chat_image_loading_error)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // Same settings as options1.
            ImageOptions.options4 = new ImageLoaderOptions.Builder()
                    .error(R.mipmap.app_default_user_cover)
                    .placeholder(R.mipmap.app_default_user_cover)
                    .circle()
                    .placeholder(R.mipmap.app_default_user_cover)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // Only sets RGB_565, with no placeholder, error image or transform; options11 below is
            // identical.
            ImageOptions.options10 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // Rounds only the top corners by 12dp, turned into pixels by dpToPx, and center-crops
            // first.
            ImageOptions.options7 = new ImageLoaderOptions.Builder()
                    .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(12.0F))
                    .centerCrop()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            // GIF decoding; options13 has the same settings.
            ImageOptions.options12 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).asGif().build();
            ImageOptions.options11 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
            ImageOptions.options13 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).asGif().build();
            // Uses the party item background as both placeholder and error image.
            ImageOptions.options14 = new ImageLoaderOptions.Builder()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .placeholder(R.mipmap.ic_party_item_bg_default)
                    .error(R.mipmap.ic_party_item_bg_default)
                    .build();
            // Uses bg_meet_room as both placeholder and error image.
            ImageOptions.options15 = new ImageLoaderOptions.Builder()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .placeholder(R.drawable.bg_meet_room)
                    .error(R.drawable.bg_meet_room)
                    .build();
            // Top corners rounded by 16dp with center crop; options8 is built the same way.
            ImageOptions.options16 = new ImageLoaderOptions.Builder()
                    .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(16.0F))
                    .centerCrop()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .build();
            // Top corners rounded by 8dp with center crop.
            ImageOptions.options17 = new ImageLoaderOptions.Builder()
                    .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(8.0F))
                    .centerCrop()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .build();
            // Circle crop with a circle drawable as placeholder; no error image is set.
            ImageOptions.options18 = new ImageLoaderOptions.Builder()
                    .placeholder(R.drawable.bg_circle_41bfba)
                    .circle()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .build();
            // Placeholder only, with no transform and no error image.
            ImageOptions.options19 = new ImageLoaderOptions.Builder()
                    .placeholder(R.drawable.common_shape_41bfba_radius_16)
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .build();
            ImageOptions.options8 = new ImageLoaderOptions.Builder()
                    .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(16.0F))
                    .centerCrop()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .build();
            // Top corners rounded by 6dp with center crop; the legacy task does not set this
            // field.
            ImageOptions.options9 = new ImageLoaderOptions.Builder()
                    .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(6.0F))
                    .centerCrop()
                    .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                    .build();

            // Separate catch, so a failed cache install is logged and ImageCacheInitializer.init
            // still runs.
            try {
                File httpCacheDir = new File(ApplicationContext.getContext().getCacheDir(), "http");
                // 64 * 1024 * 1024 = 67,108,864 bytes. The product is computed as an int, which it
                // fits, and is then widened to long.
                long httpCacheSize = 64 * 1024 * 1024;  // 64M
                // Installs the platform HttpResponseCache in the app cache directory under "http",
                // capped at the size above.
                HttpResponseCache.install(httpCacheDir, httpCacheSize);
            } catch (Exception e) {
                Ln.e(e);
            }

            // Runs last, after the loader, the presets and the HTTP cache are set up.
            ImageCacheInitializer.init();
        } catch (Exception e) {
            // The error is only logged, so run returns normally whether or not setup finished.
            Ln.e(e);
        }
    }
}
