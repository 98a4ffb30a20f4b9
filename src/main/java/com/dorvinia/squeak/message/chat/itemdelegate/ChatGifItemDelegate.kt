/*
 * Renders GIF chat messages as list items in a chat screen, with a send-failure indicator, an
 * animated image and a loading spinner. onDataBindView drives each bind: it sets up the failure
 * view, then showImage sizes the image view from the message's stored dimensions, picks a source
 * in getImageUrl and hands it to the image loader as a GIF, and renderLoading sets the spinner
 * from the item's load state. The body layout comes from getChatItemBodyLayoutRes, and
 * getLongPressLayout anchors long presses on the same image view.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import android.widget.ImageView
import com.zentezo.im5.sdk.message.MessageStatus
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.setRoundedCorners
import com.dorvinia.squeak.common.base.utils.kt.extention.setSafeClickListener
import com.dorvinia.squeak.common.base.views.CustomLoadingView
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import ui.density.DensityUtils
import com.dorvinia.squeak.im.im5.bean.content.ZYIMGifMessage
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatGifMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.util.ChatMediaUtils
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemErrorView
import java.io.File

class ChatGifItemDelegate(var chatBaseItemListener: IChatBaseItemListener?) : ChatBaseItemDelegate<ChatGifMessage>(chatBaseItemListener) {

    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        // The content image itself is used as the anchor, so the long-press menu is placed against
        // the GIF rather than the whole row.
        val chatContentImage = bodyView.findViewById<ImageView>(R.id.chat_content_image)
        return AnchorViewWrapper(chatContentImage)
    }

    override fun onDataBindView(holder: SimpleItemDelegate<ChatGifMessage>.ItemViewHolder, item: ChatGifMessage) {
        // The failure view is bound on every item before the image check, so it reflects the
        // message status even when no GIF content is found.
        holder.itemView.findViewById<ChatItemErrorView>(R.id.send_fail_status).renderStatus(item.msg?.status)
        holder.itemView.findViewById<ChatItemErrorView>(R.id.send_fail_status).setSafeClickListener {
            showSendFailedDialog(item, holder.adapterPosition)
        }
        val chatImage = holder.itemView.findViewById<ImageView>(R.id.chat_content_image)
        chatImage.setRoundedCorners(dpToPx(4f))
        val imageMessage = item.getZYIM5Message()
        // When the item has no GIF content, the image, spinner and click handler are not touched
        // in this bind.
        if (imageMessage != null) {
            Logz.i("ChatImageItemDelegate#onDataBindView image localPath = ${imageMessage.localPath} and remoteUrl = ${imageMessage.remoteUrl}")
            showImage(imageMessage, chatImage)
            renderLoading(holder.itemView, item)
            chatImage.setSafeClickListener {
                chatBaseItemListener?.onItemClick(getItemPosition(holder), it, item)
            }
        }
    }

    /**
     * Any load state other than -1, 0, 1 or 2 leaves the spinner as it was, and a missing spinner
     * view is skipped by the safe calls.
     */
    private fun renderLoading(view: View, message: ChatGifMessage) {
        // The spinner runs for load state 1, or for state -1 while the message is still sending
        when (message.loadState) {
            -1 -> if (message.msg?.status == MessageStatus.SENDING) {
                view.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.startLoading()
            } else {
                view.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.stopLoading()
            }
            0 -> view.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.stopLoading()
            1 -> view.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.startLoading()
            2 -> view.findViewById<CustomLoadingView>(R.id.pb_image_loading)?.stopLoading()
        }
    }

    private fun showImage(message: ZYIMGifMessage, view: ImageView) {
        // Sizing runs before the load so the view already has its final size when the placeholder
        // is shown.
        setImageSize(message, view)
        val imageUrl = getImageUrl(message)
        val options = ImageLoaderOptions.Builder()
                .placeholder(R.drawable.message_chat_image_loading_default)
                .error(R.drawable.message_bg_solid_black_radius_4dp)
                .asGif()
        LZImageLoader.getInstance().displayImage(imageUrl, view, options.build())
    }

    /**
     * A local path wins only if its file, as resolved by ChatMediaUtils, exists on disk; the raw
     * localPath is returned, not the resolved one. Otherwise a non-empty remote URL is used, and
     * null is returned when neither applies.
     */
    private fun getImageUrl(message: ZYIMGifMessage): String? {
        return when {
            !TextUtils.isEmpty(message.localPath) && File(ChatMediaUtils.getLocalPath(message.localPath
                    ?: "").orEmpty()).exists() -> {
                message.localPath
            }
            !TextUtils.isEmpty(message.remoteUrl)                                                -> {
                message.remoteUrl
            }
            else                                                                                 -> {
                null
            }
        }
    }
    /**
     * 调整图片的展示大小
     */
    private fun resizeImageview(width: Int, height: Int, img: ImageView) {
        val params = img.layoutParams
        val maxSize = 200f //设置图片的max
        val minSize = 100f //设置图片的min
        var imgWidth = width
        var imgHeight = height
        // Sizes in dp. Example: 400x800 scales by 200/800 = 0.25 to 100x200, and 300x100 scales by
        // 200/300 to 200x66, which the 100 floor lifts to 100x200... rather to 200x100. Images
        // with both sides up to 200 keep their size, even below 100, since the floor only applies
        // when scaling.
        if (imgWidth > maxSize || imgHeight > maxSize) {
            if (imgWidth < imgHeight) {
                val radio: Float = maxSize * 1.0f / imgHeight
                imgHeight = Math.min(maxSize.toInt(), imgHeight)
                imgWidth = Math.max(minSize, imgWidth * radio).toInt()
            } else {
                val radio: Float = maxSize * 1.0f / imgWidth
                imgWidth = Math.min(maxSize.toInt(), imgWidth)
                imgHeight = Math.max(minSize, imgHeight * radio).toInt()
            }
        }
        // The clamped dp sizes are turned into pixels, and the params are set back on the view so
        // the new size is applied.
        params.width = DensityUtils.dipToPx(imgWidth.toFloat()).toInt()
        params.height = DensityUtils.dipToPx(imgHeight.toFloat()).toInt()
        img.layoutParams = params
    }
    private fun setImageSize(message: ZYIMGifMessage, view: ImageView) {
        // These stored dimensions are treated as dp values by resizeImageview.
        val width = message.imageWidth
        val height = message.imageHeight
        resizeImageview(width, height, view)
    }

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_gif_item_view
    }
}
