/*
 * Builds an Android ACTION_SEND image intent from either an image-share bean or an
 * AndroidImageBean and hands it to the caller through IShareMsgBuildListener.buildFinish.
 * makeAndroidImageIntent stores the platform type and dispatches on the runtime type of its
 * argument. A share bean is first converted into an AndroidImageBean, so both inputs end up in
 * makeMsgIntentByAndroidImageBean. If the image path names an existing local file, the listener is
 * called before that method returns. Otherwise the path is handed to the image loader, and the
 * listener is called later with the saved copy's uri, or with null if loading fails.
 */
package com.zentezo.component.share.sharesdk.android.builder

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.zentezo.component.share.lzsharebase.base.BaseBuilder
import com.zentezo.component.share.lzsharebase.bean.ImageShareBean as LzImageKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.IShareMsgBuildListener
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.share.lzsharebase.utils.FileUriUtils
import com.zentezo.component.share.lzsharebase.utils.ImageCachePaths
import com.zentezo.component.share.lzsharebase.utils.ShareBitmapUtils
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.sharesdk.android.bean.AndroidImageBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AndroidImageBuilder : BaseBuilder() {

    private const val TAG = "AndroidImageBuilder"

    /**
     * Overwritten by every makeAndroidImageIntent call and returned by getPlatformType, so on this
     * singleton it always holds the value from the most recent call.
     */
    private var platformType: Int = 6

    /**
     * <pre>
     *     校验参数是否合法
     * </pre>
     *
     * @param bean
     */
    private fun checkArgs(bean: AndroidImageBean?): Boolean {
        // A bean passes only when it is non-null and imageLocalPath is neither null nor empty; a
        // whitespace-only path still passes.
        BlockTracer2.enter(24731)
        bean ?: run {
            BlockTracer2.exit(24731)
            return false
        }
        if (!TextUtils.isEmpty(bean.imageLocalPath)) {
            BlockTracer2.exit(24731)
            return true
        }
        BlockTracer2.exit(24731)
        return false
    }

    /**
     * <pre>
     *     下载图片，并在回调中返回意图给业务使用
     * </pre>
     *
     * @param imagePath
     */
    private fun downLoadImage(
        context: Context?,
        imagePath: String?,
        intent: Intent?,
        listener: IShareMsgBuildListener?
    ) {
        BlockTracer2.enter(24730)
        // Results come back only through the listener callbacks, so the caller learns of success
        // or failure from buildFinish rather than from a return value or an exception.
        ShareBitmapUtils.loadImage2(
            imagePath,
            object : ImageDownLoadListener {
                override fun onResourceReady(
                    url: String?,
                    bitmap: Bitmap?
                ) {
                    BlockTracer2.enter(24706)
                    // Saving runs on IO and the result is then applied on Main, so buildFinish
                    // runs on the main thread. If saveBitmap returns null, path!! throws inside
                    // the coroutine; that exception goes to exceptionHandler and buildFinish is
                    // never reached.
                    CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                        // 在IO线程保存图片，再回到主线程回调
                        val path = withContext(Dispatchers.IO) {
                            ShareBitmapUtils.saveBitmap(
                                bitmap,
                                ImageCachePaths.getImageCachePath(context)
                            )
                        }
                        intent?.putExtra(
                            Intent.EXTRA_STREAM,
                            FileUriUtils.getFileUri(context, path!!)
                        )
                        listener?.buildFinish(intent)
                    }
                    // This exit runs as soon as the coroutine is launched, before the bitmap has
                    // been saved.
                    BlockTracer2.exit(24706)
                }

                override fun onException(
                    url: String?,
                    ex: Exception?
                ) {
                    BlockTracer2.enter(24705)
                    ShareLogger.errorThrowable(TAG, ex)
                    // A load failure is reported as a null intent instead of a thrown exception,
                    // unlike the synchronous errors in this object.
                    listener?.buildFinish(null)
                    BlockTracer2.exit(24705)
                }
            }
        )
        BlockTracer2.exit(24730)
    }

    /**
     * <pre>
     *     根据LzImageKeyShare 构建出分享意图
     * </pre>
     *
     * @param context context
     * @param lzKeyShare lzKeyShare
     */
    private fun makeIntentByLzImageKeyShare(
        context: Context?,
        lzKeyShare: LzImageKeyShare?,
        listener: IShareMsgBuildListener?
    ) {
        BlockTracer2.enter(24728)
        lzKeyShare?.let {
            // The share bean's name becomes the text extra and its pageUrl becomes the image path.
            // A remote address in pageUrl is not an existing file, so it follows the download
            // branch.
            val imageShareBean = AndroidImageBean().also {
                it.title = lzKeyShare.name
                it.imageLocalPath = lzKeyShare.pageUrl
            }
            // Exceptions thrown there propagate unchanged to the caller of makeAndroidImageIntent.
            makeMsgIntentByAndroidImageBean(context, imageShareBean, listener)
        } ?: kotlin.run {
            ShareLogger.errorFormat(TAG, "makeIntentByLzImageKeyShare error lzKeyShare is NULL")
            // The tracer is closed before throwing so every enter call is paired with an exit on every
            // exit path.
            BlockTracer2.exit(24728)
            throw Exception("makeIntentByLzImageKeyShare error lzKeyShare is NULL")
        }
        BlockTracer2.exit(24728)
    }

    /**
     * <pre>
     *     通过分享图片生成系统分享意图
     * </pre>
     *
     * @param bean bean
     */
    private fun makeMsgIntentByAndroidImageBean(
        context: Context?,
        bean: AndroidImageBean?,
        listener: IShareMsgBuildListener?
    ) {
        BlockTracer2.enter(24729)
        bean ?: run {
            ShareLogger.errorFormat(TAG, "makeMsgIntentByAndroidImageBean error bean is NULL")
            BlockTracer2.exit(24729)
            throw Exception("makeMsgIntentByAndroidImageBean error bean is NULL")
        }
        ShareLogger.debugFormat(TAG, "bean=$bean")
        // A null or empty imageLocalPath makes the call throw, so a usable intent always carries
        // an image stream.
        if (!checkArgs(bean)) {
            ShareLogger.errorFormat(
                TAG,
                "makeMsgIntentByAndroidImageBean error param imageLocalPath must no null"
            )
            BlockTracer2.exit(24729)
            throw Exception(
                "makeMsgIntentByAndroidImageBean error param imageLocalPath must no null"
            )
        }
        // The intent is created before it is known whether the file is local, so the download path
        // can fill in EXTRA_STREAM on this same intent later.
        val intent = Intent(Intent.ACTION_SEND)
        // The text extra is optional; when the title is null or empty, only the image is shared.
        if (!TextUtils.isEmpty(bean.title)) {
            intent.putExtra(Intent.EXTRA_TEXT, bean.title)
        }
        // The path is already known non-empty from checkArgs, so the else branch never fires; the
        // null check below fires when no uri can be made for the file.
        val uri: Uri? = if (!TextUtils.isEmpty(bean.imageLocalPath)) {
            val imgFile = File(bean.imageLocalPath!!)
            intent.type = "image/*"
            // The file's existence decides the route: an existing file gets its uri now, and any
            // other path, such as a remote address, is passed to downLoadImage, which completes
            // the intent asynchronously.
            if (!imgFile.exists()) {
                //如果本地不存在，则去下载,在回调中再完成
                downLoadImage(context, bean.imageLocalPath, intent, listener)
                BlockTracer2.exit(24729)
                return
            }
            FileUriUtils.getFileUri(context, bean.imageLocalPath)
        } else {
            null
        }
        // Reached only when FileUriUtils returns no uri for an existing file; in that case the
        // call throws instead of notifying the listener.
        if (uri == null) {
            ShareLogger.errorFormat(
                TAG,
                "makeMsgIntentByInstagramMediaBean error param  uri is null, please check file is exist"
            )
            BlockTracer2.exit(24729)
            throw Exception(
                "makeMsgIntentByInstagramMediaBean error param  uri is null, please check file is exist"
            )
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // In the local-file case the listener is called synchronously, on the caller's thread,
        // before this method returns.
        listener?.buildFinish(intent)
        BlockTracer2.exit(24729)
    }

    override fun getPlatformType(): Int {
        return platformType
    }

    /**
     * <pre>
     *     根据传入具体各平台对应所需bean，做处理
     * </pre>
     *
     * @param context      context
     * @param platformType 平台类型
     * @param obj          传入各平台对应的参数bean
     */
    fun makeAndroidImageIntent(
        context: Context?,
        platformType: Int,
        obj: Any?,
        listener: IShareMsgBuildListener?
    ) {
        BlockTracer2.enter(24727)
        // Stored before the null check, so even a call that throws changes what getPlatformType
        // returns.
        this.platformType = platformType
        obj ?: run {
            ShareLogger.errorFormat(TAG, "makeAndroidImageIntent error param is NULL")
            BlockTracer2.exit(24727)
            throw Exception("makeAndroidImageIntent error param is NULL")
        }
        // Any argument that is neither of the two bean types is rejected with an exception that
        // includes the object's toString in its message.
        when (obj) {
            is LzImageKeyShare -> {
                makeIntentByLzImageKeyShare(context, obj, listener)
            }
            is AndroidImageBean -> {
                makeMsgIntentByAndroidImageBean(context, obj, listener)
            }
            else -> {
                val exceptionMsg =
                    "makeAndroidImageIntent error param is Not LzImageKeyShare or AndroidImageBean obj=${obj}"
                ShareLogger.errorFormat(TAG, exceptionMsg)
                BlockTracer2.exit(24727)
                throw Exception(exceptionMsg)
            }
        }
        BlockTracer2.exit(24727)
    }
}
