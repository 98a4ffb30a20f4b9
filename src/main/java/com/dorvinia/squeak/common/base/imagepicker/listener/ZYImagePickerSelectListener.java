package com.dorvinia.squeak.common.base.imagepicker.listener;

import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia;
import java.util.List;

/**
 * Receives the images (and videos) picked in CommonGallerySelectorActivity for the page that
 * registered it with CommonImagePickerHelper.
 */
public interface ZYImagePickerSelectListener {
    void onImageSelected(List<ImagePickerMedia> mediaList);
}
