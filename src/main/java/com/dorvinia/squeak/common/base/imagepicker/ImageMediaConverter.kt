/*
 * Copies album-picker ImagePickerMedia beans into middleware BaseMedia objects field by field. The
 * list form keeps input order and returns an empty list for empty input.
 */
package com.dorvinia.squeak.common.base.imagepicker

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia

/**
 * 相册模块 Media Bean 转换工具
 */
object ImageMediaConverter {

    /**
     * Any BaseMedia field not assigned here keeps its default value.
     */
    fun toBaseMedia(media: ImagePickerMedia): BaseMedia = BaseMedia().apply {
        originPath = media.originPath
        thumbPath = media.thumbPath
        isOrigin = media.isOrigin
        format = media.format
        width = media.width
        height = media.height
    }

    fun toBaseMediaList(mediaList: List<ImagePickerMedia>): List<BaseMedia> {
        return mutableListOf<BaseMedia>().apply {
            mediaList.forEach {
                add(toBaseMedia(it))
            }
        }
    }
}
