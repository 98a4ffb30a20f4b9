package com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.factory.BitmapDecoderFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the image of a {@link BitmapDecoderFactory} off the main thread, sampled down so that it is no larger
 * than the view needs, and hands the bitmap back on the main thread. A newer load replaces an older one.
 */
public class BlockImageLoader {

    public interface OnImageLoadListener {

        void onBlockImageLoadFinished();

        void onLoadFail(Exception e);

        void onLoadImageSize(int imageWidth, int imageHeight);
    }

    interface OnBitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnImageLoadListener onImageLoadListener;
    private int loadVersion;

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        onImageLoadListener = listener;
    }

    public OnImageLoadListener getOnImageLoadListener() {
        return onImageLoadListener;
    }

    public void cancel() {
        loadVersion++;
    }

    void load(final BitmapDecoderFactory factory, final int maxWidth, final int maxHeight,
              final OnBitmapReadyListener readyListener) {
        final int version = ++loadVersion;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BitmapRegionDecoder decoder = null;
                try {
                    decoder = factory.made();
                    final int width = decoder.getWidth();
                    final int height = decoder.getHeight();
                    post(version, new Runnable() {
                        @Override
                        public void run() {
                            if (onImageLoadListener != null) {
                                onImageLoadListener.onLoadImageSize(width, height);
                            }
                        }
                    });
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    while (maxWidth > 0 && maxHeight > 0
                            && (width / (options.inSampleSize * 2) >= maxWidth || height / (options.inSampleSize * 2) >= maxHeight)) {
                        options.inSampleSize *= 2;
                    }
                    final Bitmap bitmap = decoder.decodeRegion(new Rect(0, 0, width, height), options);
                    post(version, new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                if (onImageLoadListener != null) {
                                    onImageLoadListener.onLoadFail(new IllegalStateException("image could not be decoded"));
                                }
                                return;
                            }
                            readyListener.onBitmapReady(bitmap);
                            if (onImageLoadListener != null) {
                                onImageLoadListener.onBlockImageLoadFinished();
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(version, new Runnable() {
                        @Override
                        public void run() {
                            if (onImageLoadListener != null) {
                                onImageLoadListener.onLoadFail(e);
                            }
                        }
                    });
                } finally {
                    if (decoder != null) {
                        decoder.recycle();
                    }
                }
            }
        });
    }

    private void post(final int version, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (version == loadVersion) {
                    runnable.run();
                }
            }
        });
    }
}
