/*
 * Links the picker plugin to static state held by LizhiImagePicker. It resolves the active
 * function configuration, falling back to a lazily built default. It forwards button clicks,
 * position changes and selection results to whichever listeners are registered there at that
 * moment. Each forwarding method reads the listener at call time and skips the call when it is
 * null. It catches any Exception the listener throws, so a listener failure only prints a stack
 * trace instead of reaching the caller.
 */
package com.dorvinia.lizhifm.plugin.imagepicker;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;
import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerPreviewStateListener;
import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerSelectListener;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.List;

public class LzImagePickerImpl {
    /**
     * Built on the first getDefaultFunctionConfig call from an unmodified builder and returned
     * unchanged afterwards.
     */
    private static FunctionConfig mDefaultFunctionConfig;

    public static FunctionConfig getDefaultFunctionConfig() {
        BlockTracer2.begin(76600);
        if (mDefaultFunctionConfig == null) {
            mDefaultFunctionConfig = new FunctionConfig.Builder().build();
        }
        FunctionConfig functionConfig = mDefaultFunctionConfig;
        BlockTracer2.end(76600);
        return functionConfig;
    }

    /**
     * Holds the list reference that LizhiImagePicker.mainBaseMediaList had when this class was
     * initialized; if that field is later pointed at another list, this field still refers to the
     * old one.
     */
    public static List<BaseMedia> mainBaseMediaList = LizhiImagePicker.mainBaseMediaList;

    public static FunctionConfig getFunctionConfig() {
        BlockTracer2.begin(76599);
        // A current config set on LizhiImagePicker takes precedence; the default is used only when
        // it is null.
        FunctionConfig mFunctionConfig = LizhiImagePicker.mCurrentFunctionConfig;
        if (mFunctionConfig == null) {
            mFunctionConfig = getDefaultFunctionConfig();
        }
        BlockTracer2.end(76599);
        return mFunctionConfig;
    }

    public static void onSaveImageButtonClick() {
        BlockTracer2.begin(76598);
        ImagePickerPreviewStateListener stateListener = LizhiImagePicker.mImagePickerStateListener;
        if (stateListener != null) {
            try {
                // The catch keeps a listener exception from propagating into the button handler
                // that called this method.
                stateListener.onSaveImageButtonClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(76598);
    }

    public static void onLookOriginButtonClick() {
        BlockTracer2.begin(76597);
        Ln.e("onLookOriginButtonClick ");
        ImagePickerPreviewStateListener stateListener = LizhiImagePicker.mImagePickerStateListener;
        if (stateListener != null) {
            try {
                stateListener.onLookOriginButtonClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(76597);
    }

    public static void onCancelDownloadOriginButtonClick() {
        BlockTracer2.begin(76596);
        Ln.e("onCancelDownloadOriginButtonClick ");
        ImagePickerPreviewStateListener stateListener = LizhiImagePicker.mImagePickerStateListener;
        if (stateListener != null) {
            try {
                stateListener.onCancelDownloadOriginButtonClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(76596);
    }

    public static void onImageSelectedPosition(int selectedPosition) {
        BlockTracer2.begin(76595);
        Ln.e("onImageSelectedPosition " + selectedPosition);
        ImagePickerPreviewStateListener stateListener = LizhiImagePicker.mImagePickerStateListener;
        if (stateListener != null) {
            try {
                stateListener.onImageSelectedPosition(selectedPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(76595);
    }

    public static void onImageSelected(List<BaseMedia> result) {
        BlockTracer2.begin(76594);
        // The list is logged through its string form before being handed to the listener,
        // including when no listener is registered.
        Ln.e("onImageSelected " + result);
        ImagePickerSelectListener selectListener = LizhiImagePicker.mImagePickerSelectListener;
        if (selectListener != null) {
            try {
                selectListener.onImageSelected(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.end(76594);
    }
}
