package com.dorvinia.lizhifm.middleware.imagepicker.listener;

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;

import java.util.List;

/**
 * <p>
 * 中间件图片选择监听
 * </p>
 */
public interface ImagePickerSelectListener {

    /**
     * 处理所有需要处理的图片
     *
     * @param medias
     */
    void onImageSelected(List<BaseMedia> medias);
}
