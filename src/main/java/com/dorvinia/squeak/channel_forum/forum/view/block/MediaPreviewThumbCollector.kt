/*
 * Receives thumbnail URLs from a flow and writes each one into one entry of a media play list,
 * then pushes the updated list to MediaPlayerManager. The entry is chosen by the page state's
 * position.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.flutter.download.MediaPlayerManager
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import kotlinx.coroutines.flow.FlowCollector

class MediaPreviewThumbCollector(
    private val playList: MediaPlayListInfo,
    private val indexes: IntArray,
    private val page: MediaPreviewPageState
) : FlowCollector<String> {
    /**
     * Builds the page state from the block, media list, position and view; this class reads only
     * its position.
     */
    constructor(playList: MediaPlayListInfo, indexes: IntArray, block: ForumPostBlock, mediaList: List<ForumMedia>, position: Int, view: View) :
            this(playList, indexes, MediaPreviewPageState(block, mediaList, position, view))

    /**
     * An empty value leaves thumbUrl unchanged, yet the play list is still re-sent on every
     * emission; page.position must index into playList.data.
     */
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            playList.data[page.position].thumbUrl = value
        }

        MediaPlayerManager.updatePlayList(playList)
    }

}
