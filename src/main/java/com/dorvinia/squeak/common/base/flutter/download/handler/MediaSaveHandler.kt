/*
 * Forwards picture and video save requests to MediaSaveHelper, passing the Activity that
 * FlutterBoost currently reports. The helper checks permissions against that Activity before
 * saving to the gallery.
 */
package com.dorvinia.squeak.common.base.flutter.download.handler

import com.idlefish.flutterboost.FlutterBoost
import com.dorvinia.squeak.common.base.flutter.download.bean.SavePictureInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.SaveVideoInfo
import com.dorvinia.squeak.common.base.flutter.download.helper.MediaSaveHelper

class MediaSaveHandler {
    /**
     * 保存图片至图库
     */
    fun savePicture(info: SavePictureInfo) {
        MediaSaveHelper.checkPicturePermissionAndSave(FlutterBoost.instance().currentActivity(), info)
    }

    /**
     * 保存视频至图库
     */
    fun saveVideo(info: SaveVideoInfo) {
        MediaSaveHelper.checkVideoPermissionAndSave(FlutterBoost.instance().currentActivity(), info)
    }
}
