/*
 * Opens the picker's camera, selection, crop and preview screens. Each public open method checks
 * its arguments and stores the caller's FunctionConfig and listeners in static fields. It then
 * gets an Intent from NavPluginUtil and passes it to the private startActivity, which for previews
 * also stores the source media list before launching. The config, listeners and list are shared
 * through public static fields rather than packed into the Intent, so each launch overwrites what
 * the previous one left. A separate static OnImagePreviewNotifyImage receives images that preview
 * code adds or recalls, and the notify methods do nothing while none is registered.
 */
package com.dorvinia.lizhifm.middleware.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dorvinia.lizhifm.middleware.NavPluginUtil;
import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerPreviewStateListener;
import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerSelectListener;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.List;

/**
 * 描述:图片选择相关 <p>
 */
public class LizhiImagePicker {

    public static final String TAG = "[LizhiImagePicker]";

    //预览模式
    public static final int PREVIEW_MODE_NORMAL = 1;
    /**
     * Values are kept distinct from each other; the preview mode is read from
     * FunctionConfig.getPreviewMode() and passed to createPreviewActivityIntent.
     */
    public static final int PREVIEW_MODE_SELECT = 2;
    public static final int PREVIEW_MODE_REMOVE = 3;

    //多选模式
    public static final int MODE_MULTIPLE = 1;
    //单选模式
    public static final int MODE_SINGLE = 2;

    //只显示图片
    public static final int MEDIA_TYPE_IMAGE = 1;
    //只显示视频
    public static final int MEDIA_TYPE_VIDEO = 2;
    //图片和视频都展示
    public static final int MEDIA_TYPE_IMAGE_AND_VIDEO = 3;

    public static final int ENGLISH = 1;
    public static final int CHINESE = 2;

    private static String APP_PKG_NAME = null;

    private static boolean isDebug = false;

    /**
     * volatile pairs with the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private static volatile LizhiImagePicker mInstance = null;

    /**
     * Replaced on every launch that gets past validation, including with null, so only the most
     * recent caller's listener is kept.
     */
    public static ImagePickerSelectListener mImagePickerSelectListener;//选择图片回调监听器（由功能开放使用方传入）

    public static ImagePickerPreviewStateListener mImagePickerStateListener;//预览图片回调监听器(由功能开放使用方传入)

    /**
     * Holds the default from the constructor until openCameraSingle, selectImage or
     * previewMultipleImage overwrites it; openCrop leaves it unchanged.
     */
    public static FunctionConfig mCurrentFunctionConfig;//最近一次打开图片功能的配置，可能为默认配置(由功能开放使用方传入)

    /**
     * Written only when startActivity receives a non-null list, which in this class comes only
     * from previewMultipleImage; other launches leave the last preview list in place.
     */
    public static List<BaseMedia> mainBaseMediaList;//拉起预览界面时传入的图片源数据

    /**
     * One static slot, so registering a second listener replaces the first.
     */
    private static OnImagePreviewNotifyImage sOnImagePreviewNotifyImages;//在预览图片时，如果用户删除图片，那么更新选择目录中选择的数据

    /**
     * Runs once, from getInstance; because the instance methods are the only writers of the
     * config, this default is in place before any launch can replace it.
     */
    private LizhiImagePicker() {
        //初始化默认选项
        initFunctionConfig();
    }


    /**
     * 获取单例
     *
     * @return instace of LizhiImagePicker
     */
    public static LizhiImagePicker getInstance() {

        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (null == mInstance) {
            synchronized (LizhiImagePicker.class) {
                if (null == mInstance) {
                    mInstance = new LizhiImagePicker();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化默认设置。
     */
    private static void initFunctionConfig() {

        mCurrentFunctionConfig = new FunctionConfig.Builder()
                .build();
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public String getAppPkgName() {
        return APP_PKG_NAME;
    }

    public void setAppPkgName(String appPkgName){
        APP_PKG_NAME = appPkgName;
    }

    /**
     * 打开相机拍照
     *  @param context                       上下文
     * @param function                      新功能配置，不能为 null
     * @param selectListener               回调监听
     */
    public void openCameraSingle(Context context, FunctionConfig function, ImagePickerSelectListener selectListener) {
        // Returns silently before any state is touched, so the previously stored listener and
        // config remain.
        if (null == context || null == function) {
            return;
        }
        //更新用户选中的配置
        mCurrentFunctionConfig = function;
        boolean useCropSave = mCurrentFunctionConfig.isCrop();
        mImagePickerSelectListener = selectListener;
        // Uses the same argument order as selectImage: at most one item, mode 2 (the value of
        // MODE_SINGLE), camera on and preview off. Crop and original-size options come from the
        // config.
        Intent intent = NavPluginUtil.createSelectActivityIntent(1, 2, true,
                false, useCropSave, function.isEnableSelectOrigin());
        startActivity(context, intent);
    }

    /**
     * 打开选择界面
     *
     * @param context                       上下文
     * @param function                      新功能配置，不能为 null
     * @param selectListener               回调监听
     */
    public synchronized void selectImage(Context context, FunctionConfig function, ImagePickerSelectListener selectListener) {
        // On null input it only logs; no static field is changed.
        if (null == context || null == function) {
            Log.e(TAG, "selectSingleImage content or config is null!");
            return;
        }
        int mode = function.getSelectMode();
        int maxSelectNum = function.getSelectMaxSize();
        //多图选择时，检查图片最大可选数量
        if (mode == 0 && maxSelectNum < 1) {
            // Reached when mode is 0 and the maximum is below 1, for example 0. The user sees a
            // toast and the call returns before the config or listener is stored.
            Toast.makeText(context, "可选择图片数量要大于0", Toast.LENGTH_LONG).show();
            Log.e(TAG, "selectMultipleImage maxSelectNum must > 1");
            return;
        }
        //更新用户选中的配置
        mCurrentFunctionConfig = function;
        mImagePickerSelectListener = selectListener;
        Intent intent;
        // Mode 0 uses the configured maximum and preview flag. Any other mode forces a maximum of
        // 1 and preview off, so a config with max 9 and mode 2 still launches with 1.
        if(mode == 0){
            intent = NavPluginUtil.createSelectActivityIntent(maxSelectNum, mode,
                    function.isCamera(), function.isEnablePreview(), function.isCrop(), function.isEnableSelectOrigin());
        }else{
            intent = NavPluginUtil.createSelectActivityIntent(1, mode,
                    function.isCamera(), false, function.isCrop(), function.isEnableSelectOrigin());
        }
        startActivity(context, intent);
    }

    /**
     * 打开裁剪界面
     *
     * @param context                     上下文
     * @param path                        裁剪图片的路径
     * @param selectListener             回调结果
     */
    public void openCrop(Context context, String path,ImagePickerSelectListener selectListener) {

        // path is not checked here and is passed on as given.
        if (null == context) {
            return;
        }
        // The crop launch does not update mCurrentFunctionConfig, so whatever config the last
        // launch stored stays current.
        mImagePickerSelectListener = selectListener;
        Intent intent = NavPluginUtil.createCropActivityIntent(path);
        startActivity(context, intent);
    }

    /**
     * 打开图片预览界面
     * @param context                       上下文
     * @param list                        图片信息
     * @param function                    图片预览配置
     */
    public synchronized void previewMultipleImage(Context context, FunctionConfig function, List<BaseMedia> list) {
        // The overloads chain down and fill missing listeners with null. A preview opened without
        // listeners therefore clears both stored listeners.
        previewMultipleImage(context, function, list, null);

    }

    /**
     * 打开图片预览界面
     * @param context                     上下文
     * @param list                        图片信息
     * @param function                    图片预览配置
     * @param selectListener              图片选择回调监听器
     */
    public synchronized void previewMultipleImage(Context context, FunctionConfig function, List<BaseMedia> list, ImagePickerSelectListener selectListener) {
        previewMultipleImage(context, function, list, selectListener, null);
    }

    /**
     * 打开图片预览界面
     * @param context                     上下文
     * @param list                       图片信息
     * @param function                   图片预览配置
     * @param selectListener             图片选择回调监听器
     * @param stateListener              图片预览中状态回调监听器
     */
    public synchronized void previewMultipleImage(Context context, FunctionConfig function, List<BaseMedia> list, ImagePickerSelectListener selectListener, ImagePickerPreviewStateListener stateListener) {
        // A null config returns without a toast or log, before the list is validated.
        if (null == function)
            return;
        int previewMode = function.getPreviewMode();
        int position =function.getStartPosition();
        int realMaxSelectNum = function.getSelectMaxSize();
        // Validation happens before any static field is written, so a rejected call keeps the
        // previous config and listeners.
        if(checkDataError(context, list, position)){
            return;
        }
        //更新用户选中的配置
        mCurrentFunctionConfig = function;
        mImagePickerSelectListener = selectListener;
        mImagePickerStateListener = stateListener;

        Intent intent = NavPluginUtil.createPreviewActivityIntent(previewMode, realMaxSelectNum, position);
        // The media list reaches mainBaseMediaList through startActivity instead of travelling in
        // the Intent.
        startActivity(context, intent, list);
    }

    /**
     * Returns true at the first failed check and shows a toast for every case except a null
     * context. For 3 images, position 3 fails the size check and position 2 passes.
     */
    private boolean checkDataError(Context context, List<BaseMedia> images, int position) {
        if (null == context) {
            Log.e(TAG, "previewMultipleImage content is null!");
            return true;
        }
        if (null == images) {
            Log.e(TAG, "previewMultipleImage images is null!");
            Toast.makeText(context, "images is null!", Toast.LENGTH_LONG).show();
            return true;
        }
        if (images.size() <= 0) {
            Log.e(TAG, "previewMultipleImage images is empty!");
            Toast.makeText(context, "images is empty!", Toast.LENGTH_LONG).show();
            return true;
        }
        if (images.size() <= position) {
            Log.e(TAG, "previewMultipleImage position is out of index!");
            Toast.makeText(context, "position is out of index!", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    private boolean checkSelectDataError(Context context, int maxSelectNum){
        if (null == context) {
            Log.e(TAG, "selectMultipleImage content is null!");
            return true;
        }
        if (maxSelectNum < 1) {
            Toast.makeText(context, "可选择图片数量要大于0", Toast.LENGTH_LONG).show();
            Log.e(TAG, "selectMultipleImage maxSelectNum must > 1");
            return true;
        }
        return false;
    }



    /**
     * 拉起三方模块
     *
     * @param context 上下文
     * @param intent  跳转的intent
     */
    private void startActivity(Context context, Intent intent) {
        // Passing null keeps mainBaseMediaList at its previous value.
        startActivity(context, intent, null);

    }

    /**
     * 拉起三方模块
     *
     * @param context         上下文
     * @param intent          跳转的intent
     * @param allSourceImages 图片源数据
     */
    private void startActivity(Context context, Intent intent, List<BaseMedia> allSourceImages) {

        // If either the intent or the context is null, the launch stops after a short toast.
        if (null == intent || null == context) {
            Toast.makeText(context, "intent == null || context ==null", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null means keep the old list, not clear it.
        if (null != allSourceImages) {
            mainBaseMediaList = allSourceImages;
        }
        // Exceptions from the launch, such as ActivityNotFoundException, are caught and passed to
        // Ln.e, so callers never see them.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Ln.e(e);
        }
    }


    /**
     * Lets preview code push image additions and recalls back to the selection side that
     * registered it.
     */
    public static interface OnImagePreviewNotifyImage {//如果长时间未使用，那么会有内存泄漏的可能

        void addImage(BaseMedia data);

        void recallImage(String fileName);

    }

    /**
     * Replaces any earlier listener; removeOnNotifyImages sets the slot back to null.
     */
    public static void setOnImagePreviewNotifyImages(LizhiImagePicker.OnImagePreviewNotifyImage listener) {
        sOnImagePreviewNotifyImages = listener;
    }

    public static void removeOnNotifyImages() {
        sOnImagePreviewNotifyImages = null;
    }

    /**
     * Calls the listener synchronously on the caller's thread and does nothing while no listener
     * is registered.
     */
    public void notifyImagePreviewRecallImages(String fileName) {
        if (null != sOnImagePreviewNotifyImages) {
            sOnImagePreviewNotifyImages.recallImage(fileName);
        }
    }

    public void notifyImagePreviewAddImages(BaseMedia data) {
        if (null != sOnImagePreviewNotifyImages) {
            sOnImagePreviewNotifyImages.addImage(data);
        }
    }


}
