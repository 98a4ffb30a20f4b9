// Small working replacement for the image compressor Tiny (com.zxy.android:tiny, not served), written from its
// caller ImageUtils: Tiny's entry (getInstance(); source(path).asFile() one file,
// source(paths).batchAsFile() a batch; withOptions(options) sets the options, compress(callback) and
// batchCompress(callback) compress off the main thread and answer on it). FileCompressOptions holds the options:
// the bitmap config, the target width and height, the JPEG quality.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.core.CompressLimit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {

    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public int width;
        public int height;
        public int quality = 76;
    }

    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileSource source(String path) {
        return new FileSource(path);
    }

    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    public static class FileSource {
        private final String path;

        FileSource(String path) {
            this.path = path;
        }

        public FileJob asFile() {
            return new FileJob(path);
        }
    }

    public static class BatchSource {
        private final String[] paths;

        BatchSource(String[] paths) {
            this.paths = paths;
        }

        public BatchJob batchAsFile() {
            return new BatchJob(paths);
        }
    }

    public static class FileJob {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileJob(String path) {
            this.path = path;
        }

        public FileJob withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final String out = Tiny.compress(path, options, 0);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(out != null, out);
                        }
                    });
                }
            });
        }
    }

    public static class BatchJob {
        private final String[] paths;
        private FileCompressOptions options = new FileCompressOptions();

        BatchJob(String[] paths) {
            this.paths = paths;
        }

        public BatchJob withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final String[] outs = new String[paths.length];
                    boolean success = true;
                    for (int i = 0; i < paths.length; i++) {
                        outs[i] = compress(paths[i], options, i);
                        success &= outs[i] != null;
                    }
                    final boolean result = success;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(result, outs);
                        }
                    });
                }
            });
        }
    }

    /** Scales the image down to the options' size (or to CompressLimit.maxSideLength on its longest side) and writes it as a JPEG. */
    static String compress(String path, FileCompressOptions options, int index) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            if (width <= 0 || height <= 0) {
                return null;
            }
            int targetWidth = options.width;
            int targetHeight = options.height;
            if (targetWidth <= 0 || targetHeight <= 0) {
                float ratio = Math.min(1f, (float) CompressLimit.maxSideLength / Math.max(width, height));
                targetWidth = Math.max(1, Math.round(width * ratio));
                targetHeight = Math.max(1, Math.round(height * ratio));
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inPreferredConfig = options.config;
            decode.inSampleSize = 1;
            while (width / (decode.inSampleSize * 2) >= targetWidth && height / (decode.inSampleSize * 2) >= targetHeight) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
