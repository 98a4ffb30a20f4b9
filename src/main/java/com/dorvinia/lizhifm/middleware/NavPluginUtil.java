/*
 * Builds explicit Intents for the image-picker selector, preview and crop activities. Each Intent
 * targets a class name inside the package returned by
 * LizhiImagePicker.getInstance().getAppPkgName(). The class also defines the extra keys those
 * intents carry, plus plugin package and module name constants. Callers start the returned Intent
 * themselves; nothing here launches an activity.
 */
package com.dorvinia.lizhifm.middleware;

import android.content.ComponentName;
import android.content.Intent;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;

/**
 * 与插件沟通的工具类
 *
 */
public class NavPluginUtil {

    /**
     * Values for the EXTRA_SELECT_MODE extra. createSelectActivityIntent passes selectMode through
     * as given.
     */
    public final static int SELECT_MODE_MULTIPLE  = 0; // 多选模式
    public final static int SELECT_MODE_SINGLE    = 1; // 单选模式
    public final static int SELECT_MODE_CAMERA    = 2; // 带相机模式

    /**
     * These must match the target activities' class names exactly, since a ComponentName is only
     * resolved when the Intent is started.
     */
    private static final String PLUGIN_ACTIVITY_IMAGE_SELECTOR = "com.dorvinia.lizhifm.plugin.imagepicker.view.ImageSelectorActivity";
    private static final String PLUGIN_ACTIVITY_IMAGE_PREVIEW = "com.dorvinia.lizhifm.plugin.imagepicker.view.ImagePreviewActivity";
    private static final String PLUGIN_ACTIVITY_IMAGE_CROP = "com.dorvinia.lizhifm.plugin.imagepicker.view.ImageCropActivity";

    public static final String PLUGIN_NAME_ZEGO = "com.dorvinia.lizhifm.zego";
    public static final String PLUGIN_NAME_FFMPEG="com.dorvinia.lizhifm.lzffmpeg";
    public static final String PLUGIN_NAME_IMAGE_PICKER = "com.dorvinia.lizhifm";
    public static final String PLUGIN_MODULE_ZEGO = "lzzego";

    public static final String PLUGIN_MODULE_FFMPEG="lzffmpeg";
    public static final String PLUGIN_MODULE_IMAGE_PICKER = "image_picker_listener";

    /**
     * Extra keys are matched by exact string, including case, so the mixed naming styles must be
     * kept as they are.
     */
    public static final String EXTRA_MAX_SELECT_NUM     = "maxSelectNum";
    public static final String EXTRA_SELECT_MODE        = "SelectMode";
    public static final String EXTRA_SHOW_CAMERA        = "ShowCamera";
    public static final String EXTRA_ENABLE_PREVIEW     = "EnablePreview";
    public static final String EXTRA_ENABLE_CROP        = "EnableCrop";
    public static final String EXTRA_ENABLE_SELECT_ORIGIN = "extra_enable_select_origin";

    public static final String EXTRA_POSITION   = "position";
    public static final String EXTRA_CROP       = "crop";

    public static final String EXTRA_PATH   = "extraPath";

    public static final String EXTRA_PREVIEW_MODEL   = "preview_model";

    /** 图片选择器跳转 */
    public static Intent createSelectActivityIntent(int maxSelectNum, int selectMode, boolean showCamera,
                                                 boolean enablePreview, boolean enableCrop,boolean enableSelectOrigin) {
        BlockTracer2.begin(14798);
        Intent intent = new Intent();
        // The package is read from the picker singleton on each call rather than cached.
        intent.setComponent(new ComponentName(LizhiImagePicker.getInstance().getAppPkgName(), PLUGIN_ACTIVITY_IMAGE_SELECTOR));

        // Six extras, one per parameter: flags are stored as booleans and the count and mode as
        // ints, so readers must use the matching typed getters.
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, selectMode);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_ENABLE_PREVIEW, enablePreview);
        intent.putExtra(EXTRA_ENABLE_CROP, enableCrop);
        intent.putExtra(EXTRA_ENABLE_SELECT_ORIGIN, enableSelectOrigin);
        BlockTracer2.end(14798);
        return intent;
    }

    /** 原图预览跳转 */
    public static Intent createPreviewActivityIntent(int previewModel,int maxSelectNum,int position){
        BlockTracer2.begin(14800);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(LizhiImagePicker.getInstance().getAppPkgName(), PLUGIN_ACTIVITY_IMAGE_PREVIEW));
        intent.putExtra(EXTRA_POSITION , position);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_PREVIEW_MODEL, previewModel);
        BlockTracer2.end(14800);
        return intent;
    }

    /** 原图裁剪跳转 */
    public static Intent createCropActivityIntent( String path){
        BlockTracer2.begin(14801);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(LizhiImagePicker.getInstance().getAppPkgName(), PLUGIN_ACTIVITY_IMAGE_CROP));
        intent.putExtra(EXTRA_PATH, path);
        // crop is always true for this intent, and the path is passed as given.
        intent.putExtra(EXTRA_CROP, true);
        BlockTracer2.end(14801);
        return intent;
    }

}
