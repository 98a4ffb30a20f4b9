package com.dorvinia.lizhifm.middleware.imagepicker.listener;

/**
 * <p>
 * 中间件通用图片选择器预览页的监听接口
 * </p>
 */
public interface ImagePickerPreviewStateListener {

    /**
     * 选择图片的位置
     *
     * @param position
     */
    void onImageSelectedPosition(int position);

    /**
     * 保存图片按钮点击的时候会触发回调，可以做一些自定义处理
     */
    void onSaveImageButtonClick();

    /**
     * 查看原图按钮点击的时候会触发回调，可以做一些自定义处理
     */
    void onLookOriginButtonClick();

    /**
     * 取消下载原图按钮点击的时候会触发回调，可以做一些自定义处理
     */
    void onCancelDownloadOriginButtonClick();
}
