/*
 * Binds an icon-action notification into a RecyclerView row through the MultiType ItemViewBinder
 * contract. onBindViewHolder fills the row's views, then renderRichContent colours the timeText
 * substring of linkUrl and makes it tappable. Taps on the avatar, the row background and that span
 * all go to NotificationViewModel.handleAction. The match offset is cached in the item's subType,
 * so later binds of the same item skip the search.
 */
package com.dorvinia.squeak.im.notification.view.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.json.IconActionNotification as OperationNotification
import com.dorvinia.squeak.im.notification.view.widget.ClickableSpanTouchListener
import com.dorvinia.squeak.im.notification.viewmodel.NotificationViewModel
import java.lang.ref.WeakReference

class OperationNotificationProvider(
        private val viewModel: NotificationViewModel,
        activity: FragmentActivity?
) : ItemViewBinder<OperationNotification, OperationNotificationProvider.ViewHolder>() {

    class ViewHolder(mItemView: View) : NotificationVH(mItemView) {
        override val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        override val name = itemView.findViewById<TextView>(R.id.noti_user_name)
        override val header = itemView.findViewById<TextView>(R.id.header_history)
        override val time = itemView.findViewById<TextView>(R.id.noti_time)
        override val content = itemView.findViewById<TextView>(R.id.noti_content)
        val clickView: View = itemView.findViewById(R.id.noti_background)
    }

    /**
     * Held weakly so the binder does not keep the activity alive; get() may yield null, which is
     * passed to handleAction unchanged.
     */
    private val activityRef = WeakReference(activity)

    /**
     * msgId serves as the adapter's stable item id.
     */
    override fun getItemId(item: OperationNotification): Long = item.msgId
    override fun onBindViewHolder(holder: ViewHolder, item: OperationNotification){
        displayAvatar(holder.avatar, item.content)
        holder.name.text = item.extraInfo
        // Passes the bind-time position, which the span's click keeps, while the two listeners
        // below read adapterPosition only when tapped.
        val spannable = renderRichContent(holder.adapterPosition, item, item.timeText, holder.content)
        holder.content.text = spannable
        holder.content.setOnTouchListener(ClickableSpanTouchListener())
        // A null sourceId falls back to the current time.
        holder.time.text = TimeUtils.formatTime(item.sourceId ?: System.currentTimeMillis())
        holder.header.isVisible = item.clicked
        holder.avatar.setOnClickListener {
            // The third argument tells handleAction which part was tapped: 0 for the avatar, 1 for
            // the background, 2 for the inline span.
            viewModel.handleAction(activityRef.get(), item.target, 0, item.type, holder.adapterPosition, item, it)
        }
        holder.clickView.setOnClickListener {
            viewModel.handleAction(activityRef.get(), item.receiver, 1, item.type, holder.adapterPosition, item, it)
        }
    }

    private fun renderRichContent(position: Int, item: OperationNotification, richContent: String?, contentView: View): SpannableString {
        val spannable = SpannableString(item.linkUrl)
        val clickableSpan = getClickableSpan {
            viewModel.handleAction(activityRef.get(), item.sender, 2, item.type, position, item, contentView)
        }
        richContent ?: return spannable
        // A cached subType of -1 means the text was not found on an earlier bind, so the search is
        // not repeated.
        if (item.subType == -1) return spannable

        // The index of the rich text is looked up once and cached on the item
        val richIndex = if (item.subType == null) {
            // Example: linkUrl "Ann liked your post" and richContent "post" give 15, so both spans
            // cover offsets 15 to 19.
            val r = item.linkUrl?.indexOf(richContent, startIndex = 0) ?: -1
            item.subType = r
            r
        } else item.subType ?: 0

        if (richIndex != -1) {
            spannable.setSpan(clickableSpan, richIndex, richIndex + richContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Both spans share the same range; the colour is an ARGB literal converted to the Int
            // that ForegroundColorSpan takes.
            val colorSpan = ForegroundColorSpan(0xFF3D4D99.toInt())
            spannable.setSpan(colorSpan, richIndex, richIndex + richContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun getClickableSpan(action: () -> Unit): ClickableSpan {
        return ActionClickableSpan(action)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.im_item_notification_operation, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Wraps a lambda so each span runs its own handleAction call on tap.
     */
    class ActionClickableSpan(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            action.invoke()
        }

        /**
         * super applies the default link styling first, so the underline setting below overrides
         * it.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // 清除下划线
            ds.isUnderlineText = false
        }
    }
}
