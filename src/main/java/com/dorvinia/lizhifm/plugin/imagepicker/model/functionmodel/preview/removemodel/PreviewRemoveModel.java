/*
 * Backs a preview screen where the user pages through picked images, deletes the current one,
 * loads a full-size original or saves an image to the photo album. refreshDataState is the central
 * step: it records the visible position and pushes that item's title, delete, cache, progress,
 * done and local flags to the IRemovePresenter. The constructor and the download callbacks call it
 * again, so the view follows each state change. The item list is kept by reference and is changed
 * in place by deletion and cleared by release. Finishing, by the done button or by deleting the
 * last item, hands the remaining media to LzImagePickerImpl.onImageSelected and closes the
 * activity.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.removemodel;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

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
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.util.RxDB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewRemoveModel extends PreviewModel {

    /**
     * Receives every view update; release sets it to null, which is why switchBarVisibility and
     * the original-load success callback check it first.
     */
    private IRemovePresenter removePresenter;
    /**
     * Never toggled here; it is sent once from the constructor, so the select bar stays in its
     * initial state.
     */
    private boolean isShowSelectBar = false;
    private boolean isShowTitleBar = true;
    /**
     * Index of the page on screen, updated by refreshDataState; the async load callbacks compare
     * their own position against it so only the visible page redraws.
     */
    private int curPosition;
    /**
     * Same list object the caller passed in, so remove and clear below also change the caller's
     * list.
     */
    private List<PreviewItemMedia> itemMediaList;
    private Activity activity;

    public PreviewRemoveModel(Activity activity, IRemovePresenter curView,
                              List<PreviewItemMedia> itemMediaList, int curPosition) {
        this.activity = activity;
        this.removePresenter = curView;
        this.itemMediaList = itemMediaList;
        this.curPosition = curPosition;
        // Fields are assigned first because refreshDataState reads both the list and the
        // presenter.
        refreshDataState(curPosition);
        removePresenter.isShowSelectBar(isShowSelectBar);
        removePresenter.isShowTitleBar(isShowTitleBar);
    }

    /**
     * 图片转化
     */
    private ArrayList<BaseMedia> translatorToMediaData(List<PreviewItemMedia> itemMediaList) {
        // Copies each wrapper's media in list order, so the selection result holds only BaseMedia
        // objects.
        ArrayList<BaseMedia> mediaDataList = new ArrayList<>();
        for (PreviewItemMedia itemMedia : itemMediaList) {
            mediaDataList.add(itemMedia.media);
        }
        return mediaDataList;
    }


    @Override
    public void switchBarVisibility() {
        //这里只有标题显示/隐藏
        isShowTitleBar = !isShowTitleBar;
        if (removePresenter != null) {
            removePresenter.isShowTitleBar(isShowTitleBar);
        }
    }

    @Override
    public void onDoneClick(boolean isOriginalBtnClick) {
        // isOriginalBtnClick is ignored; every item still in the list is returned, so deleted
        // items are already gone from the result.
        LzImagePickerImpl.onImageSelected(translatorToMediaData(itemMediaList));
        activity.finish();
    }

    /**
     * 加载原图
     */
    public void loadOriginal(final int position) {
        // An out-of-range position does nothing.
        if (itemMediaList != null && itemMediaList.size() > position) {
            final PreviewItemMedia itemMedia = itemMediaList.get(position);
            BaseMedia media = itemMedia.media;
            if (!TextUtils.isNullOrEmpty(media.thumbPath)) {
                itemMedia.isLoading = true;
                // Removes every underscore-digits-x-digits size suffix, e.g. "pic_640x480.jpg"
                // becomes "pic.jpg".
                final String originalUrl = media.thumbPath.replaceAll("_\\d+x\\d+", "");
                itemMedia.progress = 0;
                // Refreshes the visible page, not position; if another page is showing, this only
                // re-sends its unchanged state.
                refreshDataState(curPosition);
                GlideImageLoader.getInstance().onLoadOriginal(activity, originalUrl, position, new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadStart() {
                        if (position == curPosition) {
                            refreshDataState(curPosition);
                        }
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // The item is marked failed whatever page is showing; the toast only
                        // appears for the visible page.
                        itemMedia.onLoadFailed();
                        if (position == curPosition) {
                            // On API 23 and above a denied WRITE_EXTERNAL_STORAGE gets its own
                            // message, and the early return keeps the generic toast from also
                            // showing.
                            if (Build.VERSION.SDK_INT >= 23 && activity != null
                                    && activity.checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed_lack_permission, Toast.LENGTH_SHORT).show();
                                refreshDataState(curPosition);
                                return;
                            }
                            Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed, Toast.LENGTH_SHORT).show();
                            refreshDataState(curPosition);
                        }
                    }

                    @Override
                    public void onDownLoadSuccess(File resource) {
                        // Storing the original URL as thumbPath makes later loads of this item use
                        // the full-size image.
                        itemMedia.media.thumbPath = originalUrl;
                        itemMedia.onLoadSuccess();
                        if (removePresenter != null) {
                            // The adapter is refreshed for any position so the page redraws with
                            // the new path, while the control state is refreshed only for the
                            // visible one.
                            removePresenter.notifyAdapterDataSetChanged();
                            if (position == curPosition) {
                                refreshDataState(curPosition);
                            }
                        }
                    }

                    // Left empty; this model only reacts to the File result.
                    @Override
                    public void onDownLoadSuccess(Bitmap resource) {
                    }

                }, new InputStreamReadCallback() {
                    @Override
                    public void onRead(int read, long loadBytes) {
                        // Percent of bytes read, e.g. read 512 of 2048 gives 25.
                        itemMedia.progress = (int) ((read * 100) / loadBytes);
                        if (position == curPosition) {
                            refreshDataState(curPosition);
                        }
                    }
                });
            }
        }
    }

    /**
     * 数据删除
     */
    public void onDeleteClick() {
        if (itemMediaList != null && itemMediaList.size() > curPosition) {
            // The deleted index is not changed, so curPosition now points at the item that
            // followed the removed one.
            itemMediaList.remove(curPosition);
            if (itemMediaList.size() == 0) {
                //这个时候应该直接返回
                LzImagePickerImpl.onImageSelected(new ArrayList<BaseMedia>());
                activity.finish();
            } else {
                // Title uses the new size, e.g. deleting index 0 of 3 items shows "1/2".
                removePresenter.setTitleData((curPosition + 1) + "/" + itemMediaList.size());
                removePresenter.notifyAdapterDataSetChanged();
            }
        }
    }

    @Override
    public void release() {
        if (activity != null) {
            activity = null;
        }
        if (removePresenter != null) {
            removePresenter = null;
        }
        if (itemMediaList != null) {
            // Clearing empties the caller's list too, since it is the same object.
            itemMediaList.clear();
            itemMediaList = null;
        }
    }


    /**
     * 刷新数据
     */
    @Override
    public void refreshDataState(int curPosition) {
        // Stored before the range check, so callbacks compare against the last requested index
        // even when it is out of range.
        this.curPosition = curPosition;
        if (itemMediaList == null || itemMediaList.size() <= curPosition) {
            return;
        }
        PreviewItemMedia itemMedia = itemMediaList.get(curPosition);
        BaseMedia media = itemMedia.media;
        // Title is one-based, e.g. index 0 of 5 gives "1/5".
        removePresenter.setTitleData((curPosition + 1) + "/" + itemMediaList.size());
        boolean isDelete = media.isDelete;
        removePresenter.isDelete(isDelete);
        removePresenter.hasOriginalCache(!TextUtils.isNullOrEmpty(itemMedia.originalCachePath));
        // A deleted item only gets the title, delete and cache updates.
        if (!isDelete) {
            removePresenter.isDone(itemMedia.isDone);
            // While loading the label is the percent, e.g. "25%"; otherwise it is the
            // look_original text formatted with the file size.
            removePresenter.progress(itemMedia.isLoading ? itemMedia.progress + "%"
                    : ResUtil.getString(R.string.look_original, FileUtils.convertFileSize(itemMedia.media.size)));
            removePresenter.isLoading(itemMedia.isLoading);
            String path = media.getPath();
            // An empty path, or one containing GlideImageLoader.LOCAL_PATH, counts as local.
            boolean isLocal = TextUtils.isNullOrEmpty(path) || path.contains(GlideImageLoader.LOCAL_PATH);
            if (!isLocal) {
                //网络图片
                boolean isNetError = itemMedia.media.size == 0;
                if (isNetError) {
                    removePresenter.isDone(true);
                } else {
                    removePresenter.isDone(itemMedia.isDone);
                }
            }
            removePresenter.isLocal(isLocal);
        }
    }

    public void onDownLoad(PreviewItemMedia itemMedia) {
        if (itemMedia == null) {
            return;
        }
        BaseMedia media = itemMedia.media;
        String path = media.getPath();
        // Chooses the save route by BaseMedia.isLocal(), not by the path test refreshDataState
        // uses.
        if (media.isLocal()) {
            saveLocalToPhotoFile(path);
        } else {
            downloadToPhotoFile(path);
        }
    }

    private void downloadToPhotoFile(String path) {
        GlideImageLoader.getInstance().onDownLoad(activity, path, new ImageDownLoadCallBack() {

            @Override
            public void onDownLoadStart() {
            }

            @Override
            public void onDownLoadSuccess(Bitmap resource) {
            }

            @Override
            public void onDownLoadSuccess(File resource) {
                try {
                    // A failing broadcast is swallowed, so the saved toast still shows.
                    sendSaveImageBroadcast(Uri.fromFile(resource));
                } catch (Exception e) {
                }
                Toast.makeText(ApplicationUtil.getContext(), R.string.save_system_photo_album_en, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownLoadFailed() {
                // Same permission check as for original loading: a denied write permission gets
                // its own message and returns before the generic one.
                if (Build.VERSION.SDK_INT >= 23 && activity != null && activity.checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed_lack_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ApplicationUtil.getContext(), R.string.down_load_failed, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    /**
     * 如果是本地文件，直接复制拷贝到photo 文件夹下
     */
    private void saveLocalToPhotoFile(final String originPath) {
        // Without a passing checkSDCard the copy is skipped and the user sees nothing.
        if (FileUtils.checkSDCard()) {
            //只判断有内存就可以了
            RxDB.getDBData(new RxDB.RxGetDBDataListener<Uri>() {

                @Override
                public Uri getData() {
                    // The copy result feeds onSucceed, which shows the saved toast; onFail is
                    // empty, so a failed copy gives no message.
                    return FileUtils.copyToPhotoFile(ApplicationContext.getContext(), new File(originPath));
                }

                @Override
                public void onSucceed(Uri data) {
                    Toast.makeText(ApplicationUtil.getContext(), R.string.save_system_photo_album_en, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

}
