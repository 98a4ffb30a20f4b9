/*
 * Builds a one-item image playlist from a URL, records where the tapped view sits on screen, loads
 * a scaled copy of the image, and hands the playlist to MediaPlayerManager. showPreview runs in
 * the given lifecycle scope on the main dispatcher. getCurPosThumbUrl turns the loader's callback
 * into a one-value flow. That value is the result of saving the bitmap, or an empty string if
 * loading failed. The thumbUrl is set only when that value is non-empty, but play is called in
 * both cases.
 */
package com.dorvinia.squeak.common.base.imagepicker.helper

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util
import com.dorvinia.squeak.base.base.models.FileModel
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.common.base.flutter.download.MediaPlayerManager
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaRect
import com.dorvinia.squeak.common.base.utils.ImageUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object ImagePreviewHelper {
    /**
     *
     * @Description: 异步请求，获取指定位置的视频或者图片的缩略图
     */
    private suspend fun getCurPosThumbUrl(url: String?,mediaName:String?,width:Int,height:Int): Flow<String?> {
        return flowOf(suspendCoroutine<String?> {
            // Each listener callback resumes the continuation exactly once, so the suspended call
            // returns a single string.
            LZImageLoader.getInstance().loadImage(
                url,
                ImageLoaderOptions.Builder().apply {
                    // The width is fixed at 360 and the height keeps the view's aspect ratio; a
                    // 720x1280 view gives a 360x640 target.
                    override(360,(360.0f * height / width).toInt())
                }.build(),
                object : ImageLoadingListener {
                    override fun onException(s: String?, view: View?, e: Exception?) {
                        // Resuming with an empty string on failure still lets showPreview play the
                        // item, just without a thumbnail.
                        it.resume("")
                    }

                    override fun onResourceReady(s: String?, view: View?, bitmap: Bitmap?) {
                        it.resume(
                            ImageUtils.saveBitmapWithDefaultQuality(
                                bitmap,
                                FileModel.getInstance().mediaPlayerItemPath + mediaName + ".jpg"
                            )
                        )
                    }
                })
        })
    }

    fun showPreview(lifecycleScope: LifecycleCoroutineScope,url: String,view: View){
        lifecycleScope.launch(Dispatchers.Main) {
            //添加预览
            val info = MediaPlayListInfo()
            info.data.add(MediaInfo().apply {
                mediaId = url.hashCode().toString()
                mediaName = Md5Util.getMD5String(url)
                thumbUrl = ""
                localPath = ""
                remotePath = url
                mediaType = "IMAGE"
            })
            info.position = 0
            info.total = 1

            val location = IntArray(2)
            // Fills location with the view's left and top in screen coordinates.
            view.getLocationOnScreen(location)

            val statusBarHeight = StatusBarUtil.getStatusBarHeight(ApplicationContext.getContext())

            info.data[info.position].apply {
                // The rect is shifted up by the status bar height; a view at screen y=300 with
                // height 200 and a 60px status bar gives top 240 and bottom 440.
                positionRect = MediaRect(
                    location[0],
                    location[1]-statusBarHeight,
                    location[0] + view.width,
                    location[1] + view.height-statusBarHeight
                )
            }.let {
                // The flow emits one value, so the collect block, and the play call inside it,
                // runs once.
                getCurPosThumbUrl(
                    it.remotePath,
                    it.mediaName,
                    view.width,
                    view.height
                ).flowOn(Dispatchers.IO).collect { thumbUrl ->
                    if (thumbUrl!!.isNotEmpty()) {
                        info.data[info.position].thumbUrl = thumbUrl
                    }
                    MediaPlayerManager.instance.play(info)
                }
            }
        }
    }
}
