/*
 * Implements the loader on Glide as a lazily created singleton, turning each call into one Glide
 * request chain, mostly center-cropped and using a single drawable as both placeholder and error
 * image. Two ViewTarget subclasses forward start, success and failure to listener objects, and
 * they keep the Glide request in the view's keyed tag. onDownLoad runs an ImageDownloader on the
 * io scheduler. onLoadOriginal blocks on a Glide FutureTarget, copies the result through
 * startDownLoad, and stores its Disposable in targets under the adapter position so that clearLoad
 * can cancel it. Both download paths deliver their results on the Android main thread.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.PhotoPreviewAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.progress.InputStreamReadCallback;
import com.dorvinia.lizhifm.plugin.imagepicker.listener.ImageDownLoadCallBack;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.ImageDownloadBean;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ImageUtils;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.LargeImageView;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.factory.FileBitmapDecoderFactory;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import com.dorvinia.squeak.common.base.utils.GlideCircleTransform;

public class GlideImageLoader extends AImageLoader {

    /**
     * Maps an adapter position to the Disposable of its onLoadOriginal subscription. put replaces
     * an earlier entry for the same position without disposing it. clearLoad only disposes entries
     * and never removes them.
     */
    private SparseArray<Disposable> targets = new SparseArray<>();

    /**
     * volatile is required for double-checked locking, so a thread reading a non-null value never
     * sees a partly constructed loader.
     */
    private static volatile GlideImageLoader imageLoader;

    private GlideImageLoader() {
    }


    public static GlideImageLoader getInstance() {
        BlockTracer2.begin(76681);
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from both constructing one.
        if (imageLoader == null) {
            synchronized (GlideImageLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new GlideImageLoader();
                }
            }
        }
        GlideImageLoader local = imageLoader;
        BlockTracer2.end(76681);
        return local;
    }

    //清除磁盘缓存
    public void GuideClearDiskCache(final Context mContext) {
        BlockTracer2.begin(76682);
        // Glide's clearDiskCache must run off the main thread, so it gets a bare new thread. This
        // method returns before the clear finishes, and nothing reports when it ends.
        new Thread(new Runnable() {
            public void run() {
                BlockTracer2.begin(76671);
                //這個方法一定要在子線程中執行
                Glide.get(mContext).clearDiskCache();
                BlockTracer2.end(76671);
            }
        }).start();
        BlockTracer2.end(76682);
    }

    ///清理內存緩存
    public void GuideClearMemory(Context context) {
        BlockTracer2.begin(76683);
        // Glide requires clearMemory to be called on the main thread, so callers must call this
        // method from there.
        Glide.get(context).clearMemory();
        BlockTracer2.end(76683);
    }

    /**
     * Static target that passes Drawable results to a LoadingImageListener and never sets anything
     * on the view itself, so only the listener decides what is shown.
     */
    public static class MySimpleTarget extends ViewTarget {
        private View view;
        private LoadingImageListener imageListener;

        public MySimpleTarget(View view, LoadingImageListener imageListener) {
            super(view);
            this.view = view;
            this.imageListener = imageListener;
        }

        /**
         * Glide calls this raw-typed override. The cast means it only fits requests whose resource
         * is a Drawable; a File result would throw ClassCastException.
         */
        @Override
        public void onResourceReady(Object resource, Transition transition) {
            BlockTracer2.begin(76487);
            onResourceReady((Drawable) resource, transition);
            BlockTracer2.end(76487);
        }

        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            BlockTracer2.begin(76483);
            if (imageListener != null) {
                imageListener.onLoadSuccess(resource);
            }
            BlockTracer2.end(76483);
        }

        /**
         * 加载失败调用
         */
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            BlockTracer2.begin(76482);
            super.onLoadFailed(errorDrawable);
            imageListener.onLoadFailure(errorDrawable);
            BlockTracer2.end(76482);
        }

        /**
         * 开始加载的时响应
         */
        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            BlockTracer2.begin(76484);
            super.onLoadStarted(placeholder);
            imageListener.onLoadStart(placeholder);
            BlockTracer2.end(76484);
        }

        @Override
        public void setRequest(Request request) {
            BlockTracer2.begin(76485);
            // The request is stored under adapter_item_tag_key instead of ViewTarget's default
            // tag, which leaves the view's plain setTag free. Because getRequest reads the same
            // key back, Glide finds the earlier request when the same view is reused and clears it
            // before starting the new one.
            view.setTag(R.id.adapter_item_tag_key, request);
            BlockTracer2.end(76485);
        }

        @Override
        public Request getRequest() {
           BlockTracer2.begin(76486);
           Request request = (Request) view.getTag(R.id.adapter_item_tag_key);
           BlockTracer2.end(76486);
           return request;
        }
    }

    /**
     * Inner target for downloadOnly requests that hands the resulting File to a
     * LoadingImageFileListener. Every callback here checks the listener for null first.
     */
    public class MySimpleFileTarget extends ViewTarget {
        private View view;
        private LoadingImageFileListener imageListener;

        public MySimpleFileTarget(View view, LoadingImageFileListener imageListener) {
            super(view);
            this.imageListener = imageListener;
            this.view = view;
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            BlockTracer2.begin(76479);
            // The cast requires requests made with a File download, as downloadOnly is used in
            // loadLargeImage and loadOriginalImage.
            onResourceReady((File) resource, transition);
            BlockTracer2.end(76479);
        }

        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            BlockTracer2.begin(76476);
            if (imageListener != null) {
                imageListener.onLoadSuccess(resource);
            }
            BlockTracer2.end(76476);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            BlockTracer2.begin(76474);
            super.onLoadFailed(errorDrawable);
            if (imageListener != null) {
                imageListener.onLoadFailure(errorDrawable);
            }
            BlockTracer2.end(76474);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            BlockTracer2.begin(76475);
            super.onLoadStarted(placeholder);
            if (imageListener != null) {
                imageListener.onLoadStart(placeholder);
            }
            BlockTracer2.end(76475);
        }

        @Override
        public void setRequest(Request request) {
            BlockTracer2.begin(76477);
            view.setTag(R.id.adapter_item_tag_key, request);
            BlockTracer2.end(76477);
        }

        @Override
        public Request getRequest() {
           BlockTracer2.begin(76478);
           Request request = (Request) view.getTag(R.id.adapter_item_tag_key);
           BlockTracer2.end(76478);
           return request;
        }
    }

    @Override
    public void loadCircleImage(Context context, String path, ImageView imageView) {
        BlockTracer2.begin(76687);
        // Applies the circle transformation from the shared base utils package to the loaded path.
        Glide.with(context).load(path).centerCrop().transform(new GlideCircleTransform(context)).into(imageView);
        BlockTracer2.end(76687);
    }

    @Override
    public void loadRoundImage(Context context, String path, ImageView imageView, int corner) {
        // corner is in dp: GlideRoundTransform multiplies it by the system density, so corner 8 on
        // a density-3 screen gives a 24 px radius.
        BlockTracer2.begin(76688);
        Glide.with(context).load(path).centerCrop().transform(new GlideRoundTransform(context, corner)).into(imageView);
        BlockTracer2.end(76688);
    }

    @Override
    public void loadImage(Context context, String uri, ImageView imageView) {
        BlockTracer2.begin(76684);
        // Unlike the resource, File and Uri overloads, this sets no placeholder or error drawable.
        Glide.with(context).load(uri).centerCrop().into(imageView);
        BlockTracer2.end(76684);
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView, int w, int h) {
        BlockTracer2.begin(76685);
        // override fixes the decode size to w by h instead of the view's measured size.
        Glide.with(context).load(path).override(w, h).centerCrop().into(imageView);
        BlockTracer2.end(76685);
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView, Priority priority) {
        BlockTracer2.begin(76686);
        // The priority only orders this request against other pending Glide requests; it cancels
        // nothing.
        Glide.with(context).load(path).priority(priority).centerCrop().into(imageView);
        BlockTracer2.end(76686);
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView, LoadingImageListener imageListener) {
        BlockTracer2.begin(76689);
        MySimpleTarget target = new MySimpleTarget(imageView, imageListener);
        // DiskCacheStrategy.DATA caches the fetched source bytes rather than the decoded, cropped
        // result, so later loads of the same path at other sizes can reuse the download.
        Glide.with(context).load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .into(target);
        BlockTracer2.end(76689);
    }


    /**
     * Any View works because results only reach the listener. When a thumbnail request is added,
     * Glide hands the thumbnail to the same target if it finishes first and then the full image,
     * so onLoadSuccess can run twice. A thumbnail that finishes after the full image is not
     * delivered.
     */
    public void loadThumbnailTransitionImage(Context context, String thumbPath, String path, View imageView, LoadingImageListener imageListener) {
        BlockTracer2.begin(76691);
        MySimpleTarget target = new MySimpleTarget(imageView, imageListener);
        RequestBuilder<Drawable> fullRequest = Glide.with(context).load(path);
        // A null or empty thumbPath means only the full request runs.
        if (!TextUtils.isNullOrEmpty(thumbPath)) {

            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(thumbPath);
            fullRequest.thumbnail(thumbnailRequest);
        }
        fullRequest.placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).diskCacheStrategy(DiskCacheStrategy.DATA).into(target);
        BlockTracer2.end(76691);
    }

    public void loadImage(Context context, String path, LargeImageView imageView, LoadingImageListener imageListener) {
        BlockTracer2.begin(76690);
        // The image is not set on the LargeImageView here; what the listener does with the
        // Drawable decides what appears.
        MySimpleTarget target = new MySimpleTarget(imageView, imageListener);
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(path);
        Glide.with(context).load(path).thumbnail(thumbnailRequest).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(target);
        BlockTracer2.end(76690);
    }


    public void loadLargeImage(Context context, String path, LargeImageView imageView, LoadingImageFileListener imageListener) {
        BlockTracer2.begin(76692);
        MySimpleFileTarget target = new MySimpleFileTarget(imageView, imageListener);
        try {
            // downloadOnly fetches the source into Glide's disk cache and yields a File without
            // decoding it. Exceptions thrown while the request is being started are printed and
            // dropped, and the listener is not told.
            Glide.with(context).load(path).downloadOnly(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.end(76692);
    }

    @Override
    public void loadImage(Context context, int path, ImageView imageView) {
        BlockTracer2.begin(76693);
        // The int goes to Glide's load(Integer) and is read as a resource id.
        Glide.with(context).load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).centerCrop().into(imageView);
        BlockTracer2.end(76693);
    }

    @Override
    public void loadImage(Context context, File path, ImageView imageView) {
        BlockTracer2.begin(76694);
        Glide.with(context).load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).centerCrop().into(imageView);
        BlockTracer2.end(76694);
    }

    @Override
    public void loadImage(Context context, Uri path, ImageView imageView) {
        BlockTracer2.begin(76695);
        Glide.with(context).load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).centerCrop().into(imageView);
        BlockTracer2.end(76695);
    }

    @Override
    public void loadGif(Context context, String path, ImageView imageView) {
        BlockTracer2.begin(76696);
        // asGif must come before load so the request decodes to a GifDrawable; a source that is
        // not a GIF fails and shows ERROR_IMAGE.
        Glide.with(context).asGif().load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        BlockTracer2.end(76696);
    }

    @Override
    public void loadGif(Context context, int path, ImageView imageView) {
        BlockTracer2.begin(76697);
        Glide.with(context).asGif().load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        BlockTracer2.end(76697);
    }

    @Override
    public void loadGif(Context context, File path, ImageView imageView) {
        BlockTracer2.begin(76698);
        Glide.with(context).asGif().load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop().into(imageView);
        BlockTracer2.end(76698);
    }

    @Override
    public void loadGif(Context context, Uri path, ImageView imageView) {
        BlockTracer2.begin(76699);
        Glide.with(context).asGif().load(path).placeholder(PLACEHOLDER_IMAGE).error(ERROR_IMAGE).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
        BlockTracer2.end(76699);
    }

    private static final int ERROR_IMAGE = R.drawable.image_placeholder;
    /**
     * One drawable serves as both placeholder and error image, so a failed load looks the same as
     * one still in progress.
     */
    private static final int PLACEHOLDER_IMAGE = ERROR_IMAGE;
    /**
     * Evaluated once, when the class is initialised, from the external storage root.
     */
    public static final String LOCAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Downloads url through an ImageDownloader, with isGif passed along, and reports the result to
     * loadCallBack. A null or empty url or a null callback is only logged, and no callback runs.
     */
    public void onDownLoad(final Context context, final String url, final ImageDownLoadCallBack loadCallBack, final boolean isGif) {
        BlockTracer2.begin(76702);
        if (TextUtils.isNullOrEmpty(url) || loadCallBack == null) {
            Ln.e("url=%s  loadCallBack =%s", url, loadCallBack);
            BlockTracer2.end(76702);
            return;
        }
        // When checkSDCard returns false the method returns without calling any callback,
        // including onDownLoadFailed.
        if (FileUtils.checkSDCard()) {
            // Start runs on subscribe; the download runs on a background scheduler and the result
            // is delivered back on another. No error consumer is passed to subscribe, so an exception in
            // run() is not routed to onDownLoadFailed.
            Observable.just(new ImageDownloader(context, url, isGif))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            BlockTracer2.begin(76852);
                            // onSubscribe signals travel down the chain synchronously, so
                            // onDownLoadStart runs on the caller's thread before the download
                            // begins.
                            loadCallBack.onDownLoadStart();
                            BlockTracer2.end(76852);
                        }
                    })
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new Function<ImageDownloader, ImageDownloadBean>() {
                        @Override
                        public ImageDownloadBean apply(ImageDownloader imageDownloader) throws Exception {
                            BlockTracer2.begin(76846);
                            // Observable.just has already built the ImageDownloader on the
                            // caller's thread. Only run() executes here, on an io scheduler
                            // thread.
                            ImageDownloadBean imageDownloadBean = imageDownloader.run();
                            BlockTracer2.end(76846);
                            return imageDownloadBean;
                        }
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ImageDownloadBean>() {
                        @Override
                        public void accept(ImageDownloadBean downloadBean) throws Exception {
                            BlockTracer2.begin(76624);
                            // A bean whose file is null counts as a failure. The Disposable
                            // returned by subscribe is not stored, so clearLoad cannot cancel this
                            // download.
                            if (downloadBean.file != null) {
                                loadCallBack.onDownLoadSuccess(downloadBean.file);
                            } else {
                                loadCallBack.onDownLoadFailed();
                            }
                            BlockTracer2.end(76624);
                        }
                    });
        }
        BlockTracer2.end(76702);
    }

    /**
     * Downloads the image at url to a File and reports through loadCallBack, which may be null.
     * position keys the subscription in targets for clearLoad. A null or empty url, or a false
     * checkSDCard, returns with no callback at all.
     */
    public void onLoadOriginal(final Activity activity, final String url, final int position, final ImageDownLoadCallBack loadCallBack, final InputStreamReadCallback callback) {
        BlockTracer2.begin(76703);
        if (TextUtils.isNullOrEmpty(url)) {
            BlockTracer2.end(76703);
            return;
        }
        if (FileUtils.checkSDCard()) {
            Observable<File> emitter = Observable.create(new ObservableOnSubscribe<File>() {
                public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
                    BlockTracer2.begin(76893);
                    // With a null activity nothing is emitted: no onNext, onError or onComplete.
                    // The caller then gets onDownLoadStart and nothing more.
                    if (activity != null) {
                        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the source is
                        // fetched at its original size. GlideUrl routes the string through Glide's
                        // URL model loader.
                        final FutureTarget<File> target = Glide.with(activity).load(new GlideUrl(url)).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                BlockTracer2.begin(76426);
                                // Disposing the subscription, as clearLoad does, cancels the Glide
                                // request. The blocked get in startDownLoad then throws, which
                                // startDownLoad turns into a null file.
                                target.cancel(true);
                                BlockTracer2.end(76426);
                            }
                        });
                        File file = startDownLoad(url, target);
                        // After disposal the emitter must stay silent. In RxJava 2, an onError
                        // sent to a disposed emitter goes to the global error handler, which
                        // crashes by default.
                        if (!emitter.isDisposed()) {
                            if (file != null) {
                                emitter.onNext(file);
                            } else {
                                // A null file, from a Glide failure, a cancelled get or the copy
                                // step, reaches the observer as onDownLoadFailed.
                                emitter.onError(new Exception("onDownLoadFailed"));
                            }
                            // After onError the emitter is already terminated, so this onComplete
                            // is ignored on that path.
                            emitter.onComplete();

                        }
                    }
                    BlockTracer2.end(76893);
                }
            });


            Observer<File> observer = new Observer<File>() {
                @Override
                public void onSubscribe(Disposable d) {
                    BlockTracer2.begin(76412);
                    // This runs on the subscribing thread, right after onDownLoadStart, because
                    // subscribeOn passes onSubscribe down synchronously.
                    targets.put(position, d);
                    BlockTracer2.end(76412);
                }

                @Override
                public void onNext(File file) {
                    BlockTracer2.begin(76413);
                    if (loadCallBack != null)
                        loadCallBack.onDownLoadSuccess(file);
                    BlockTracer2.end(76413);
                }

                @Override
                public void onError(Throwable e) {
                    BlockTracer2.begin(76414);
                    e.printStackTrace();
                    if (loadCallBack != null)
                        loadCallBack.onDownLoadFailed();
                    BlockTracer2.end(76414);
                }

                @Override
                public void onComplete() {
                }
            };
            // subscribeOn puts the blocking get on a background scheduler; callbacks run on the
            // scheduler given to observeOn.
            emitter
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // This runs on the caller's thread when subscribe is called, before
                            // the io work starts and before the observer stores the Disposable.
                            BlockTracer2.begin(77085);
                            if (loadCallBack != null)
                                loadCallBack.onDownLoadStart();
                            BlockTracer2.end(77085);
                        }
                    })
                    .subscribe(observer);

        }
        BlockTracer2.end(76703);
    }

    /**
     * Disposing runs the Cancellable registered in onLoadOriginal and drops any result not yet
     * delivered to the main thread. An unknown position or an already disposed subscription does
     * nothing.
     */
    public void clearLoad(int position) {
        BlockTracer2.begin(76706);
        Disposable disposable = targets.get(position);
        if (disposable != null && !disposable.isDisposed()) {
            try {
                disposable.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(76706);
    }

    /**
     * Blocks the calling thread until Glide finishes, so it is called on the io scheduler here.
     * Any exception, including a failure or a cancellation, is printed, and null is returned. On
     * success, whatever FileUtils.copyToCacheFile returns for the downloaded file is the result.
     */
    public File startDownLoad(String url, FutureTarget<File> target) {
        BlockTracer2.begin(76704);
        File file = null;
        try {
            Ln.e("startDownLoad");
            file = target.get();
            if (file != null)
                file = FileUtils.copyToCacheFile(url, file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        BlockTracer2.end(76704);
        return file;
    }

    public String checkOriginalExists(String oriUrl) {
        BlockTracer2.begin(76705);
        // Trace: "a/b/photo_200x200.jpg" loses every _WIDTHxHEIGHT part anywhere in the string and
        // becomes "a/b/photo.jpg". The substring then keeps "/photo.jpg", leading slash included,
        // which is appended to ImageUtils.IMAGEPICKER_FILE.
        oriUrl = oriUrl.replaceAll("_\\d+x\\d+", "");
        // A string without "/" makes lastIndexOf return -1, and substring(-1) throws
        // StringIndexOutOfBoundsException. A null oriUrl throws NullPointerException at the
        // replaceAll above.
        oriUrl = oriUrl.substring(oriUrl.lastIndexOf("/"));
        File file = new File(ImageUtils.IMAGEPICKER_FILE + oriUrl);
        String originalUrl = null;
        // The absolute path is returned only when that local file exists; otherwise the result is
        // null.
        if (file.exists()) {
            originalUrl = file.getAbsolutePath();
        }
        BlockTracer2.end(76705);
        return originalUrl;
    }

    public void loadBigImage(Activity activity, String originalUrl, ImageView imageView, LoadingImageListener loadingImageListener) {
        BlockTracer2.begin(76701);
        MySimpleTarget target = new MySimpleTarget(imageView, loadingImageListener);
        // The size comes from PhotoPreviewAdapter's static requestWidth and requestHeight, read at
        // call time. DiskCacheStrategy.ALL keeps both the source data and the resized result. The
        // Drawable goes only to the listener.
        Glide.with(activity).load(originalUrl).override(PhotoPreviewAdapter.requestWidth, PhotoPreviewAdapter.requestHeight)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(target);
        BlockTracer2.end(76701);
    }

    public void loadOriginalImage(Activity activity, String originalUrl, final LargeImageView imageView) {
        BlockTracer2.begin(76700);
        // The downloaded File is not decoded by Glide. The LargeImageView receives a
        // FileBitmapDecoderFactory built on it, and start and failure events are ignored.
        Glide.with(activity).load(originalUrl).downloadOnly(new MySimpleFileTarget(imageView, new LoadingImageFileListener() {
            @Override
            public void onLoadSuccess(File resource) {
                BlockTracer2.begin(76725);
                imageView.setImage(new FileBitmapDecoderFactory(resource));
                BlockTracer2.end(76725);
            }

            @Override
            public void onLoadStart(Drawable placeholder) {
            }

            @Override
            public void onLoadFailure(Drawable placeholder) {
            }
        }));
        BlockTracer2.end(76700);
    }
}
