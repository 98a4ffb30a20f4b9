package com.dorvinia.squeak.common.base.flutter.download

import com.google.gson.Gson
import com.dorvinia.squeak.common.base.flutter.channel.FlutterToNativeHandler2
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadProgressInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadRequestInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaListRequestInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaListResultInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.SavePictureInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.SaveVideoInfo
import com.dorvinia.squeak.common.base.flutter.download.handler.MediaPlayListPager
import com.dorvinia.squeak.common.base.flutter.download.handler.MediaPlayerDownloadHandler
import com.dorvinia.squeak.common.base.flutter.download.handler.MediaSaveHandler
import com.dorvinia.squeak.common.base.flutter.download.interfaces.MediaDownloadListener
import com.dorvinia.squeak.common.base.flutterboost.FlutterRouter
import com.dorvinia.squeak.common.base.router.RouteConstants

/**
 * The native side of the Flutter media player (image/video preview): opens the player page with a
 * play list, answers its requests for more items, downloads and saves, and closes it.
 */
object MediaPlayerManager : MediaDownloadListener {

    /** Flutter route of the media player page (the page list FlutterRouterRegisterManager allows names it). */
    const val MEDIA_PLAYER_PAGE = RouteConstants.PAGE_MEDIA_VIEW

    val instance: MediaPlayerManager
        get() = this

    private var pager = MediaPlayListPager()
    private val downloadHandler = MediaPlayerDownloadHandler()
    private val saveHandler = MediaSaveHandler()
    private var playListInfo: MediaPlayListInfo? = null
    // The player's first list request is answered around the current item.
    private var isFirstFetch = true
    private var isPlayerOpened = false

    /**
     * Opens the player on info.position.
     */
    fun play(info: MediaPlayListInfo) {
        isPlayerOpened = false
        updatePlayList(info)
    }

    /**
     * Sets the play list (e.g. after its current thumbnail is ready) and opens the player if it
     * is not open yet.
     */
    fun updatePlayList(info: MediaPlayListInfo) {
        playListInfo = info
        pager = MediaPlayListPager()
        pager.setMediaListInfo(info)
        isFirstFetch = true
        downloadHandler.init(this)
        if (!isPlayerOpened) {
            isPlayerOpened = FlutterRouter.pushRoute(
                MEDIA_PLAYER_PAGE,
                hashMapOf<String, Any>(
                    "position" to info.position,
                    "total" to info.total,
                    "data" to Gson().toJson(info.data.getOrNull(info.position))
                )
            )
        }
    }

    /**
     * direction 0 fetches to the right of the items already given, any other value to the left.
     */
    fun loadMediaList(info: MediaListRequestInfo): MediaListResultInfo {
        val isFetchLeft = info.direction != 0
        val list = pager.fetchMediaList(isFetchLeft, isFirstFetch, info.size)
        isFirstFetch = false
        return MediaListResultInfo(list, pager.isExhausted(isFetchLeft))
    }

    fun loadMediaDownloadInfo(info: MediaDownloadRequestInfo) {
        downloadHandler.download(info)
    }

    override fun mediaDownloadProgress(info: MediaDownloadProgressInfo) {
        FlutterToNativeHandler2.notifyMediaDownloadProgress(info)
    }

    fun saveVideo(info: SaveVideoInfo) {
        saveHandler.saveVideo(info)
    }

    fun savePicture(info: SavePictureInfo) {
        saveHandler.savePicture(info)
    }

    fun closeMediaPlayer() {
        downloadHandler.clear()
        playListInfo = null
        pager = MediaPlayListPager()
        isFirstFetch = true
        isPlayerOpened = false
    }
}
