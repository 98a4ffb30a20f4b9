/*
 * Downloads the image at url through Glide's download-only request, blocking the calling thread
 * until the file is ready or the load fails. run then optionally copies the downloaded file into
 * the photo store and returns a bean holding the url and file. On any exception it returns null
 * instead of a bean.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.ImageDownloadBean;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ApplicationUtil;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;

public class ImageDownloader {

    private String url;
    private Context context;

    /**
     * Defaults to true, so the two-argument constructor always copies the downloaded file to the
     * photo store.
     */
    private boolean isSaveToPhoto = true;

    public ImageDownloader(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    public ImageDownloader(Context context, String url, boolean isSaveToPhoto) {
        this.url = url;
        this.context = context;
        this.isSaveToPhoto = isSaveToPhoto;
    }

    public ImageDownloadBean run() {
        BlockTracer2.enter(77043);
        ImageDownloadBean bean = new ImageDownloadBean();
        bean.url = url;

        try {
            Ln.d("ImageDownloader start");
            // Integer.MIN_VALUE requests the original image size
            File file = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

            // The copy needs both a file and the flag. With the flag off, bean.file is still set
            // to the downloaded file.
            if (file != null && isSaveToPhoto) {
                Ln.d("ImageDownloader copyToPhotoFile");
                FileUtils.copyToPhotoFile(ApplicationUtil.getContext(), file);
            } else {
                Ln.d("ImageDownloader file == null");
            }

            bean.file = file;

        } catch (Exception e) {
            Ln.d("ImageDownloader Exception =%s", e.getMessage());
            e.printStackTrace();
            // The tracer is closed on this early return too, so every enter call has a matching exit.
            BlockTracer2.exit(77043);
            // Callers get null on failure, not a bean with a null file.
            return null;
        }
        BlockTracer2.exit(77043);
        return bean;
    }

}
