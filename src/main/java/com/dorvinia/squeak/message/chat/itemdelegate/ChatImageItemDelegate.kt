/*
 * Binds a chat picture message into a list row by setting the send-failure indicator, sizing the
 * image view from the message's pixel dimensions, loading the image through Glide and showing or
 * hiding a loading spinner. The bridge overload casts base-typed arguments and delegates to the
 * typed bind. Image clicks go to whichever listener is current when the click happens, and long
 * presses anchor on the same image view.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zentezo.im5.sdk.message.MessageStatus
import com.zentezo.im5.sdk.message.model.IM5ImageMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.click
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.utils.kt.extention.setRoundedCorners
import com.dorvinia.squeak.common.base.views.CustomLoadingView
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import ui.density.DensityUtils
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatPictureMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.util.ChatMediaUtils
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemErrorView
import java.io.File
import kotlin.math.max
import kotlin.math.min

class ChatImageItemDelegate(private var chatBaseItemListener: IChatBaseItemListener?) :
        ChatBaseItemDelegate<ChatPictureMessage>(chatBaseItemListener) {

    /**
     * Supplies only the body layout. The base delegate places it inside the shared chat row.
     */
    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_image_item_view
    }

    /**
     * The cast of message is checked and throws ClassCastException if it is not a
     * ChatPictureMessage. The holder cast is unchecked because of erasure.
     */
    @JvmName("onDataBindViewBridge")
    fun onDataBindView(holder: SimpleItemDelegate<ChatBaseMessage>.ItemViewHolder, message: ChatBaseMessage) {
        onDataBindView(holder as SimpleItemDelegate<ChatPictureMessage>.ItemViewHolder, message as ChatPictureMessage)
    }

    fun getChatBaseItemListener(): IChatBaseItemListener? {
        return chatBaseItemListener
    }


    fun setChatBaseItemListener(chatBaseItemListener: IChatBaseItemListener?) {
        this.chatBaseItemListener = chatBaseItemListener
    }

    override fun onDataBindView(holder: SimpleItemDelegate<ChatPictureMessage>.ItemViewHolder, message: ChatPictureMessage) {
        // A null msg passes a null status through to the error view.
        holder.itemView.findViewById<ChatItemErrorView>(R.id.send_fail_status).setSendStatus(message.msg?.getStatus())

        holder.itemView.findViewById<ChatItemErrorView>(R.id.send_fail_status).click {
            // adapterPosition is read when the click happens, so the dialog gets the row's
            // position at that moment rather than at bind time.
            showSendFailedDialog(message, holder.adapterPosition)
        }
        val contentImageView = holder.itemView.findViewById<ImageView>(R.id.chat_content_image)
        contentImageView.setRoundedCorners(dp2px(4.0f))

        // When no image message is present, the image, spinner and click handler are left as they
        // were from any earlier bind of this row.
        message.getZYIM5Message()?.let { imageMessage ->

            Logz.i("ChatImageItemDelegate#onDataBindView image localPath = ${imageMessage.localPath} and " +
                    "remoteUrl = ${imageMessage.remoteUrl}")

            showImage(imageMessage, contentImageView)
            renderLoading(holder.itemView, message)
            // The listener is fetched on each click, so a later setChatBaseItemListener call takes
            // effect without rebinding.
            contentImageView.click { imageView ->
                getChatBaseItemListener()?.onItemClick(getItemPosition(holder), imageView, message)
            }
        }
    }

    private fun renderLoading(itemView: View, message: ChatPictureMessage) {

        // States 1 show the spinner, while 0 and 2 hide it. State -1 shows it only while the
        // message is still SENDING. Any other value leaves the spinner untouched.
        when (message.loadState) {
            1 -> {
                itemView.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.show()
            }
            2 -> {
                itemView.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.hide()
            }
            0 -> {
                itemView.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.hide()
            }
            -1 -> {

                val iConversIM5Message = message.msg
                if (iConversIM5Message != null && iConversIM5Message.getStatus() == MessageStatus.SENDING) {
                    itemView.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.show()
                } else {
                    itemView.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.hide()
                }
            }
        }
    }

    private fun showImage(message: IM5ImageMessage, contentImageView: ImageView) {
        // Layout size is set before loading so that CenterCrop fills the final bounds.
        setImageSize(message, contentImageView)
        val loadPath = getImageUrl(message)
        // The thumbnail request shows first until the full image arrives. RESOURCE caching stores
        // only the transformed result. If loadPath is null, Glide shows the error drawable because
        // no fallback is set.
        Glide.with(contentImageView.context)
                .load(loadPath)
                .transform(CenterCrop())
                .thumbnail(Glide.with(contentImageView.context).load(message.thumbUrl))
                .placeholder(R.drawable.message_chat_image_loading_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.message_chat_image_loading_error)
                .into(contentImageView)

    }


    // Prefers an existing local file, then the remote URL, then an available thumbnail
    private fun getImageUrl(message: IM5ImageMessage): String? {


        // Existence is checked on the path resolved by ChatMediaUtils.getLocalPath, but the
        // unresolved localPath is what gets returned for loading.
        return when {
            !TextUtils.isEmpty(message.localPath) && File(ChatMediaUtils.getLocalPath(message.localPath ?: "")
                    ?: "").exists() -> message.localPath
            !TextUtils.isEmpty(message.remoteUrl) -> message.remoteUrl
            // getThumbUrl is used here as a yes/no condition, not as the URL itself.
            ChatMediaUtils.getThumbUrl(message.thumbUrl) -> message.thumbUrl
            else -> null
        }
    }

    private fun setImageSize(message: IM5ImageMessage, view: ImageView) {
        resizeImageview(message.imageWidth, message.imageHeight, view)
    }

    // Scales the longer side down to maxSize, keeping the shorter side at least minSize
    private fun resizeImageview(width: Int, height: Int, view: ImageView) {
        val layoutParams = view.layoutParams
        val maxSize = 200
        val minSize = 100

        var realWidth = width
        var realHeight = height

        // Dimensions of 200 or less pass through unchanged, so a 50x80 image stays 50x80 and the
        // 100 minimum is not applied.
        if (realWidth > maxSize || realHeight > maxSize) {
            if (realWidth < realHeight) {
                // For a 400x800 image the rate is 0.25, giving a height of 200 and a width of
                // max(100, 100), which is 100.
                val rate = 1f * maxSize / realHeight
                realHeight = min(maxSize, realHeight)
                realWidth = max(minSize.toFloat(), realWidth * rate).toInt()
            } else {
                // For a 1000x300 image the rate is 0.2, giving a width of 200 and a height of
                // max(100, 60), which is 100.
                val rate = 1f * maxSize / realWidth
                realWidth = min(maxSize, realWidth)
                realHeight = max(minSize.toFloat(), realHeight * rate).toInt()
            }
        }

        // The computed sizes are treated as dp and converted to pixels here.
        layoutParams.width = DensityUtils.dipToPx(realWidth).toInt()
        layoutParams.height = DensityUtils.dipToPx(realHeight).toInt()
        view.layoutParams = layoutParams
    }

    /**
     * The long-press popup is anchored on the image itself, not on the whole row.
     */
    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        val imageView = bodyView.findViewById<ImageView>(R.id.chat_content_image)
        return AnchorViewWrapper(imageView)
    }
}
