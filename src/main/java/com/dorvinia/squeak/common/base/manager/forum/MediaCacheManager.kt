/*
 * Keeps, for each caller-chosen ID, a thread-safe list of MediaCache entries so that a failed post
 * can be retried from work already done. For each ID, putUploadCacheList stores the list first.
 * putCompressVideoPath and putMediaUpload then attach compressed paths and upload requests,
 * matched by path. putRemoteUrl writes each returned URL into the entry whose upload carries the
 * same uploadId. The check and get methods read this one shared map. They hand out its lists
 * directly, so edits made by callers show up here.
 */
package com.dorvinia.squeak.common.base.manager.forum

import com.dorvinia.squeak.common.base.bean.MediaCache
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

/**
 *  图文和视频缓存, 以便发布失败之后的重试提供数据。
 *  同时根据缓存的信息判断上传的数据TaskID 和 网络路径，方便上传的时候对比是否上传成功。
 *  <id,List<mediaCache>>
 *  id 为自定义的一个资源ID，方便缓存管理。
 */
class MediaCacheManager private constructor() {

    companion object {
        /**
         * SYNCHRONIZED builds the single instance exactly once, even when several threads touch it
         * first at the same time.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaCacheManager() }

        val instance by instanceLazy

        /** The same single instance (the name most callers use). */
        @JvmStatic
        fun getInstanceLazy(): MediaCacheManager = instance
    }


    /**
     * 本地上传路径和远程路径都保存在cache中，需要通过应用层查看当前传递的数据
     * 是否已经存在了远程地址。
     */
    private val mediaCacheMap = ConcurrentHashMap<String, CopyOnWriteArrayList<MediaCache>>()


    /**
     * 判断该ID下是否存有上传缓存
     */
    fun checkHasUploadTaskList(id: String): Boolean {
        // An ID whose list was emptied by clearCache still counts as present; only clear drops the
        // key.
        return mediaCacheMap[id] != null
    }


    /**
     * 判断该ID下的所有缓存是否都已有远程地址，没有缓存时返回false
     */
    fun checkUploadComplete(id: String): Boolean {
        if (mediaCacheMap[id] == null) return false
        // An empty list passes every check, so an ID emptied by clearCache reports complete.
        mediaCacheMap[id]?.forEach {
            if (!it.hasRemoteUrl()) return false
        }
        return true
    }

    /**
     * 该ID下已没有待压缩的视频时返回true，没有缓存时返回false
     */
    fun checkVideoCompressComplete(id: String): Boolean {
        val uploadCompressVideoList = getUnCompressVideoList(id)
        // A missing ID gives null, and null is not equal to true, so the result is false.
        return uploadCompressVideoList?.isEmpty() == true
    }

    /**
     * 根据id 清空之前保存的数据。
     */
    fun clear(id: String) {
        mediaCacheMap.remove(id)
    }

    /**
     * 清空所有保存的任务缓存。
     */
    fun clearAll() {
        mediaCacheMap.clear()
    }

    /**
     * 清空对应ID的缓存数据
     */
    fun clearCache(id: String) {
        // Unlike clear, this keeps the key, so checkHasUploadTaskList stays true for this ID.
        mediaCacheMap[id]?.clear()
    }

    /**
     * 获取当前所有任务的上传信息
     */
    fun getMediaCacheMap(): ConcurrentHashMap<String, CopyOnWriteArrayList<MediaCache>> {
        return mediaCacheMap
    }

    /**
     *  返回该ID下尚无远程地址的缓存中的所有MediaUpload。
     */
    fun getUnCompleteUploadList(id: String): CopyOnWriteArrayList<MediaUpload>? {
        // A missing ID yields an empty list, not null.
        val uploadList = CopyOnWriteArrayList<MediaUpload>()
        mediaCacheMap[id]
            ?.forEach {
                if (!it.hasRemoteUrl()) {
                    // Entries whose mediaUploadList is null add nothing.
                    it.mediaUploadList?.forEach {
                        uploadList.add(it)
                    }
                }
            }
        return uploadList
    }

    /**
     * 返回尚未压缩且有本地路径的视频缓存，没有缓存时返回null。
     */
    fun getUnCompressVideoList(id: String): List<MediaCache>? {
        // An uncompressed video with a null or empty localPath is left out, so it never keeps
        // checkVideoCompressComplete false.
        return mediaCacheMap[id]?.filter {
            (!it.forumMedia.hasCompressLocalPath() && it.forumMedia.isVideoType()) && !it.forumMedia.localPath.isNullOrEmpty()
        }
    }

    /**
     * 根据Id 返回对应ID的上传缓存数据。如果没有返回null
     */
    fun getUploadCacheList(id: String): CopyOnWriteArrayList<MediaCache>? {
        return mediaCacheMap[id]
    }

    /**
     * 为本地路径相同的视频缓存记录压缩之后的路径。
     *
     * localPath  为传递过来的视频的真实路径，
     * compressLocalPath  为传递过来的压缩之后的视频地址
     */
    fun putCompressVideoPath(id: String, localPath: String, compressLocalPath: String) {
        mediaCacheMap[id]?.forEach {
            // Every entry sharing this local path is updated, not just the first one.
            if (it.forumMedia.localPath == localPath) {
                it.forumMedia.compressedVideoLocalPath = compressLocalPath
            }
        }
    }

    /**
     * 把上传请求加入本地路径、压缩路径或首帧路径与localPath相同的缓存中。
     * @param id 缓存所属的ID
     * @param uploadRequest 当前上传的TaskInfo。
     */
    fun putMediaUpload(id: String, localPath: String, uploadRequest: MediaUpload) {
        mediaCacheMap[id]?.forEach {
            // One request can be added to several entries if more than one path matches; entries
            // with a null upload list are skipped silently.
            if (it.forumMedia.localPath == localPath || it.forumMedia.compressedVideoLocalPath == localPath || it.forumMedia.firstFramePath == localPath) {
                it.mediaUploadList?.add(uploadRequest)
            }
        }
    }

    /**
     * 上传成功，调用这个方法存储远程路径到cache对象中。
     * 根据上传的uploadId找到对应的缓存，只填写第一个尚为空的地址。
     *
     * @param upload 上传完成的MediaUpload
     * @param url 上传之后得到的远程路径，为空时不处理
     */
    fun putRemoteUrl(upload: MediaUpload, url: String) {
        if (url.isEmpty()) return
        val uploadId = upload.uploadId
        // The list is found by upload.id, so the upload must carry the ID its list was stored
        // under.
        mediaCacheMap[upload.id]?.run {
            for (item in this) {
                item.mediaUploadList?.forEach {
                    if (it.uploadId == uploadId) {
                        // For example, when a video entry already has a url, a second upload of
                        // type 3 falls through to the first-frame check and then to the url check.
                        // The returns below leave putRemoteUrl itself, so one URL fills at most
                        // one field.
                        if (upload.mediaType == 3 && item.forumMedia.url.isEmpty()) {
                            // 视频类型
                            item.forumMedia.url = url
                            return
                        } else if (item.forumMedia.firstFramePath == upload.uploadPath && item.forumMedia.firstFrameUrl.isEmpty()) {
                            // 视频的第一帧
                            item.forumMedia.firstFrameUrl = url
                            return
                        } else if (item.forumMedia.url.isEmpty()) {
                            item.forumMedia.url = url
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 把当前的上传缓存信息保存到一个ID下面，已有的会被替换。
     * @param id 上传过程中用来记录当前上传是哪一次的上传的
     */
    fun putUploadCacheList(id: String, cacheList: CopyOnWriteArrayList<MediaCache>) {
        // Replacing the list drops any compression paths or URLs recorded under this ID that the
        // new list does not hold.
        mediaCacheMap[id] = cacheList
    }

}
