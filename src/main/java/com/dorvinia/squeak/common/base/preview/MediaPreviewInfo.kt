/*
 * Holds one previewable media item. For the default and video types, the info text is parsed as
 * JSON to fill videoUrl, width and height.
 */
package com.dorvinia.squeak.common.base.preview

import android.graphics.Rect
import org.json.JSONObject

class MediaPreviewInfo(
    val type: Int = TYPE_DEFAULT,
    val info: CharSequence? = "",
    val url: String? = "",
    val name: String? = ""
) {
    /**
     * Takes the default info "", which is not valid JSON, so init sets nothing and the code is
     * kept only in localPath.
     */
    constructor(code: String) : this(TYPE_CODE){
        this.localPath = code
    }

    var index: Int = 0
    var rect: Rect? = null
    /**
     * 视频缩略图
     */
    var thumbUrl: String? = ""
    var localPath: String? = null
    /**
     * 视频路径
     */
    var videoUrl: String? = null
    var width: Int = 0
    var height: Int = 0

    init {
        // Non-JSON or null info makes JSONObject throw; the error is swallowed, leaving videoUrl
        // null and both sizes at 0.
        try {
            val json = JSONObject(info.toString())
            when (type) {
                TYPE_DEFAULT,
                TYPE_VIDEO -> {
                    this.videoUrl = json.optString("videoUrl") as String?
                    this.width = json.optInt("w")
                    this.height = json.optInt("h")
                }
            }
        }catch (e:Exception){}
    }

    companion object{
        const val TYPE_DEFAULT = 0;
        const val TYPE_IMAGE = 1;
        const val TYPE_VIDEO = 2;
        const val TYPE_CODE = 3;
    }
}
