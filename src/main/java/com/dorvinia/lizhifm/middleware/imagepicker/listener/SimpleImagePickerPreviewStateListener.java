/*
 * Gives empty bodies for all four ImagePickerPreviewStateListener callbacks, so a subclass
 * overrides only the events it needs and the rest do nothing.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.listener;

/**
 * <p>方便继承，实现一些自定义功能
 * </p>
 */
public class SimpleImagePickerPreviewStateListener implements ImagePickerPreviewStateListener {

    @Override
    public void onImageSelectedPosition(int position) {

    }

    @Override
    public void onSaveImageButtonClick() {

    }

    @Override
    public void onLookOriginButtonClick() {

    }

    @Override
    public void onCancelDownloadOriginButtonClick() {

    }
}
