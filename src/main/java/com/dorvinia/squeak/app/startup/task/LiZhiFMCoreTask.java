/*
 * Groups two startup tasks: InitHttps sets the process-wide default SSL socket factory, and
 * InitImageLoader configures and starts the image loader, fills the shared ImageOptionsModel
 * presets, installs an HTTP response cache and starts the pair guide. The outer class is not
 * itself a Task; its private helper builds the loader config that InitImageLoader applies before
 * calling init. Each task returns false from run when its main steps throw.
 */
package com.dorvinia.squeak.app.startup.task;

import android.net.http.HttpResponseCache;

import com.dorvinia.lizhifm.library.ImageLoaderConfig;
import com.dorvinia.lizhifm.library.ImageLoaderOptions;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;

import java.io.File;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class LiZhiFMCoreTask {

    /**
     * Builds the loader config: images capped at 960 by 960, no WebP requests, and a CDN listener
     * that returns each source URL unchanged and does nothing on recheck.
     */
    private static void dispatchAppConfigToImageLoader() {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .imageSizeSection(40) // 图片尺寸以40为分界点
                .maxImageHeight(960)
                .maxImageWidth(960)
                .requestWebp(false)
                .validCdnHostListener(new ImageLoaderConfig.ValidCdnHostListener() {
                    @Override
                    public String useValidCdnHost(String sourceURL, String cdnBaseHost) {
                        return sourceURL;
                    }

                    @Override
                    public void recheckCdns() {
                    }
                })
                .build();

        LZImageLoader.getInstance().setAppConfig(config);
    }


    public static class InitHttps extends Task {

        @Override
        public boolean run() {
            boolean result = false;
            try {
                // Uses the platform default factory for all later HttpsURLConnection instances;
                // result stays false only if this throws.
                HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
                result = true;
            } catch (Exception e) {
                Ln.e(e);
            }
            return result;
        }

        @Override
        public boolean isPetty() {
            return true;
        }

        @Override
        public String toString() {
            return "InitHttps";
        }
    }

    /**
     * Returns true only when every step in the outer try finishes, run in the order config, init,
     * presets, cache, pair guide.
     */
    public static class InitImageLoader extends Task {

        @Override
        public boolean run() {
            boolean result = false;
            try {
                // The config is applied before init so the loader starts with these limits.
                dispatchAppConfigToImageLoader();
                LZImageLoader.getInstance().init(ApplicationContext.getContext(), FileModel.getInstance().getImagePath());
                // The option presets are static fields read elsewhere; they stay unset until these
                // lines run, and an exception earlier in the try leaves them unset.
                ImageOptionsModel.SUserConverOptions = new ImageLoaderOptions.Builder()
                        .error(R.mipmap.app_default_user_cover) // 设置错误图片
                        .placeholder(R.mipmap.app_default_user_cover) // 设置 加载中图片
                        .circle() // 裁剪为圆形
                        .placeholder(R.mipmap.app_default_user_cover)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();
                ImageOptionsModel.myUserConverOptions = new ImageLoaderOptions.Builder()
                        .error(R.mipmap.app_default_user_cover) // 设置错误图片
                        .placeholder(R.mipmap.app_default_user_cover) // 设置加载中图片
                        .placeholder(R.mipmap.app_default_user_cover)
                        .circle() // 裁剪为圆形
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();
                /**
                 * 个人圆形头像的默认加载图
                 */
                ImageOptionsModel.mCircleImageOptions = new ImageLoaderOptions.Builder()
                        .error(R.mipmap.app_default_user_cover) // 设置错误图片
                        .placeholder(R.mipmap.app_default_user_cover) // 设置加载中图片
                        .circle() // 裁剪为圆形
                        .placeholder(R.mipmap.app_default_user_cover)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();
                // Unlike the other four presets, EnlargeImage has no circle crop, only the error
                // and placeholder images decoded as RGB_565.
                ImageOptionsModel.EnlargeImage = new ImageLoaderOptions.Builder().error(R.mipmap.app_default_user_cover)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .placeholder(R.mipmap.app_default_user_cover)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();
                ImageOptionsModel.PartyInfoOptions = new ImageLoaderOptions.Builder()
                        .error(R.mipmap.app_default_user_cover) // 设置错误图片
                        .placeholder(R.mipmap.app_default_user_cover) // 设置 加载中图片
                        .circle() // 裁剪为圆形
                        .placeholder(R.mipmap.app_default_user_cover)
                        .decodeFormat(ImageLoaderOptions.DecodeFormat.RGB_565)
                        .build();

                // The cache install has its own try so a failure there is logged without skipping
                // initPairGuide or the true result.
                try {
                    File httpCacheDir = new File(ApplicationContext.getContext().getCacheDir(), "http");
                    // 64 * 1024 * 1024 = 67,108,864 bytes.
                    long httpCacheSize = 64 * 1024 * 1024; // 64 MiB
                    // 开启http响应缓存
                    HttpResponseCache.install(httpCacheDir, httpCacheSize);
                } catch (Exception e) {
                    Ln.e(e);
                }
                // If initPairGuide throws, run returns false even though the loader and cache are
                // already set up.
                ModuleServiceUtil.PairService.module.initPairGuide();
                result = true;
            } catch (Exception e) {
                Ln.e(e);
            }
            return result;
        }

        @Override
        public boolean isPetty() {
            return true;
        }

        @Override
        public String toString() {
            return "InitImageLoader";
        }
    }
}
