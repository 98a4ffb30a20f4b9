/*
 * Binds a chat message whose text is rendered as markdown into a list item. The bind step sets the
 * send-status error view and progress bar and works out a text width from the screen width minus
 * the content layout's side margins, caching it per holder. It then either styles the text as a
 * quoted block or clears that styling, and passes the text, width, a resource collector and a link
 * callback to MarkdownRenderer. The collector refills message.resInfoList while rendering, and the
 * link callback later finds preview indexes in that same list. Long presses on the text view are
 * passed on to the whole body view.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.lizhifm.sdk.platformtools.ScreenUtils
import com.dorvinia.squeak.common.base.markdown.parser.LinkActionCallback
import com.dorvinia.squeak.common.base.markdown.parser.LinkMovement
import com.dorvinia.squeak.common.base.markdown.parser.MarkdownRenderer
import com.dorvinia.squeak.common.base.markdown.parser.ParserListener
import com.dorvinia.squeak.common.base.preview.MediaPreviewInfo
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResDrawable
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.im.conversation.waitstatus.ImMessageUtils
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatMDTextMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemErrorView

class ChatMDTextItemDelegate(var chatBaseItemListener: IChatBaseItemListener?) :
    ChatBaseItemDelegate<ChatMDTextMessage>(chatBaseItemListener) {

    companion object {
        /**
         * Key in each holder's holderMap under which the measured text width is stored; only an
         * Int is ever put there.
         */
        const val ITEM_WIDTH_KEY = "item_width"
    }

    override fun onDataBindView(
        holder: SimpleItemDelegate<ChatMDTextMessage>.ItemViewHolder,
        message: ChatMDTextMessage
    ) {
        holder.itemView.findViewById<ChatItemErrorView>(R.id.error_view)
            .updateStatus(message.msg?.status, false)
        // The dialog gets the adapter position read at click time, not at bind time.
        holder.itemView.findViewById<ChatItemErrorView>(R.id.error_view).onClick {
            showSendFailedDialog(message, holder.adapterPosition)
        }

        if (ImMessageUtils.showProgressBar(message.msg)) {
            holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_chat_text)
        // the available width is measured once per holder and cached in its map
        val itemWith = if (holder.holderMap[ITEM_WIDTH_KEY] == null) {
            holder.itemView.findViewById<LinearLayout>(
                R.id.cl_chat_content_layout
            ).run {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                // Example: a 1080 px screen with 48 px left and 48 px right margins gives 984;
                // margins changed after the first bind are not picked up because the value stays
                // cached.
                val tempW = ScreenUtils.getScreenWidth(holder.itemView.context) - lp.leftMargin - lp.rightMargin
                holder.holderMap[ITEM_WIDTH_KEY] = tempW
                tempW
            }
        } else {
            // The cast holds because the only value stored under this key is the Int from the
            // branch above.
            holder.holderMap[ITEM_WIDTH_KEY] as Int
        }
        textView.movementMethod = LinkMovement.instance
        textView.layoutParams.width = itemWith
        // This is the width the renderer lays text out in; it shrinks by the side padding only
        // when the quote border is shown.
        var realWidth = itemWith
        // Only an explicit true takes this branch; null or false goes to the else branch, which
        // resets the background and padding left over when a holder is reused.
        if (message.getZYIM5Message()?.showLeftBorder == true) {
            val quotaLineView = holder.itemView.findViewById<View>(R.id.view_quota_line)
            val background = holder.itemView.findViewById<View>(R.id.view_quota_line).background
            (background as? GradientDrawable)?.let { drawable ->
                message.getZYIM5Message()?.borderColor?.let {
                    // An empty or unparsable color string falls back to the resource color; a null
                    // borderColor leaves the drawable's current color, and a background that is
                    // not a GradientDrawable is left as it is.
                    try {
                        if (it.isNotEmpty()) {
                            drawable.setColor(Color.parseColor(it))
                        } else {
                            drawable.setColor(getResColor(R.color.color_4a94ff_70))
                        }
                    } catch (e: Exception) {
                        drawable.setColor(getResColor(R.color.color_4a94ff_70))
                    }
                }
            }
            quotaLineView.visible()
            textView.background = getResDrawable(R.drawable.shape_bg_msg_corner)
            val bgDrawable = textView.background
            val drawable = bgDrawable as? GradientDrawable
            // The same fallback rules as the border color apply, with a different default color.
            message.getZYIM5Message()?.backgroundColor?.let {
                try {
                    if (it.isNotEmpty()) {
                        drawable?.setColor(Color.parseColor(it))
                    } else {
                        drawable?.setColor(getResColor(R.color.color_ffffff_5))
                    }
                } catch (e: Exception) {
                    drawable?.setColor(getResColor(R.color.color_ffffff_5))
                }
            }
            textView.setPadding(
                16f.dp2px().toInt(),
                12f.dp2px().toInt(),
                12f.dp2px().toInt(),
                12f.dp2px().toInt()
            )
            // Example: itemWith 984 with 16 dp and 12 dp side padding at density 3 (48 + 36 px)
            // gives realWidth 900.
            realWidth = itemWith - textView.paddingLeft - textView.paddingRight
        } else {
            holder.itemView.findViewById<View>(R.id.view_quota_line).gone()
            textView.background = null
            textView.setPadding(
                0, 0, 0, 0
            )
        }
        // A null text is rendered as an empty string, and the collector clears resInfoList before
        // rendering fills it again.
        MarkdownRenderer.render(
            message.getZYIM5Message()?.text ?: "",
            textView,
            realWidth,
            ResCollector(message.resInfoList),
            MyLinkActionCallback(message, getPosition(holder))
        )
    }

    /**
     * Sends type 1 links to the web page launcher and types 0 and 2 to the media preview; any
     * other type returns false.
     */
    private inner class MyLinkActionCallback(
        val message: ChatMDTextMessage,
        val position: Int
    ) : LinkActionCallback {
        override fun onClick(view: View?, previewInfo: MediaPreviewInfo?): Boolean {
            return if (previewInfo?.type == 1) {
                previewInfo.url?.let {
                    chatBaseItemListener?.doLaunchWeb(it)
                }
                true
            } else if (previewInfo?.type == 0 || previewInfo?.type == 2) {
                // Looks up the clicked item in the list the collector filled; indexOf gives -1 if
                // it is not there.
                val index = message.resInfoList.indexOf(previewInfo)
                // position was captured when the callback was built during bind.
                chatBaseItemListener?.openPreviewPage(position, view!!, message, index)
                true
            } else {
                false
            }
        }

        override fun onLongPress(view: View?, previewInfo: MediaPreviewInfo?) {
        }

        /**
         * Shows the item's local path text as a toast.
         */
        override fun showCode(view: View?, previewInfo: MediaPreviewInfo?, finishFast: Boolean) {
            previewInfo?.localPath.toString().showToast()
        }
    }

    /**
     * Passes a long click on the text view to the body view's own long-click handling and returns
     * its result.
     */
    private class LongPressListener(private val view: View) : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            return view.performLongClick()
        }
    }

    /**
     * The list passed in is cleared at construction, so each render rebuilds it in the order the
     * parser reports items; null items are skipped.
     */
    private class ResCollector(val list: MutableList<MediaPreviewInfo> = mutableListOf()) :
        ParserListener.ResCollector {
        init {
            list.clear()
        }

        override fun onCollect(mediaPreviewInfo: MediaPreviewInfo?) {
            if (mediaPreviewInfo != null) {
                list.add(mediaPreviewInfo)
            }
        }
    }

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_md_text_receiver_itemdelegate
    }

    /**
     * Sets up the long-press forwarding on the text view and returns the body paired with the text
     * view as its anchor.
     */
    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        val textView = bodyView.findViewById<TextView>(R.id.tv_chat_text)
        CobraListeners.setLongClickListener(
            textView, LongPressListener(
                bodyView
            )
        )
        return AnchorViewWrapper(bodyView, textView)
    }
}
