package com.dorvinia.squeak.common.base.imagepicker.listener;

import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia;

import java.util.List;

/**
 * Hears the media a page chose in the gallery (registered with CommonImagePickerHelper under the
 * page's hash code).
 */
public interface ZYImagePickerSelectListener {
    void onImageSelected(List<ImagePickerMedia> mediaList);
}
