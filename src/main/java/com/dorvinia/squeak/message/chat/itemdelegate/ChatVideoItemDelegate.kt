/*
 * Binds a chat row for a video message by showing its duration, a cover image sized to the video's
 * aspect ratio and the resend state, and by wiring the resend and open clicks. Cover loading uses
 * the view holder's holderMap as a per-row cache, so a recycled row reloads its cover only when
 * the thumbnail URL or inline base64 thumbnail differs from the one it last drew. The overrides
 * supply the parent delegate with the body layout and the progress, status and long-press views.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zentezo.im5.sdk.message.MessageStatus
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.manager.guild.AudioMuteManager
import com.dorvinia.squeak.common.base.utils.ImageUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.common.base.views.widgets.RoundProgressView
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatVideoMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemErrorView
import com.dorvinia.squeak.message.chat.view.widgets.MediaLoadStateView
import java.util.Locale
import kotlin.math.roundToInt

class ChatVideoItemDelegate(
    var chatBaseItemListener: IChatBaseItemListener?
) : AbsChatMediaItemDelegate<ChatVideoMessage>(chatBaseItemListener) {

    /**
     * Keys into holder.holderMap: COVER_URL_KEY and BASE64_KEY record which cover source the row
     * last rendered, and VIDEO_BMP_KEY holds the bitmap decoded from base64.
     */
    companion object {
        const val BASE64_KEY = "KEY_BASE64"
        const val VIDEO_BMP_KEY = "KEY_VIDEO_BMP"
        const val COVER_URL_KEY = "KEY_COVER_URL"

    }

    /**
     * Both overloads erase to the same JVM signature, so this bridge needs a distinct JVM name. It
     * lets callers holding a generic ChatBaseMessage holder reach the typed binding.
     */
    @JvmName("onDataBindViewBridge")
    fun onDataBindView(
        holder: SimpleItemDelegate<ChatBaseMessage>.ItemViewHolder,
        item: ChatBaseMessage
    ) {
        // These casts are unchecked; an item that is not a ChatVideoMessage fails with
        // ClassCastException.
        onDataBindView(
            holder = holder as SimpleItemDelegate<ChatVideoMessage>.ItemViewHolder,
            item = item as ChatVideoMessage
        )
    }

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_video_item_view
    }

    override fun getRoundProgressView(itemView: View): RoundProgressView? {
        return itemView.findViewById(R.id.pb_video_download_progress)
    }

    override fun getStatusView(itemView: View): View? {
        return itemView.findViewById<ImageView>(R.id.iv_chat_video_play)
    }

    /**
     * Video rows have no separate load-state view, so this returns null.
     */
    override fun getMediaLoadStateView(itemView: View): MediaLoadStateView? {
        return null
    }

    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        val llContent = bodyView.findViewById<ConstraintLayout>(R.id.cl_chat_video_container)
        return AnchorViewWrapper(llContent)
    }

    override fun onDataBindView(
        holder: SimpleItemDelegate<ChatVideoMessage>.ItemViewHolder,
        item: ChatVideoMessage
    ) {
        // If the content is not a ZYIMVideoMessage, the row is left unbound and keeps whatever its
        // recycled views last showed.
        val videoMessage = item.msg?.content as? ZYIMVideoMessage ?: return
        with(holder.itemView) {
            val durationTextView = findViewById<TextView>(R.id.tv_chat_video_duration)
            durationTextView.text = formatVideoDuration(videoMessage.duration)
            renderVideoCover(holder, this, videoMessage)
            updateMediaState(this, "", item, null)
            updateProgress(this, null, item)
            renderResend(this, item.msg?.status)

            // 重新发送消息
            findViewById<ChatItemErrorView>(R.id.tv_video_resend).onClick {
                // adapterPosition is read when the click happens rather than at bind time, so it
                // reflects rows inserted or removed since binding.
                showSendFailedDialog(item, holder.adapterPosition)
            }
            findViewById<ConstraintLayout>(R.id.cl_chat_video_container).onClick { v ->
                chatBaseItemListener?.onItemClick(getItemPosition(holder), v, item)
                // Audio is muted after the listener has been told about the click.
                AudioMuteManager.muteAudio()
            }
        }
    }

    private fun renderVideoCover(
        holder: SimpleItemDelegate<ChatVideoMessage>.ItemViewHolder,
        itemView: View,
        videoMessage: ZYIMVideoMessage
    ) {
        // A non-blank remote thumbnail URL takes priority over the inline base64 thumbnail.
        if (videoMessage.thumbUrl.isNullOrBlank().not()) {
            // The load is skipped when this holder already shows the same URL. BASE64_KEY is
            // cleared so that a later base64 message is not mistaken for a cached one.
            if (holder.holderMap[COVER_URL_KEY] != videoMessage.thumbUrl) {
                holder.holderMap[COVER_URL_KEY] = videoMessage.thumbUrl
                holder.holderMap.remove(BASE64_KEY)
                resetCoverLayout(itemView, videoMessage)
                LZImageLoader.getInstance().displayImage(
                    videoMessage.thumbUrl,
                    itemView.findViewById<ImageView>(R.id.iv_chat_video_cover),
                    ImageLoaderOptions.Builder()
                        .transform(CenterCrop(), RoundedCorners(4f.dpToPx().toInt())).build()
                )
            }
        } else {
            // Dropping the URL key makes a later URL-based message load its cover again.
            holder.holderMap.remove(COVER_URL_KEY)
            if (holder.holderMap[BASE64_KEY] != videoMessage.thumbImage) {
                // base64格式的视频封面
                holder.holderMap[BASE64_KEY] = videoMessage.thumbImage
                // The base64 key is stored before decoding and the decode is given a limit of 1 *
                // 1024 * 1024 = 1,048,576. If the result is null, nothing is drawn, and the same
                // thumbnail is not retried when the row is rebound.
                val bytes = ImageUtils.decodeBase64Image(videoMessage.thumbImage, 1 * 1024 * 1024)
                if (bytes != null) {
                    holder.holderMap[VIDEO_BMP_KEY] =
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    resetCoverLayout(itemView, videoMessage)
                    Glide.with(itemView.context)
                        .load(holder.holderMap[VIDEO_BMP_KEY])
                        .transform(CenterCrop(), RoundedCorners(4f.dpToPx().toInt()))
                        .into(itemView.findViewById<ImageView>(R.id.iv_chat_video_cover))
                }
            }
        }
    }

    private fun resetCoverLayout(itemView: View, videoMessage: ZYIMVideoMessage) {
        val iv_chat_video_cover = itemView.findViewById<ImageView>(R.id.iv_chat_video_cover)
        val params = itemView.findViewById<ImageView>(R.id.iv_chat_video_cover)
            .layoutParams as ConstraintLayout.LayoutParams
        // Landscape fixes the width at 200dp and derives the height; at density 2, a 1920x1080
        // video gets width 400px and height 400*1080/1920 = 225px. Because width > height here,
        // the division never has a zero divisor.
        if (videoMessage.imageWidth > videoMessage.imageHeight) { //横屏
            params.width = 200f.dpToPx().toInt()
            params.height =
                (params.width * videoMessage.imageHeight * 1.0f / videoMessage.imageWidth)
                    .roundToInt()
        } else {
            // Portrait or square fixes the height; at density 2, a 720x1280 video gets height
            // 400px and width 400*720/1280 = 225px. A zero height falls back to a square cover.
            params.height = 200f.dpToPx().toInt()
            params.width = if (videoMessage.imageHeight != 0) {
                (params.height * videoMessage.imageWidth * 1.0f / videoMessage.imageHeight)
                    .roundToInt()
            } else {
                params.height
            }
        }
        iv_chat_video_cover.layoutParams = params
    }

    private fun renderResend(itemView: View, status: MessageStatus?) {
        itemView.findViewById<ChatItemErrorView>(R.id.tv_video_resend).updateStatus(status, true)
    }

    /**
     * The duration is split as seconds: 45 gives "00:45", 125 gives "02:05" and 3725 gives
     * "01:02:05". Zero or negative values show "00:00".
     */
    private fun formatVideoDuration(duration: Int): String {
        if (duration <= 0) {
            return "00:00"
        }
        return when {
            // Below 60, duration % 60 is the duration itself, so the minutes field is always "00".
            duration < 60 -> {
                String.format(Locale.getDefault(), "00:%02d", duration % 60)
            }
            duration < 3600 -> {
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    duration / 60,
                    duration % 60
                )
            }
            else -> {
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    duration / 3600,
                    (duration % 3600) / 60,
                    duration % 60
                )
            }
        }
    }
}
