/*
 * Holds a deprecated copy of the image loader startup in the LegacyBase task form. checkState does
 * what ImageLoaderInitTask.run does: apply the config, init LZImageLoader, build the ImageOptions
 * presets, install a 64 MiB HTTP cache and call ImageCacheInitializer.init. The differences are
 * that options9 is never assigned here and a failure is reported by returning false. Both classes
 * write the same static ImageOptions fields, so whichever runs later sets the final values. The
 * nested task reports itself as disabled unconditionally.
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
import com.dorvinia.squeak.common.base.LegacyBase;
import com.dorvinia.squeak.common.base.manager.image.ImageOptions;

import java.io.File;

/**
 * 图片加载初始化
 */
@Deprecated
public class LegacyImageLoaderInit {

    /**
     * Package-private entry that just forwards to applyLoaderConfig; checkState calls it before
     * LZImageLoader.init.
     */
    static void initLoaderConfig() {
        applyLoaderConfig();
    }

    /**
     * Same config as the newer task: size section 40, 960 by 960 cap, no WebP, and a CDN listener
     * that keeps the IP.
     */
    private static void applyLoaderConfig() {
        ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder()
                .imageSizeSection(40)
                .maxImageHeight(960)
                .maxImageWidth(960)
                .requestWebp(false)
                .validCdnHostListener(new ImageLoaderConfig.ValidCdnHostListener() {

                    // Passes the ip argument back unchanged; host is ignored.
                    @Override
                    public String useValidCdnHost(String host, String ip) {
                        return ip;
                    }

                    @Override
                    public void recheckCdns() {

                    }
                })
                .build();
        // Stored on the shared singleton, so it replaces any config set earlier by the other init
        // path.
        LZImageLoader.getInstance().setAppConfig(imageLoaderConfig);
    }

    /**
     * LegacyBase form of the image loader setup; all of its work happens in checkState.
     */
    public static class LegacyImageLoaderTask extends LegacyBase {

        /**
         * The name reported for this task, which differs from ImageLoaderInitTask.TASK_NAME.
         */
        @Override
        public String toString() {
            return "InitImageLoader";
        }

        /**
         * Returns true on every call, whatever the process state.
         */
        @Override
        public boolean isDisabled() {
            return true;
        }

        /**
         * Does the full setup and returns true when the outer block completes. A failed HTTP cache
         * install alone still gives true, because its exception is caught inside.
         */
        @Override
        public boolean checkState() {
            try {
                initLoaderConfig();
                LZImageLoader.getInstance().init(ApplicationContext.getContext(), FileModel.getInstance().getImagePath());
                //常规模式的options
                ImageOptions.options1 = new ImageLoaderOptions.Builder()
                        .error(R.mipmap.app_default_user_cover)
                        .placeholder(R.mipmap.app_default_user_cover)
                        .circle()
                        .placeholder(R.mipmap.app_default_user_cover)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
                // Same result as options1 and options2: circle crop with the default user cover
                // for placeholder and error, RGB_565.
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
                // Error image only; no placeholder, unlike options5.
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
                // RGB_565 only; options11 is the same.
                ImageOptions.options10 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
                // Top corners rounded by 12dp, converted with dpToPx, after center crop.
                ImageOptions.options7 = new ImageLoaderOptions.Builder()
                        .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(12.0F))
                        .centerCrop()
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
                // GIF decoding, as is options13.
                ImageOptions.options12 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).asGif().build();
                ImageOptions.options11 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).build();
                ImageOptions.options13 = new ImageLoaderOptions.Builder().decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565).asGif().build();
                // Party item background as both placeholder and error image.
                ImageOptions.options14 = new ImageLoaderOptions.Builder()
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .placeholder(R.mipmap.ic_party_item_bg_default)
                        .error(R.mipmap.ic_party_item_bg_default)
                        .build();
                // bg_meet_room as both placeholder and error image.
                ImageOptions.options15 = new ImageLoaderOptions.Builder()
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .placeholder(R.drawable.bg_meet_room)
                        .error(R.drawable.bg_meet_room)
                        .build();
                // Top corners rounded by 16dp with center crop; options8 is identical.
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
                // Circle crop with a circle drawable as placeholder and no error image.
                ImageOptions.options18 = new ImageLoaderOptions.Builder()
                        .placeholder(R.drawable.bg_circle_41bfba)
                        .circle()
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();
                // Placeholder only.
                ImageOptions.options19 = new ImageLoaderOptions.Builder()
                        .placeholder(R.drawable.common_shape_41bfba_radius_16)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();
                // Last preset built here; options9 is left as it was.
                ImageOptions.options8 = new ImageLoaderOptions.Builder()
                        .roundCorner(RoundedCornersTransformation.CornerType.TOP, ViewUtils2.dpToPx(16.0F))
                        .centerCrop()
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();

                // Own catch, so a failed cache install is logged and the method can still go on to
                // return true.
                try {
                    File httpCacheDir = new File(ApplicationContext.getContext().getCacheDir(), "http");
                    // 64 * 1024 * 1024 = 67,108,864 bytes, computed as an int and then widened to
                    // long.
                    long httpCacheSize = 64 * 1024 * 1024;  // 64M
                    // Installs the platform HTTP response cache in the "http" folder of the app
                    // cache directory.
                    HttpResponseCache.install(httpCacheDir, httpCacheSize);
                } catch (Exception e) {
                    Ln.e(e);
                }

                // Runs only if every step above it did not throw.
                ImageCacheInitializer.init();

            } catch (Exception e) {
                Ln.e(e);
                // Any failure in the outer block is logged and gives false.
                return false;
            }
            return true;
        }
    }

}
