/*
 * Backs an image picker screen. It reads launch options from the activity's Intent and loads the
 * device gallery into a shared static list. It then turns grid taps and returning activity results
 * into preview, crop, camera or finish actions. There are two finish paths: a multi-selection path
 * that checks each file and compresses the batch, and a single-path route that wraps one file.
 * Both paths end in onResult, which hands the list to LzImagePickerImpl and closes the activity
 * after a short delay. The static media list is recreated in initData and emptied and nulled in
 * destroy.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.plugin.imagepicker.LzImagePickerImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.ViewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.ALbumFolderAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.ImageListAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.contentprovider.LzImagePickerFileProvider;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.LocalMediaFolder;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ApplicationUtil;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.GalleryTools;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ImageUtils;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.permissions.EasyPermission;
import com.dorvinia.lizhifm.plugin.imagepicker.view.ImageCropActivity;
import com.dorvinia.lizhifm.plugin.imagepicker.view.ImagePreviewActivity;
import com.dorvinia.lizhifm.plugin.imagepicker.view.ImageSelectorActivity;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectorViewModel implements ViewModel {
    private static final String TAG = "SelectorViewModel";

    /**
     * 完成按钮显示文案
     */
    public ObservableField<String> doneText = new ObservableField<>(ResUtil.getString(R.string.done));
    /**
     * 预览按钮显示文案
     */
    public ObservableField<String> previewText = new ObservableField<>(ResUtil.getString(R.string.preview));
    /**
     * 当前相册标题
     */
    public ObservableField<String> folderName = new ObservableField<>(ResUtil.getString(R.string.all_image_en));

    /**
     * 标题
     */
    public ObservableField<String> title = new ObservableField<>(ResUtil.getString(R.string.select_title));

    /**
     * 完成是否可点击
     */
    public ObservableBoolean enabledDone = new ObservableBoolean();
    /**
     * 是否勾选原图
     */
    public ObservableBoolean isSelectOrigin = new ObservableBoolean();
    /**
     * 是否可预览
     */
    public ObservableBoolean isPreview = new ObservableBoolean();

    /**
     * 最大支持选择数
     */
    private int maxSelectNum = 9;

    /**
     * Static, so it is shared by every instance; each construction replaces it with a new list,
     * and destroy nulls it, after which setNewMainMediaList does nothing.
     */
    public static List<BaseMedia> mainMediaList;

    /**
     * These defaults are overwritten from Intent extras in initData before any other code reads
     * them.
     */
    public boolean showCamera = true;

    public boolean enablePreview = true;
    public boolean enableCrop = false;

    public boolean enableSelectOrigin = false;

    /**
     * 0 is the only mode that allows preview; 2 skips the gallery load and makes a cancelled
     * result finish the activity.
     */
    public int selectMode;

    /**
     * 拍照地址
     */
    public String cameraPath;

    private final ImageSelectorActivity activity;

    private final ImageListAdapter listAdapter;

    private final ALbumFolderAdapter folderAdapter;

    /**
     * Replaced on each batch compress and set back to null by dismissDialog.
     */
    private ProgressDialog mCompressDialog;

    /**
     * Built lazily and reused, but dismissDialog nulls it, so the next showSettingsDialog builds a
     * fresh one.
     */
    private AlertDialog settingsDialog;

    /**
     * initData must run first, because the selectMode and adapter settings checked below come from
     * the Intent.
     */
    public SelectorViewModel(ImageSelectorActivity activity, ImageListAdapter listAdapter, ALbumFolderAdapter folderAdapter) {
        this.activity = activity;
        this.listAdapter = listAdapter;
        this.folderAdapter = folderAdapter;
        initData(activity);
        // In mode 2 the grid gets no settings and no media is loaded.
        if (selectMode != 2) {
            listAdapter.setSettings(maxSelectNum, selectMode, showCamera, enablePreview);
            LocalMediaFolder localMediaFolder = new LocalMediaFolder();
            // Folder id -1 with the main flag set is what loadMedia treats as the whole main
            // album.
            localMediaFolder.setFolderId(-1);
            localMediaFolder.setMain(true);
            loadMedia(activity, localMediaFolder);
        }
    }

    /**
     * 处理UI数据
     *
     * @param activity {@link ImageSelectorActivity}
     */
    private void initData(ImageSelectorActivity activity) {
        // 获取Intent数据
        Intent intent = activity.getIntent();
        selectMode = intent.getIntExtra("SelectMode", 0);
        mainMediaList = new ArrayList<>();
        maxSelectNum = intent.getIntExtra("maxSelectNum", 9);

        showCamera = intent.getBooleanExtra("ShowCamera", true);
        enablePreview = intent.getBooleanExtra("EnablePreview", true);
        enableCrop = intent.getBooleanExtra("EnableCrop", false);
        enableSelectOrigin = intent.getBooleanExtra("extra_enable_select_origin", false);

        // The configured title replaces the default only when it is non-empty.
        if (LzImagePickerImpl.getFunctionConfig() != null) {
            String selectTitle = LzImagePickerImpl.getFunctionConfig().getSelectTitle();
            if (!TextUtils.isNullOrEmpty(selectTitle)) {
                title.set(selectTitle);
            }
        }

        // 只有默认模式支持预览，且默认模式不支持裁剪
        if (selectMode != 0) {
            // With SelectMode 1 and EnableCrop true, preview is turned off and crop stays on; in
            // mode 0, crop is forced off even if the extra asked for it.
            enablePreview = false;
        } else {
            enableCrop = false;
        }
    }

    /**
     * 获取指定相册数据
     *
     * @param localMediaFolder 相册对象
     */
    private void loadMedia(final ImageSelectorActivity activity, LocalMediaFolder localMediaFolder) {
        // 只在主相册且尚未加载完时加载
        if (localMediaFolder.isMain() &&
                !GalleryTools.checkMainFolderIsEnd()) {
            // Not cancelable, so the user waits until the load callback binds the data and
            // dismisses it.
            final ProgressDialog mLoadPhotoDialog = ProgressDialog.show(activity, null, ResUtil.getString(R.string.image_loading), true, false);
            // Runs only for the main folder while it is not yet fully loaded; any other folder
            // passed in from onLoadMore is ignored here.
            GalleryTools.loadAllMedia(ApplicationUtil.getContext(), localMediaFolder, new GalleryTools.LocalMediaLoadListener() {
                @Override
                public void loadComplete(List<LocalMediaFolder> folders) {
                    setMediaData(folders);
                    mLoadPhotoDialog.dismiss();
                }
            });
        }
    }

    /**
     * 处理相册数据绑定到当前显示相册
     *
     * @param folders 全相册
     */
    private void setMediaData(List<LocalMediaFolder> folders) {
        if (folders != null && folderAdapter != null) {
            folderAdapter.bindFolder(folders);
        }
        // The first folder in the loaded list is the one shown in the grid.
        if (folders != null && folders.size() > 0) {
            setNewMainMediaList(folders.get(0));
        }
    }

    public void setNewMainMediaList(LocalMediaFolder folder) {
        // Returns silently on missing data, including after destroy has nulled the shared list.
        if (folder == null || folder.getImages() == null || mainMediaList == null) {
            return;
        }
        // Clearing and refilling keeps the same list object, so every holder of mainMediaList sees
        // the new folder's images.
        mainMediaList.clear();
        mainMediaList.addAll(folder.getImages());
        listAdapter.setFolder(folder);
        listAdapter.setNewData(mainMediaList);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 图片选择改变监听
     */
    public ImageListAdapter.OnImageSelectChangedListener getSelectChangedListener() {
        return new ImageListAdapter.OnImageSelectChangedListener() {

            @Override
            public void onChange(List<BaseMedia> result) {
                // For example, 3 picked with a maximum of 9 formats the done text with "3" and "9"
                // and the preview text with "3"; picking none restores the plain labels.
                boolean anyChecked = result.size() != 0;
                enabledDone.set(anyChecked);
                isPreview.set(anyChecked);
                if (anyChecked) {
                    doneText.set(ResUtil.getString(R.string.done_num, String.valueOf(result.size()), String.valueOf(maxSelectNum)));
                    previewText.set(ResUtil.getString(R.string.preview_num, String.valueOf(result.size())));
                } else {
                    doneText.set(ResUtil.getString(R.string.done));
                    previewText.set(ResUtil.getString(R.string.preview));
                }
            }

            @Override
            public void onLoadMore(LocalMediaFolder folder, int page) {
                loadMedia(activity, folder);
            }

            @Override
            public void onPictureClick(ImageView imageView, BaseMedia media, int position) {
                // Preview opens at the tapped position; otherwise the tap finishes at once with
                // that one image, through crop when enabled.
                if (enablePreview) {
                    startPreview(position);
                } else {
                    if (media == null || TextUtils.isNullOrEmpty(media.getPath())) {
                        return;
                    }
                    String path = media.getPath();
                    if (enableCrop) {
                        startCrop(path);
                    } else {
                        onSelectDone(path);
                    }
                }
            }

            @Override
            public void onTakePhoto() {
                // Only asks for the camera permission, with request code 1 and a rationale text;
                // opening the camera happens in startCamera.
                EasyPermission.with(activity)
                        .rationale(ResUtil.getString(R.string.rationale_camera))
                        .addRequestCode(1)
                        .permissions(Manifest.permission.CAMERA)
                        .request();
            }
        };
    }

    public void startCamera() {
        // When the camera is unusable, the user is pointed to system settings instead.
        if (ApplicationUtil.isCameraUsable()) {
            openCamera();
        } else {
            showSettingsDialog();
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = FileUtils.createCameraFile(activity);
            // If the file cannot be created, the camera is not launched.
            if (photoFile != null) {
                // Stored before launch so the result for code 67 can find the photo on disk.
                cameraPath = photoFile.getAbsolutePath();
                // The file provider URI and the read/write grant flags let the camera app write
                // into this file.
                Uri imageUri = LzImagePickerFileProvider.getUri(activity, photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Code 67 is matched in setReturnResult.
                activity.startActivityForResult(cameraIntent, 67);
            }
        }
    }

    /**
     * 相机权限判断dialog
     */
    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new AlertDialog.Builder(activity)
                    .setMessage(ResUtil.getString(R.string.permission_tips))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the general system settings screen.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        settingsDialog.show();
    }

    /**
     * 进入预览界面
     *
     * @param position 当前显示图片在集合的位置
     */
    public void startPreview(int position) {
        // 装入选中数据进入预览界面
        ImagePreviewActivity.intentFor(activity, 2, listAdapter.getSelectedImages(),
                maxSelectNum, position, isSelectOrigin.get(), true, enableSelectOrigin);
    }

    /**
     * 进入预览选中界面
     */
    public void startSelectPreview() {
        // 装入选中数据进入预览界面
        ImagePreviewActivity.intentFor(activity, 2, listAdapter.getSelectedImages(),
                maxSelectNum, 0, isSelectOrigin.get(), false, enableSelectOrigin);
    }


    /**
     * 选中活动页面内容
     */
    public void onSelectDone() {
        // Frees Glide's memory cache before the images are processed.
        Glide.get(activity).clearMemory();
        List<BaseMedia> medias = listAdapter.getSelectedImages();
        // Each selected item gets the current origin choice; the first item whose originPath file
        // is missing shows a toast and aborts the whole submit, with no result sent.
        for (int i = 0; i < medias.size(); i++) {
            BaseMedia media = medias.get(i);
            media.isOrigin = isSelectOrigin.get();
            if (!new File(media.originPath).exists()) {
                Toast.makeText(ApplicationUtil.getContext(), ResUtil.getString(R.string.origin_image_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Log.d(TAG, "origin medias: " + medias);
        // The origin checkbox decides whether full originals or thumbnails are produced.
        if (isSelectOrigin.get()) {
            batchCompressOriginal(medias);
        } else {
            batchCompressThumb(medias);
        }
    }

    /**
     * 处理结果，并且关闭界面
     *
     * @param medias list
     */
    private void onResult(List<BaseMedia> medias) {
        // The result is delivered first, then the finish is posted 200 ms later on a Handler bound
        // to the calling thread's Looper.
        LzImagePickerImpl.onImageSelected(medias);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 200);
    }


    /**
     * 设置从另外页面返回的数据
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    public void setReturnResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are processed; otherwise only a cancel in mode 2 does anything.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 67) {
                // 刷新媒体数据
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));

                if (enableCrop) {
                    startCrop(cameraPath);
                } else {
                    onSelectDone(cameraPath);
                }

            } else if (requestCode == 68) {
                // Code 68 carries the preview's outcome: whether to finish, the edited selection
                // and the origin flag.
                boolean isDone = data.getBooleanExtra("isDone", false);
                List<BaseMedia> outputList = (List<BaseMedia>) data.getSerializableExtra("outputList");
                // The origin flag is updated even when no list comes back; the selection only
                // changes when outputList is present.
                isSelectOrigin.set(data.getBooleanExtra("selectOrigin", false));
                if (outputList != null) {
                    listAdapter.bindSelectImages(outputList);
                    if (isDone) {
                        // Runs the multi-selection finish, so the returned list is what gets
                        // compressed.
                        onSelectDone();
                    }
                }

            } else if (requestCode == ImageCropActivity.REQUEST_CROP) {
                // The crop result returns a single output path that is submitted like a single tap.
                String path = data.getStringExtra("outputPath");
                onSelectDone(path);
            }
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Mode 2 shows no grid, so a cancelled result leaves nothing on screen and the
                // activity closes.
                if (selectMode == 2
                ) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 处理单张图片的选择结果
     *
     * @param path 图片文件路径
     */
    private void onSelectDone(String path) {
        Glide.get(activity).clearMemory();
        List<BaseMedia> list = new ArrayList<>();
        FunctionConfig config = LzImagePickerImpl.getFunctionConfig();

        // An empty path, or a copy that returns null, still reaches onResult with an empty list,
        // which closes the screen.
        if (!TextUtils.isNullOrEmpty(path)) {
            BaseMedia media = GalleryTools.copyFromLocalFile(path);
            if (media != null) {
                // The origin flag here comes from the global config, not from the on-screen
                // checkbox.
                media.isOrigin = config != null && config.isEnableSelectOrigin();
                list.add(media);
            }
        }
        onResult(list);
    }

    public void startCrop(String path) {
        ImageCropActivity.startCrop(activity, path);
    }

    /**
     * 批量压缩原图
     */
    private void batchCompressOriginal(List<BaseMedia> medias) {
        // A non-cancelable dialog with an empty message blocks input until the callback dismisses
        // it.
        mCompressDialog = ProgressDialog.show(activity, null, "", true, false);

        ImageUtils.saveBatchOriginalImage(medias, new ImageUtils.BatchCompressCallBack() {
            @Override
            public void onSuccess(List<BaseMedia> medias) {
                Log.d(TAG, "batchCompressOriginal: " + medias);
                dismissDialog();
                onResult(medias);
            }

            @Override
            public void onFailed() {
                // On failure the dialog closes, but no result is sent and the screen stays open.
                dismissDialog();
                Log.d(TAG, "onFailed ");
            }
        });
    }

    /**
     * 批量压缩缩略图
     */
    private void batchCompressThumb(List<BaseMedia> medias) {
        mCompressDialog = ProgressDialog.show(activity, null, "", true, false);

        ImageUtils.saveBatchThumbImage(medias, new ImageUtils.BatchCompressCallBack() {
            @Override
            public void onSuccess(List<BaseMedia> medias) {
                Log.d(TAG, "batchCompressThumb: " + medias);
                dismissDialog();
                onResult(medias);
            }

            @Override
            public void onFailed() {
                // Like the original-image path, a failure only closes the dialog.
                dismissDialog();
            }
        });
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        if (mCompressDialog != null) {
            mCompressDialog.dismiss();
            mCompressDialog = null;
        }
        // Also closes the settings prompt, so a later camera failure rebuilds it.
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
    }


    /**
     * 关闭对话框并清空缓存的图片列表
     */
    @Override
    public void destroy() {
        // Nulling the shared list makes later setNewMainMediaList calls return without touching
        // the adapter.
        dismissDialog();
        if (mainMediaList != null) {
            mainMediaList.clear();
            mainMediaList = null;
        }
    }
}
