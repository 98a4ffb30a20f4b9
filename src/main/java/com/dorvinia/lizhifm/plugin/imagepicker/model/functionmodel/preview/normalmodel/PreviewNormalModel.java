/*
 * Drives a full-screen image preview. It keeps the list of preview items and the current index,
 * and refreshDataState pushes the current item's title, progress, loading, done and local flags to
 * an INormalPresenter. loadOriginal fetches the full-size image through GlideImageLoader and
 * updates the item as the callbacks arrive. onDownLoad saves an item to the system album, either
 * by copying a local file on an RxJava io thread or by downloading a remote one. onDoneClick
 * passes the current media to LzImagePickerImpl and finishes the activity. Once release has run,
 * refreshDataState, loadOriginal and onDoneClick find a null list and return early.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.normalmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.LzImagePickerImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.GlideImageLoader;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.progress.InputStreamReadCallback;
import com.dorvinia.lizhifm.plugin.imagepicker.listener.ImageDownLoadCallBack;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.PreviewItemMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.PreviewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ApplicationUtil;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>预览功能的主类</p>
 */
public class PreviewNormalModel extends PreviewModel {

    /**
     * Both bar flags start true and are sent to the presenter in the constructor;
     * switchBarVisibility flips only the title bar flag.
     */
    private boolean isShowSelectBar = true;
    private boolean isShowTitleBar = true;
    private List<PreviewItemMedia> itemMediaList;
    /**
     * Index of the page on screen, rewritten by every refreshDataState call; the load callbacks
     * compare their own position with it so that only the visible page redraws its bars.
     */
    private int curPosition;
    private INormalPresenter normalPresenter;

    private Activity activity;

    //构造函数实例化View和数据
    public PreviewNormalModel(Activity activity,
                              INormalPresenter normalPresenter,
                              List<PreviewItemMedia> itemMediaList,
                              int curPosition) {
        this.activity = activity;
        this.normalPresenter = normalPresenter;
        this.itemMediaList = itemMediaList;
        this.curPosition = curPosition;
        // Runs after every field is assigned, because it reads both the list and the presenter.
        refreshDataState(curPosition);
        normalPresenter.isShowSelectBar(isShowSelectBar);
        normalPresenter.isShowTitleBar(isShowTitleBar);
    }

    /**
     * 大图加载
     */
    public void loadOriginal(final int position) {
        BlockTracer2.enter(76879);
        // A null list, as after release, or an index at or past the end makes this a no-op;
        // negative indexes are not checked.
        if (itemMediaList == null || itemMediaList.size() <= position) {
            BlockTracer2.exit(76879);
            return;
        }
        final PreviewItemMedia itemMedia = itemMediaList.get(position);
        BaseMedia media = itemMedia.media;

        // Only items with a thumbPath get an original load; the rest are left unchanged.
        if (!TextUtils.isNullOrEmpty(media.thumbPath)) {
            // Loading is marked and progress zeroed before the refresh, so the current page shows
            // "0%" as soon as the request starts.
            itemMedia.isLoading = true;
            // The original URL is the thumbnail URL with every underscore-width-x-height part
            // removed, so "a/b_200x300.jpg" becomes "a/b.jpg".
            final String originalUrl = media.thumbPath.replaceAll("_\\d+x\\d+", "");
            itemMedia.progress = 0;
            refreshDataState(curPosition);
            GlideImageLoader.getInstance().onLoadOriginal(activity, originalUrl, position, new ImageDownLoadCallBack() {
                @Override
                public void onDownLoadStart() {
                    BlockTracer2.enter(76854);
                    // State is pushed only if the loading page is still on screen; otherwise it
                    // waits in the item until that page is refreshed.
                    if (position == curPosition) {
                        refreshDataState(curPosition);
                    }
                    BlockTracer2.exit(76854);
                }

                @Override
                public void onDownLoadSuccess(File file) {
                    BlockTracer2.enter(76855);
                    // From now on thumbPath holds the full-size URL, so this item shows the
                    // original, and a later load strips nothing more.
                    itemMedia.media.thumbPath = originalUrl;
                    itemMedia.onLoadSuccess();
                    if (normalPresenter != null) {
                        // The adapter is told for any position so the page can redraw with the new
                        // image, while the bar state is refreshed only for the visible page.
                        normalPresenter.notifyAdapterDataSetChanged();
                        if(position == curPosition){
                            refreshDataState(curPosition);
                        }
                    }
                    BlockTracer2.exit(76855);
                }

                @Override
                public void onDownLoadSuccess(Bitmap bitmap) {

                }

                @Override
                public void onDownLoadFailed() {
                    BlockTracer2.enter(76856);
                    // Item state is reset before any toast, so the page shows the look-original
                    // prompt again even when it is off screen.
                    itemMedia.onLoadFailed();
                    if (position == curPosition) {
                        // On API 23 and up, a denied WRITE_EXTERNAL_STORAGE permission gets its
                        // own toast in place of the generic failure toast; both paths refresh the
                        // page.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (activity != null
                                    && activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed_lack_permission, Toast.LENGTH_SHORT).show();
                                refreshDataState(curPosition);
                                BlockTracer2.exit(76856);
                                return;
                            }
                        }
                        Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed, Toast.LENGTH_SHORT).show();
                        refreshDataState(curPosition);

                    }
                    BlockTracer2.exit(76856);
                }

            }, new InputStreamReadCallback() {
                @Override
                public void onRead(final int readSoFar, final long contentLength) {
                    BlockTracer2.enter(76500);
                    // Progress is posted to the main thread before the item or the presenter is
                    // touched.
                    ThreadExecutor.MAIN.execute(new Runnable() {
                        @Override
                        public void run() {
                            BlockTracer2.enter(76726);
                            // Whole percent of bytes read, so 512 of 2048 bytes gives 51200 / 2048
                            // = 25.
                            int progress = (int) ((readSoFar * 100) / contentLength);
                            itemMedia.progress = progress;
                            if (position == curPosition) {
                                refreshDataState(curPosition);
                            }
                            BlockTracer2.exit(76726);
                        }
                    });
                    BlockTracer2.exit(76500);
                }
            });
        }
        BlockTracer2.exit(76879);
    }

    @Override
    public void onDoneClick(boolean hasLoad) {
        BlockTracer2.enter(76875);
        // With no list or an index past the end, nothing is selected and the activity is not
        // finished.
        if (itemMediaList == null || itemMediaList.size() <= curPosition) {
            BlockTracer2.exit(76875);
            return;
        }
        ArrayList<BaseMedia> selectImages = new ArrayList<>();
        // Only the current page's media is returned, and only when hasLoad is true; otherwise the
        // screen closes with no selection.
        if (hasLoad) {
            selectImages.add(itemMediaList.get(curPosition).media);
            LzImagePickerImpl.onImageSelected(selectImages);
        }
        activity.finish();
        BlockTracer2.exit(76875);
    }

    /**
     * A null item is ignored. Otherwise media.isLocal() chooses between copying the file at
     * getPath() and downloading it.
     */
    public void onDownLoad(final PreviewItemMedia itemMedia) {
        BlockTracer2.enter(76876);
        if (itemMedia == null) {
            BlockTracer2.exit(76876);
            return;
        }
        BaseMedia media = itemMedia.media;
        String url = media.getPath();
        final boolean isLocal = media.isLocal();
        if (isLocal) {
            saveLocalToPhotoFile(url);
        } else {
            downloadToPhotoFile(url);
        }
        BlockTracer2.exit(76876);
    }

    @Override
    public void refreshDataState(int curPosition) {
        BlockTracer2.enter(76872);
        // The index is stored before the guards, so even an out-of-range index becomes current.
        this.curPosition = curPosition;

        if (itemMediaList == null || itemMediaList.size() <= curPosition) {
            BlockTracer2.exit(76872);
            return;
        }

        if (normalPresenter == null || normalPresenter == null) {
            BlockTracer2.exit(76872);
            return;
        }

        PreviewItemMedia itemMedia = itemMediaList.get(curPosition);
        BaseMedia media = itemMedia.media;
        // The title is the 1-based position over the count, so index 2 in a list of 5 gives "3/5".
        normalPresenter.setTitleData((curPosition + 1) + "/" + itemMediaList.size());

        boolean isDelete = media.isDelete;
        normalPresenter.isDelete(isDelete);
        // True whenever a cached original path is recorded for the item.
        normalPresenter.hasOriginalCache(!TextUtils.isNullOrEmpty(itemMedia.originalCachePath));
        // A deleted item gets only the delete and cache flags; its progress, loading, done and
        // local flags are not sent.
        if (!isDelete) {
            // While loading this shows the percent, such as "42%"; otherwise it shows the
            // look_original text with the file size converted by FileUtils.
            normalPresenter.progress(itemMedia.isLoading ? itemMedia.progress + "%" : ResUtil.getString(R.string.look_original, FileUtils.convertFileSize(itemMedia.media.size)));
            normalPresenter.isLoading(itemMedia.isLoading);
            String url = media.getPath();
            // The item is treated as not local when its path is non-empty and either equals the
            // cached original or lacks LOCAL_PATH. An empty or null path, or a LOCAL_PATH path
            // other than the cache, counts as local.
            boolean isLocal = !(!TextUtils.isNullOrEmpty(url) && (url.equals(itemMedia.originalCachePath) || !url.contains(GlideImageLoader.LOCAL_PATH)));

            if (!isLocal) {
                // For a non-local item, a size of 0 is sent as done; otherwise the item's own done
                // flag is sent.
                if (itemMedia.media.size == 0) {
                    normalPresenter.isDone(true);
                } else {
                    normalPresenter.isDone(itemMedia.isDone);
                }
            }
            normalPresenter.isLocal(isLocal);
        }
        BlockTracer2.exit(76872);
    }

    @Override
    public void release() {
        // After this the presenter and activity references are gone, so later load callbacks skip
        // their presenter updates.
        BlockTracer2.enter(76874);
        if(activity != null){
            activity = null;
        }
        if(normalPresenter != null){
            normalPresenter = null;
        }
        if(itemMediaList != null){
            // Clearing empties the same list object that was passed to the constructor, so any
            // other holder of that list sees it empty too.
            itemMediaList.clear();
            itemMediaList = null;
        }
        BlockTracer2.exit(76874);
    }

    @Override
    public void switchBarVisibility() {
        BlockTracer2.enter(76873);
        // Only the title bar is toggled; the select bar keeps its first state.
        isShowTitleBar = !isShowTitleBar;

        if (normalPresenter != null) {
            normalPresenter.isShowTitleBar(isShowTitleBar);
        }
        BlockTracer2.exit(76873);
    }

    /**
     * 将网络图片保存到系统相册
     */
    private void downloadToPhotoFile(String url) {
        BlockTracer2.enter(76877);
        // When checkSDCard is false nothing is saved and no toast is shown.
        if (FileUtils.checkSDCard()) {
            GlideImageLoader.getInstance().onDownLoad(activity, url, new ImageDownLoadCallBack() {
                @Override
                public void onDownLoadStart() {

                }

                @Override
                public void onDownLoadSuccess(File file) {
                    BlockTracer2.enter(76375);
                    File sendFile = file;
                    // A failure while sending the scan broadcast is swallowed, so the saved toast
                    // still shows.
                    try {
                        sendSaveImageBroadcast(Uri.fromFile(sendFile));
                    } catch (Exception e) { }
                    // Language 2 selects save_system_photo_album; every other value selects the
                    // _en string.
                    boolean useAlbumText = LzImagePickerImpl.getFunctionConfig().getLanguage() == 2;
                    Toast.makeText(ApplicationUtil.getContext(),
                            useAlbumText ?
                                    R.string.save_system_photo_album : R.string.save_system_photo_album_en, Toast.LENGTH_SHORT).show();
                    BlockTracer2.exit(76375);
                }

                @Override
                public void onDownLoadSuccess(Bitmap bitmap) {

                }

                @Override
                public void onDownLoadFailed() {
                    BlockTracer2.enter(76376);
                    // Same split as a failed original load: a permission toast on API 23 and up
                    // when the permission is denied, otherwise the generic failure toast.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (activity != null
                                && activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed_lack_permission, Toast.LENGTH_SHORT).show();
                            BlockTracer2.exit(76376);
                            return;
                        }
                    }
                    Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed, Toast.LENGTH_SHORT).show();
                    BlockTracer2.exit(76376);
                }
            }, true);
        }
        BlockTracer2.exit(76877);
    }

    /**
     * 将本地图片保存到系统相册
     */
    private void saveLocalToPhotoFile(final String path) {
        BlockTracer2.enter(76878);
        if (FileUtils.checkSDCard()) {
            // The empty string only triggers the chain. The copy and the scan broadcast run on the
            // io scheduler, and the result comes back on the main thread.
            Observable.just("")
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String s) throws Exception {
                            BlockTracer2.enter(76843);
                            Uri uri = FileUtils.copyToPhotoFile(ApplicationUtil.getContext(), new File(path));
                            // A null uri means the copy produced nothing, so the result is false
                            // and no toast is shown.
                            if (uri == null) {
                                BlockTracer2.exit(76843);
                                return false;
                            }
                            sendSaveImageBroadcast(uri);
                            BlockTracer2.exit(76843);
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            BlockTracer2.enter(76995);
                            if (aBoolean) {
                                // The local path always uses the _en text, whatever the language
                                // setting.
                                Toast.makeText(ApplicationUtil.getContext(), R.string.save_system_photo_album_en, Toast.LENGTH_SHORT).show();
                            }
                            BlockTracer2.exit(76995);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
        BlockTracer2.exit(76878);
    }

    private void sendImg(File strFileName) {
        BlockTracer2.enter(76880);
        // For an existing file, the share chooser opens first and then the media scanner is asked
        // to index the file; a missing or null file only shows a failure toast.
        if (strFileName != null && strFileName.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(strFileName);
            intent.setData(uri);
            shareImg(uri);
            ApplicationUtil.getContext().sendBroadcast(intent);
        } else {
            Toast.makeText(ApplicationUtil.getContext(), R.string.send_image_failure, Toast.LENGTH_SHORT).show();
        }
        BlockTracer2.exit(76880);
    }

    private void shareImg(Uri uri) {
        BlockTracer2.enter(76881);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wraps the send intent in a system chooser titled "请选择", so the user picks the target
        // app.
        intent = Intent.createChooser(intent, "请选择");
        ApplicationUtil.getContext().startActivity(intent);
        BlockTracer2.exit(76881);
    }
}
