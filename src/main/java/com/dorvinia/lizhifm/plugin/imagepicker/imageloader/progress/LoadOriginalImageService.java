/*
 * Runnable that blocks on a Glide FutureTarget for a downloaded file and copies it into a cache
 * file keyed by url. It then reports success with the copied file, or failure, through
 * ImageDownLoadCallBack.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader.progress;

import android.util.Log;

import com.bumptech.glide.request.FutureTarget;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.listener.ImageDownLoadCallBack;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;

import java.io.File;

public class LoadOriginalImageService implements Runnable {
    private ImageDownLoadCallBack callBack;
    private final String url;
    private final FutureTarget<File> target;

    public LoadOriginalImageService(String url, FutureTarget<File> target, ImageDownLoadCallBack callBack) {
        this.callBack = callBack;
        this.target = target;
        this.url = url;
    }

    @Override
    public void run() {
        BlockTracer2.enter(77082);
        File file = null;
        try {
            Log.e("LoadOriginalImage", Thread.currentThread().getName());
            callBack.onDownLoadStart();
            // If get succeeds but the copy throws, file still holds the downloaded file, so
            // success is reported with that uncopied file.
            file = target.get();
            if (file != null)
                file = FileUtils.copyToCacheFile(url, file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A null copy result or an exception from get both leave file null, which leads to
            // onDownLoadFailed.
            if (file != null) {
                if (callBack != null)
                    callBack.onDownLoadSuccess(file);
            } else {
                if (callBack != null)
                    callBack.onDownLoadFailed();
            }
            BlockTracer2.exit(77082);
        }
    }
}
