/*
 * Builds a playlist from a post's media, records the tapped view's screen bounds on the selected
 * entry and starts the preview. Each entry gets a name from the MD5 of its URL, or of its local
 * path if there is no URL, plus a video or image extension. The thumbnail is loaded through
 * loadMediaFlow and collected by MediaPreviewThumbCollector, which gets the playlist, the bounds
 * and the source view.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaRect
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Media preview
 */
suspend fun ForumPostBlock.showMediaPreviewPage(postMediaList: MutableList<ForumMedia>, position: Int, view: View) {
    val playlist =
        MediaPlayListInfo()
    for (forumMedia in postMediaList) {
        playlist.data.add(
            MediaInfo().apply {
                this.mediaId = forumMedia.url.hashCode().toString()
                val key = if (forumMedia.url.isNotEmpty()) {
                    forumMedia.url
                } else {
                    forumMedia.localPath
                }
                val postfix = if (forumMedia.isVideoType) {
                    ".mp4"
                } else {
                    ".jpg"
                }
                // For example, a video with a URL is named after the MD5 of that URL plus ".mp4";
                // with no URL, the MD5 of its local path is used.
                this.mediaName = Md5Util.getMD5String(key) + postfix
                this.thumbImage = ""
                this.thumbUrl = if (forumMedia.firstFrameUrl.isNotBlank()) {
                    forumMedia.firstFrameUrl
                } else {
                    forumMedia.firstFramePath
                }
                this.localPath = forumMedia.localPath
                this.remotePath = forumMedia.url
                // Uppercased here so the "VIDEO" check below matches whatever case the media type
                // arrives in.
                this.mediaType = forumMedia.mediaType?.uppercase(Locale.getDefault())
            }
        )
    }
    playlist.position = position
    playlist.total = postMediaList.size
    // current rect
    val positionRect = IntArray(2)
    // Screen coordinates: a 300x150 view at (100, 200) gives the rect (100, 200, 400, 350).
    view.getLocationOnScreen(positionRect)
    // position must be a valid index into postMediaList, or this throws.
    val mediaInfo = playlist.data[position]
    mediaInfo.positionRect = MediaRect(
        positionRect[0],
        positionRect[1],
        positionRect[0] + view.width,
        positionRect[1] + view.height
    )
    // For a video, its first-frame image is loaded; for an image, the media itself.
    val remoteMediaUrl = if (mediaInfo.mediaType == "VIDEO") {
        postMediaList[position].firstFrameUrl
    } else {
        mediaInfo.remotePath
    }
    // Suspends until the flow completes, with collection run on the main dispatcher.
    loadMediaFlow(
        remoteMediaUrl = remoteMediaUrl,
        fileName = mediaInfo.mediaName,
        imageWidth = postMediaList[position].width,
        imageHeight = postMediaList[position].height
    ).flowOn(Dispatchers.Main).collect(
        MediaPreviewThumbCollector(
            playlist,
            positionRect,
            this@showMediaPreviewPage,
            postMediaList,
            position,
            view
        )
    )
}
