package com.dorvinia.squeak.message.chat.view.block

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util
import com.dorvinia.squeak.base.base.models.FileModel
import com.dorvinia.squeak.base.base.models.bean.Config
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.flutter.download.MediaPlayerManager
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import com.dorvinia.squeak.common.base.utils.ImageUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.im.im5.bean.getNotifyContent
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSysNotifyMessage
import com.dorvinia.squeak.message.chat.itemdelegate.ChatSysNotifyAuditDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatUnsupportedNotifyDelegate
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object PermissionDeniedToastAction : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        getResString(R.string.common_allow_read_external_permission).showToast()
    }
}

object ChatSysNotifyDelegateSelector :
    Function2<Int, ChatSysNotifyMessage, KClass<out ItemViewDelegate<ChatSysNotifyMessage, *>>> {
    override fun invoke(
        position: Int,
        itemData: ChatSysNotifyMessage
    ): KClass<out ItemViewDelegate<ChatSysNotifyMessage, *>> {
        // Only notify type 8 gets the audit layout; a missing message or content falls to the
        // unsupported delegate.
        return when (itemData.zYIM5Message?.getNotifyContent()?.type) {
            8 -> {
                ChatSysNotifyAuditDelegate::class
            }
            else -> {
                ChatUnsupportedNotifyDelegate::class
            }
        }
    }
}

object DistributeConfigProvider : Function0<Config?> {
    override fun invoke(): Config? {
        return AppPreferences.distributeConfig
    }
}

object ChatInnerLinkRvPool : Function0<RecyclerView.RecycledViewPool> {
    override fun invoke(): RecyclerView.RecycledViewPool {
        // Each call builds a new pool, so views are only shared between lists that get the same
        // returned instance.
        return RecyclerView.RecycledViewPool()
    }
}

class ThumbUrlCollector(
        val dataIndex: Ref.IntRef,
        val predictionIndex: Ref.IntRef,
        val info: MediaPlayListInfo,
        val owner: Any
) :
        FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (!value.isNullOrEmpty()) {
            //跟新缩略图
            (info.data[info.position] as MediaInfo).thumbUrl = value
        }
        // Runs even when value is null or empty, so the play list is pushed again with its old
        // thumbnail and listeners still get an update for this emit.
        MediaPlayerManager.updatePlayList(info)
    }
}

// Decodes the first frame, saves it as a jpg in the media cache and emits the saved path.
private suspend fun FlowCollector<String?>.emitVideoThumbUrl(
        mediaName: String,
        firstFrame: String
) {
    // Keyed by the MD5 of mediaName, so repeated calls for one media reuse a single file instead
    // of piling up copies.
    val path = FileModel.getInstance().mediaPlayerItemPath + Md5Util.getMD5String(
            mediaName
    ) + ".jpg"
    val base64 =
            ImageUtils.decodeBase64Image(
                    firstFrame,
                    1048576
            )
    emit(
        ImageUtils.saveBitmapWithDefaultQuality(
                BitmapFactory.decodeByteArray(
                        base64,
                        0,
                        base64.size
                ),
                path
        )
    )
}

// Ignores every call made on the proxy.
object NoOpInvocationHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        // Returns Unit for every method, so a proxied method with a primitive or other non-Unit
        // return type fails when the proxy casts the result.
        return Unit
    }
}

class ImageSaveListener(
    private val continuation: Continuation<String>,
    private val prefix: String,
    private val width: Int,
    private val height: Int,
    private val md5Source: String
) : ImageLoadingListener {

    override fun onException(url: String?, view: View?, e: Exception?) {
        // Resumes with an empty path on failure, so the awaiting coroutine always continues;
        // callers must treat "" as no thumbnail.
        continuation.resume("")
    }

    override fun onResourceReady(url: String?, view: View?, bitmap: Bitmap?) {
        // Named from the MD5 of md5Source, so the same source always overwrites the same jpg in
        // the media cache.
        val compressSmaller =
            FileModel.getInstance().mediaPlayerItemPath + Md5Util.getMD5String(md5Source) + ".jpg"
        continuation.resume(
            ImageUtils.saveBitmapWithDefaultQuality(bitmap, compressSmaller)
        )
    }

}
