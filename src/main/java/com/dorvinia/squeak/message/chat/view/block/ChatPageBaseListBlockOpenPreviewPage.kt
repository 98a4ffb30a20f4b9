/*
 * Opens the media preview for a tapped chat message. It first gathers every video, image, GIF and
 * markdown image resource in the adapter into one MediaPlayListInfo playlist, in adapter order. It
 * then finds the tapped entry and records its index and on-screen rect as the start point, and
 * works out the source image size. Last, it builds a thumbnail flow whose upstream runs on
 * Dispatchers.IO and collects it into ThumbUrlCollector, which gets the playlist and the shared
 * width and height refs.
 */
package com.dorvinia.squeak.message.chat.view.block

import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.sdk.message.model.IM5ImageMessage
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaRect
import com.dorvinia.squeak.im.im5.bean.content.ZYIMGifMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMMDTextMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.message.chat.bean.AbsChatMediaMessage
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatMDTextMessage
import com.dorvinia.squeak.message.chat.util.ChatMediaUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlin.jvm.internal.Ref

/**
 * index is the position of the tapped resource inside a markdown message's resInfoList. The
 * default -1 makes getOrNull return null, so a markdown tap without an index matches no entry.
 */
internal suspend fun ChatPageBaseListBlock.openPreviewPage(
    message: ChatBaseMessage,
    view: View,
    index: Int = -1
) {
    BlockTracer2.enter(22840)
    // BlockTracer2.enter and exit use the same id 22840 and must pair on every exit, including the early
    // return below.
    val info = MediaPlayListInfo()

    // Rows that are not ChatBaseMessage add nothing, and neither do messages whose content is none
    // of the four handled types. A markdown message adds one entry per resource.
    mAdapter.items.filterIsInstance<ChatBaseMessage>().forEach { item ->
        when (val content = item.msg?.content) {
            is ZYIMVideoMessage -> {
                info.data.add(
                    MediaInfo().apply {
                        // The server id is preferred. A message without one falls back to its hash
                        // code as text, and the lookup below recomputes it the same way so the ids
                        // still match.
                        mediaId = item.msg?.serMsgId?:item.msg?.hashCode().toString()
                        mediaName = content.name
                        thumbImage = content.thumbImage?:""
                        thumbUrl = content.thumbUrl?:""
                        localPath = content.localPath
                        remotePath = content.remoteUrl
                        mediaType = "VIDEO"
                    }
                )
            }
            is IM5ImageMessage -> {
                info.data.add(
                    MediaInfo().apply {
                        mediaId = item.msg?.serMsgId?:item.msg?.hashCode().toString()
                        mediaName = content.name
                        thumbUrl = content.thumbUrl
                        localPath = ChatMediaUtils.getLocalPath(content.localPath)
                        remotePath = content.remoteUrl
                        mediaType = "IMAGE"
                    }
                )
            }
            is ZYIMGifMessage -> {
                info.data.add(
                    MediaInfo().apply {
                        mediaId = item.msg?.serMsgId?:item.msg?.hashCode().toString()
                        mediaName = content.name
                        localPath = ChatMediaUtils.getLocalPath(content.localPath)
                        remotePath = content.remoteUrl
                        mediaType = "IMAGE"
                    }
                )
            }
            is ZYIMMDTextMessage -> {
                val mdMessage = (item as ChatMDTextMessage)
                for (resInfo in mdMessage.resInfoList) {
                    info.data.add(
                        MediaInfo().apply {
                            mediaId = item.msg?.serMsgId?:(""+resInfo.hashCode())
                            mediaName = mediaId
                            localPath = ""
                            remotePath = resInfo.url
                            mediaType = "IMAGE"
                        }
                    )
                }
            }
        }
    }
    // total counts all entries, so a markdown message with three resources adds three.
    info.total = info.data.size
    // IntRef boxes let ThumbUrlCollector share width and height as mutable values. They start at 1
    // and are replaced by the resource size or by the image/GIF message size below.
    val imageWidth = Ref.IntRef()
    imageWidth.element = 1
    val imageHeight = Ref.IntRef()
    imageHeight.element = 1
    outer@for (e in info.data) {
        if (message.msg?.content is ZYIMMDTextMessage) {
            val mdMessage = (message as ChatMDTextMessage)
            // Only the tapped resource (index in resInfoList) is looked for; an entry matches when
            // both its id and its remote url match it, as a message's entries share the server id.
            val resInfo = mdMessage.resInfoList.getOrNull(index)
            if (resInfo != null && e.mediaId == message.msg?.serMsgId?:(""+resInfo.hashCode()) && e.remotePath == resInfo.url) {
                info.position = info.data.indexOf(e)
                val rect = IntArray(2)
                view.getLocationOnScreen(rect)
                // The resource rect is relative to the tapped view, so it is shifted by the view's
                // screen origin. For example, a view at (100, 400) and a rect of (10, 20, 210,
                // 170) give (110, 420, 310, 570).
                e.positionRect = MediaRect(
                    rect[0] + resInfo.rect?.left!!,
                    rect[1] + resInfo.rect?.top!!,
                    rect[0] + resInfo.rect?.right!!,
                    rect[1] + resInfo.rect?.bottom!!
                )
                imageWidth.element=resInfo.width
                imageHeight.element=resInfo.height
                break@outer
            }
        } else {
            if (e.mediaId == message.msg?.serMsgId ?: message.msg?.hashCode().toString()) {
                info.position = info.data.indexOf(e)
                val rect = IntArray(2)
                view.getLocationOnScreen(rect)
                // Non-markdown media use the whole view's screen bounds as the start rect.
                e.positionRect = MediaRect(
                    rect[0],
                    rect[1],
                    rect[0] + view.width,
                    rect[1] + view.height
                )
                break@outer
            }
        }

    }
    // If position does not point at a playlist entry, the preview is not opened.
    val currentMediaData = info.data.getOrNull(info.position)
    if (currentMediaData == null) {
        BlockTracer2.exit(22840)
        return
    }
    // Image and GIF messages replace the size with their own dimensions, so an 800x600 image sets
    // 800 and 600. Video and markdown taps keep the values set above.
    when (message.getZYIM5Message()) {
        is IM5ImageMessage -> {
            imageWidth.element = (message.getZYIM5Message() as IM5ImageMessage).imageWidth
            imageHeight.element = (message.getZYIM5Message() as IM5ImageMessage).imageHeight
        }
        is ZYIMGifMessage -> {
            imageWidth.element = (message.getZYIM5Message() as ZYIMGifMessage).imageWidth
            imageHeight.element = (message.getZYIM5Message() as ZYIMGifMessage).imageHeight
        }
    }
    val cold = if (currentMediaData.mediaType != "VIDEO") {
        // A thumbUrl that already names an existing file is emitted as is, with no loading. A null
        // thumbUrl becomes an empty path, which does not exist.
        if (File(currentMediaData.thumbUrl ?: "").exists()) {
            flowOf(currentMediaData.thumbUrl ?: "")
        } else {
            // The source order is localPath, then thumbUrl, then remotePath. Markdown entries have
            // an empty localPath, so they use thumbUrl if it is set and otherwise the resource
            // url.
            buildImageFlow(
                if (currentMediaData.localPath.isNullOrEmpty()) {
                    // 没有缩略图时传入原始图url
                    if (currentMediaData.thumbUrl.isNullOrEmpty()) {
                        currentMediaData.remotePath
                    } else {
                        currentMediaData.thumbUrl
                    }
                } else {
                    currentMediaData.localPath
                }, currentMediaData.mediaName, imageWidth = imageWidth.element,
                imageHeight = imageHeight.element
            )
        }
    } else {
        // Videos build from thumbImage, which only the video branch fills; it is empty when the
        // message has none.
        buildVideoFlow(currentMediaData.thumbImage, currentMediaData.mediaName)
    }
    // flowOn moves the upstream work to Dispatchers.IO while collection stays in the caller's
    // context. collect suspends until the flow completes, so the tracer exit below runs
    // afterwards.
    cold.flowOn(Dispatchers.IO)
        .collect(ThumbUrlCollector(imageWidth, imageHeight, info = info, owner = this@openPreviewPage))
    BlockTracer2.exit(22840)
}
