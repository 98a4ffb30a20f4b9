/*
 * Takes (original path, compressed path) pairs. It rewrites the upload content, plus the local
 * path of the matching media, to the compressed path, and changes nothing when no media matches.
 */
package com.dorvinia.squeak.common.base.manager.forum.helper

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelBaseUpload

import kotlinx.coroutines.flow.FlowCollector

// Swaps the first media matching the original path over to the compressed output path.
class ImageCompressCollector(private val list: List<ForumMedia>?, private val upload: ForumChannelBaseUpload) : FlowCollector<Pair<String, String>>{
    override suspend fun emit(value: Pair<String, String>) {
        val inPath = value.first
        val outPath = value.second
        Logz.tag("MediaUploadService").i("compressUploadImage-- outPath --${outPath}")
        list?.forEach {
            if (it.localPath == inPath) {
                // Null content becomes an empty string on a match, and every occurrence of the
                // path is replaced.
                upload.content = (upload.content
                        ?: "").replace(inPath, outPath)
                it.localPath = outPath
                // Leaves emit, so later media with the same path keep the old path.
                return
            }
        }
    }
}
