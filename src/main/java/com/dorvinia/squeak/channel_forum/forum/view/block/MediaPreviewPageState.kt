package com.dorvinia.squeak.channel_forum.forum.view.block

import android.view.View
import com.bumptech.glide.Glide
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.bean.ForumMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File

/**
 * The media preview that showMediaPreviewPage opens from a post: the block it came from, the
 * post's media, the one tapped (position) and the tapped view.
 */
class MediaPreviewPageState(
    val block: ForumPostBlock,
    val mediaList: List<ForumMedia>,
    val position: Int,
    val view: View
)

/**
 * The tapped media's thumbnail as a local file: the image at remoteMediaUrl, downloaded (at most
 * imageWidth x imageHeight when they are known) and kept in the cache under fileName; emits its
 * path, or "" when there is no URL or the download fails, so the preview still opens.
 */
internal fun loadMediaFlow(remoteMediaUrl: String?, fileName: String?, imageWidth: Int, imageHeight: Int): Flow<String> = flow {
    if (remoteMediaUrl.isNullOrEmpty()) {
        emit("")
        return@flow
    }
    val context = ApplicationContext.getContext()
    val target = File(context.cacheDir, fileName ?: remoteMediaUrl.hashCode().toString())
    if (!target.exists()) {
        val request = Glide.with(context).downloadOnly().load(remoteMediaUrl)
        val file = if (imageWidth > 0 && imageHeight > 0) request.submit(imageWidth, imageHeight).get() else request.submit().get()
        file.copyTo(target, overwrite = true)
    }
    emit(target.absolutePath)
}.catch { emit("") }.flowOn(Dispatchers.IO)
