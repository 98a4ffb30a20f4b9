/*
 * Binds fan notification items into a list row showing the avatar, name, a time label and a
 * content line whose rich segment is colored and tappable. Taps on the avatar, the whole row and
 * the rich segment each go to the view model's handleAction, with codes 0, 1 and 2, along with the
 * item, its type and a position. The activity is held only weakly, so a handler may receive null
 * once it is gone. The item's subType is reused to cache where the rich segment starts.
 */
package com.dorvinia.squeak.im.notification.view.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.json.ViewActionNotification as FansNotification
import com.dorvinia.squeak.im.notification.view.widget.ClickableSpanTouchListener
import com.dorvinia.squeak.im.notification.viewmodel.NotificationViewModel
import java.lang.ref.WeakReference

class FansNotificationProvider(private val viewModel: NotificationViewModel, activity: FragmentActivity?) : ItemViewBinder<FansNotification, FansNotificationProvider.ViewHolder>() {

    /**
     * A weak reference keeps the adapter from holding the activity alive, so get() can return
     * null.
     */
    private val activityRef: WeakReference<FragmentActivity?> = WeakReference(activity)

    override fun getItemId(item: FansNotification): Long {
        return item.msgId
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FansNotification) {
        displayAvatar(holder.avatar, item.content)
        holder.name.text = item.extraInfo
        // The span click uses the position captured here, while the avatar and row clicks read
        // adapterPosition again at click time.
        val position = holder.adapterPosition
        val contentView = holder.content
        val richText = renderRichContent(position, item, item.timeText, contentView)
        holder.content.text = richText
        holder.content.setOnTouchListener(ClickableSpanTouchListener())
        // A null sourceId falls back to the current time.
        holder.time.text = TimeUtils.formatTime(item.sourceId ?: System.currentTimeMillis())
        // The history header is shown only for items whose clicked flag is true.
        holder.header.visibility = if (item.clicked) View.VISIBLE else View.GONE
        holder.avatar.setOnClickListener {
            viewModel.handleAction(activityRef.get(), item.target, 0, item.type, holder.adapterPosition, item, it)
        }
        holder.itemView.setOnClickListener {
            viewModel.handleAction(activityRef.get(), item.receiver, 1, item.type, holder.adapterPosition, item, it)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.im_item_notification_fans, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(mItemView: View) : NotificationVH(mItemView) {
        override val avatar: ImageView = mItemView.findViewById(R.id.avatar)
        override val name: TextView = mItemView.findViewById(R.id.noti_user_name)
        override val header: TextView = mItemView.findViewById(R.id.header_history)
        override val time: TextView = mItemView.findViewById(R.id.noti_time)
        override val content: TextView = mItemView.findViewById(R.id.noti_content)
    }

    /**
     * Builds the text from linkUrl, or an empty string if it is null, and spans the first
     * occurrence of richContent. For example, linkUrl "Ann followed you" with richContent "Ann"
     * gives start 0 and end 3. The subType cache has three states: null means not yet searched, -1
     * means not found, and any other value is the cached start.
     */
    private fun renderRichContent(position: Int, item: FansNotification, richContent: String?, view: View): SpannableString {
        val spannableString = SpannableString(item.linkUrl ?: "")
        val clickSpan = getClickableSpan {
            viewModel.handleAction(activityRef.get(), item.sender, 2, item.type, position, item, view)
        }
        if (richContent != null && item.subType != -1) {
            val start: Int
            if (item.subType == null) {
                // Look up the start of the rich content once and cache it on the item
                start = item.linkUrl?.indexOf(richContent) ?: -1
                item.subType = start
            } else {
                start = item.subType ?: 0
            }
            // A failed search leaves subType at -1, so later binds skip both the search and the
            // spans.
            if (start == -1) {
                return spannableString
            }
            val end = start + richContent.length
            spannableString.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(0xFF3D4D99.toInt()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    private fun getClickableSpan(action: () -> Unit): ClickableSpan = object : ClickableSpan() {

        override fun onClick(widget: View) {
            action.invoke()
        }

        // Only the underline is turned off; the link color comes from the ForegroundColorSpan.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
