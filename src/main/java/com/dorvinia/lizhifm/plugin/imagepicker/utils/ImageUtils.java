/*
 * Shrinks picked images with the Tiny library, records the results on BaseMedia objects and clears
 * the folder of saved images. A single thumbnail, a batch of thumbnails or a batch of originals is
 * checked against limits from LzImagePickerImpl's FunctionConfig. Media within the limits pass
 * through unchanged. The rest are compressed, and setCompressInfo rewrites their size and
 * dimensions. Batch calls report through a BatchCompressCallBack either when Tiny answers or after
 * a 2500 ms timeout on the shared handler, whichever comes first. Each method brackets its work
 * with BlockTracer2.begin and end on one id, and every return path calls end, so a new early
 * return needs its own end.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.plugin.imagepicker.LzImagePickerImpl;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.core.CompressLimit;
import com.zxy.tiny.core.FileSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    /**
     * Root folder for saved images; clearSaveImage deletes it along with everything inside it.
     */
    public static String IMAGEPICKER_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/183/LizhiFM/imagepicker/";
    /**
     * Created when the class loads, so it posts to the looper of the thread that first touches
     * ImageUtils. Both batch methods share it for their timeouts.
     */
    private static Handler mHandler = new Handler();

    /**
     * Result of saveThumbImage: onSuccess receives the same BaseMedia that was passed in, updated
     * in place.
     */
    public interface CompressCallBack {
        void onSuccess(BaseMedia media);

        void onFailed();
    }

    /**
     * Result of the batch methods: onSuccess always receives the caller's own list, with its
     * entries updated in place.
     */
    public interface BatchCompressCallBack {
        void onSuccess(List<BaseMedia> medias);

        void onFailed();
    }

    /**
     * 清除压缩的图片
     */
    public static void clearSaveImage() {
        BlockTracer2.begin(76834);
        deleteAllFilesOfDir(new File(IMAGEPICKER_FILE));
        BlockTracer2.end(76834);
    }

    /**
     * Deletes depth first. A missing path is ignored, a file is removed, and a directory has each
     * child removed before itself. When listFiles returns null, the directory and its contents
     * stay. The results of delete are not checked.
     */
    public static void deleteAllFilesOfDir(File path) {
        BlockTracer2.begin(76835);
        if (!path.exists()) {
            BlockTracer2.end(76835);
            return;
        }
        if (path.isFile()) {
            path.delete();
            BlockTracer2.end(76835);
            return;
        }
        File[] files = path.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                deleteAllFilesOfDir(files[i]);
            }
            path.delete();
        }
        BlockTracer2.end(76835);
    }

    /**
     * Resizes one image so its longer side fits the thumbnail limit, then reports through
     * callBack. A null media, or an empty or missing originPath, fails at once. An image already
     * within the limit succeeds immediately with only format set and thumbPath untouched.
     */
    public static void saveThumbImage(final BaseMedia baseMedia, final CompressCallBack callBack) {
        BlockTracer2.begin(76836);
        if (baseMedia == null || TextUtils.isEmpty(baseMedia.originPath)) {
            callBack.onFailed();
            BlockTracer2.end(76836);
            return;
        }
        try {
            File file = new File(baseMedia.originPath);
            if (!file.exists()) {
                callBack.onFailed();
                BlockTracer2.end(76836);
                return;
            }
            // Width and height come from the media fields, not from the file itself.
            int maxWidth = baseMedia.width;
            int maxHeight = baseMedia.height;
            final int compressMaxWidth = LzImagePickerImpl.getFunctionConfig().getThumbCompressMaxSideLength();
            float ratio = (float)maxWidth / maxHeight;
            int newWidth = maxWidth;
            int newHeight = maxHeight;
            // The longer side is clamped and the other side scales by the ratio; a square image
            // takes the second branch. Example with a limit of 1000: 4000x2000 has ratio 2.0 and
            // becomes 1000x500, and 2000x4000 has ratio 0.5 and becomes 500x1000.
            if (maxWidth > maxHeight && maxWidth > compressMaxWidth) {
                newWidth = compressMaxWidth;
                newHeight = (int)(newWidth / ratio);
            } else if (maxWidth <= maxHeight && maxHeight > compressMaxWidth) {
                newHeight = compressMaxWidth;
                newWidth = (int)(newHeight * ratio);
            } else {
                // 不需要压缩
                baseMedia.format = FileUtils.getImageFormat(baseMedia.originPath);
                callBack.onSuccess(baseMedia);
                BlockTracer2.end(76836);
                return;
            }
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.width = newWidth;
            options.height = newHeight;
            options.quality = 100;
            // Tiny hands the output file's path to the callback. thumbPath then points to that
            // file, while originPath is kept.
            Tiny.getInstance().source(baseMedia.originPath).asFile().withOptions(options).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    BlockTracer2.begin(77091);
                    // On failure the caller is told through onFailed.
                    if (isSuccess) {
                        baseMedia.thumbPath = outfile;
                        baseMedia.format = FileUtils.getImageFormat(outfile);
                        // Reads the new byte size from media.getPath() and applies the same clamp
                        // to width and height.
                        setCompressInfo(baseMedia, compressMaxWidth);
                        callBack.onSuccess(baseMedia);
                    } else {
                        callBack.onFailed();
                    }
                    BlockTracer2.end(77091);
                }
            });
        } catch (Exception e) {
            Log.e("[ExampleImagePicker]", e.toString());
        }
        BlockTracer2.end(76836);
    }

    /**
     * 压缩原图
     */
    public static void saveBatchOriginalImage(final List<BaseMedia> medias, final BatchCompressCallBack callBack) {
        // Compresses the originals whose width or height is over the origin side limit, or whose
        // size is over the origin file-size limit. Their originPath is replaced with the
        // compressed file. A null or empty list fails at once. If nothing needs compressing, every
        // entry still gets its format and the list is returned at once.
        BlockTracer2.begin(76838);
        if (medias == null || medias.isEmpty()) {
            callBack.onFailed();
            BlockTracer2.end(76838);
            return;
        }
        try {
            final int compressMaxWidth = LzImagePickerImpl.getFunctionConfig()
                    .getOriginCompressMaxSideLength();
            // CompressLimit.maxSideLength is static and shared, so a batch started after this one
            // can change the limit this one uses.
            CompressLimit.maxSideLength = compressMaxWidth;
            final FunctionConfig config = LzImagePickerImpl.getFunctionConfig();
            final List<BaseMedia> batchCompressList = new ArrayList<>();
            for (BaseMedia media : medias) {
                // Format is set for every entry, picked or not, from the uncompressed path.
                if (media.width > config.getOriginCompressMaxSideLength()
                        || media.height > config.getOriginCompressMaxSideLength()
                        || media.size > config.getOriginCompressMaxFileSize()) {
                    batchCompressList.add(media);
                }
                media.format = FileUtils.getImageFormat(media.originPath);
            }
            if (batchCompressList.size() <= 0) {
                callBack.onSuccess(medias);
                BlockTracer2.end(76838);
                return;
            }
            // Paths go to Tiny in list order, so outfile[i] in the callback belongs to
            // batchCompressList.get(i).
            String[] batchCompressStringArr = new String[batchCompressList.size()];
            for (int i = 0; i < batchCompressList.size(); ++i) {
                batchCompressStringArr[i] = batchCompressList.get(i)
                        .getPath();
            }
            // No width or height is set in these options; the side limit used here is the
            // CompressLimit value set above.
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.quality = 100;
            options.config = Bitmap.Config.ARGB_8888;
            // A one-element array lets the Tiny callback and the timeout Runnable share a flag.
            // Whichever runs first sets it and reports, and the other then does nothing.
            final boolean[] response = { false };
            Tiny.getInstance().source(batchCompressStringArr).batchAsFile()
                    .withOptions(options).batchCompress(new FileBatchCallback() {
                        @Override
                        public void callback(boolean isSuccess, String[] outfile) {
                            BlockTracer2.begin(76457);
                            if (!response[0]) {
                                // Clears every pending callback and message on the shared handler,
                                // which cancels this batch's timeout.
                                mHandler.removeCallbacksAndMessages(null);
                                response[0] = true;
                                if (isSuccess) {
                                    for (int i = 0; i < batchCompressList.size(); ++i) {
                                        if (batchCompressList.size() > i) {
                                            BaseMedia media = batchCompressList.get(i);
                                            media.originPath = outfile[i];
                                            setCompressInfo(media, compressMaxWidth);
                                        }
                                    }
                                    callBack.onSuccess(medias);

                                } else {
                                    callBack.onFailed();
                                }
                            }
                            BlockTracer2.end(76457);
                        }
                    });
            // If Tiny has not answered within 2500 ms, the batch is reported as a success with the
            // picked entries left uncompressed, and a later Tiny result is ignored.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    BlockTracer2.begin(76383);
                    if (!response[0]) {
                        response[0] = true;
                        callBack.onSuccess(medias);
                    }
                    BlockTracer2.end(76383);
                }
            }, 2500);
        } catch (Exception e) {
            // Any exception while setting up the batch fails the whole batch.
            callBack.onFailed();
            Log.e("[ExampleImagePicker]", e.toString());
        }
        BlockTracer2.end(76838);
    }

    /**
     * 批量压缩图片
     */
    public static void saveBatchThumbImage(final List<BaseMedia> medias, final BatchCompressCallBack callBack) {
        // Works like saveBatchOriginalImage but checks only the thumbnail side limit, with no size
        // check and no quality set. Results are written to thumbPath instead of originPath.
        BlockTracer2.begin(76837);
        if (medias == null || medias.isEmpty()) {
            callBack.onFailed();
            BlockTracer2.end(76837);
            return;
        }
        try {
            final int compressMaxWidth = LzImagePickerImpl.getFunctionConfig()
                    .getThumbCompressMaxSideLength();
            // CompressLimit.maxSideLength is static and shared with saveBatchOriginalImage, so the
            // last batch started sets the limit.
            CompressLimit.maxSideLength = compressMaxWidth;
            final FunctionConfig config = LzImagePickerImpl.getFunctionConfig();
            final List<BaseMedia> batchCompressList = new ArrayList<>();
            for (BaseMedia media : medias) {
                if (media.width > config.getThumbCompressMaxSideLength()
                        || media.height > config.getThumbCompressMaxSideLength()) {
                    batchCompressList.add(media);
                }
                media.format = FileUtils.getImageFormat(media.originPath);
                // thumbPath defaults to originPath for every entry. Entries that are not
                // compressed, and all entries after a timeout, therefore use the source file as
                // their thumbnail.
                media.thumbPath = media.originPath;
            }
            if (batchCompressList.size() <= 0) {
                callBack.onSuccess(medias);
                BlockTracer2.end(76837);
                return;
            }
            String[] batchCompressStringArr = new String[batchCompressList.size()];
            for (int i = 0; i < batchCompressList.size(); ++i) {
                batchCompressStringArr[i] = batchCompressList.get(i)
                        .getPath();
            }
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            final boolean[] response = { false };
            Tiny.getInstance().source(batchCompressStringArr).batchAsFile()
                    .withOptions(options).batchCompress(new FileBatchCallback() {
                        @Override
                        public void callback(boolean isSuccess, String[] outfile) {
                            BlockTracer2.begin(76746);
                            if (!response[0]) {
                                mHandler.removeCallbacksAndMessages(null);
                                response[0] = true;
                                if (isSuccess) {
                                    for (int i = 0; i < batchCompressList.size(); ++i) {
                                        if (batchCompressList.size() > i) {
                                            BaseMedia media = batchCompressList.get(i);
                                            // Only the picked entries get the compressed path;
                                            // their originPath stays the source file.
                                            media.thumbPath = outfile[i];
                                            setCompressInfo(media, compressMaxWidth);
                                        }
                                    }
                                    callBack.onSuccess(medias);

                                } else {
                                    callBack.onFailed();
                                }
                            }
                            BlockTracer2.end(76746);
                        }
                    });
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    BlockTracer2.begin(76944);
                    if (!response[0]) {
                        response[0] = true;
                        callBack.onSuccess(medias);
                    }
                    BlockTracer2.end(76944);
                }
            }, 2500);
        } catch (Exception e) {
            callBack.onFailed();
            Log.e("[ExampleImagePicker]", e.toString());
        }
        BlockTracer2.end(76837);
    }

    /**
     * Recomputes size from the file at media.getPath(), then clamps width and height to
     * compressMaxWidth by the rule in saveThumbImage, keeping the aspect ratio. An image already
     * within the limit keeps its dimensions but still gets the new size.
     */
    private static void setCompressInfo(BaseMedia media, int compressMaxWidth) {
        BlockTracer2.begin(76839);
        media.size = FileSize.bytesOf(media.getPath());
        int maxWidth = media.width;
        int maxHeight = media.height;
        float ratio = (float)maxWidth / maxHeight;
        int newWidth = maxWidth;
        int newHeight = maxHeight;
        if (maxWidth > maxHeight && maxWidth > compressMaxWidth) {
            newWidth = compressMaxWidth;
            newHeight = (int)(newWidth / ratio);
        } else if (media.width <= media.height && media.height > compressMaxWidth) {
            newHeight = compressMaxWidth;
            newWidth = (int)(newHeight * ratio);
        } else {
            BlockTracer2.end(76839);
            return;
        }
        media.width = newWidth;
        media.height = newHeight;
        BlockTracer2.end(76839);
    }
}
