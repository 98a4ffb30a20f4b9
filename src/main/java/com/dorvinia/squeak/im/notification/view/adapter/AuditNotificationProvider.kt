/*
 * Binds audit notifications into list rows for a multitype adapter. inflateViewHolder creates the
 * row, and bindNotificationView fills the avatar, name, time and header from the item. It then
 * builds the body text through renderRichContent: item.linkUrl, with the substring item.timeText
 * made into a coloured, clickable span. Taps on the avatar and on that span both go to
 * viewModel.handleAction, with actionType 0 and 2 respectively. The activity is held only weakly,
 * so handleAction may receive a null activity.
 */
package com.dorvinia.squeak.im.notification.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.base.utils.toDateToStringYmdHmNew
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.json.BasicNotification as AuditNotification
import com.dorvinia.squeak.im.notification.view.widget.ClickableSpanTouchListener
import com.dorvinia.squeak.im.notification.viewmodel.NotificationViewModel
import java.lang.ref.WeakReference

class AuditNotificationProvider(
    private val viewModel: NotificationViewModel,
    activity: FragmentActivity?
) : ItemViewBinder<AuditNotification, AuditNotificationProvider.ViewHolder>() {

    /**
     * Held through a WeakReference so this provider does not keep the activity reachable; get()
     * returns null once it has been collected.
     */
    private val activityRef = WeakReference(activity)

    override fun getItemId(item: AuditNotification) = getAuditItemId(item)

    override fun onBindViewHolder(holder: ViewHolder, item: AuditNotification) =
        bindNotificationView(holder, item)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        inflateViewHolder(inflater, parent)

    fun getAuditItemId(item: AuditNotification) = item.msgId

    fun bindNotificationView(
        holder: ViewHolder,
        item: AuditNotification
    ) = holder.run {

        displayAvatar(avatar, item.content)

        name.text = item.extraInfo

        content.text = renderRichContent(
            adapterPosition,
            item,
            item.timeText,
            content
        )
        // Replaces any touch listener left from an earlier bind of this recycled holder.
        content.setOnTouchListener(ClickableSpanTouchListener())

        // Falls back to the current time when sourceId is null, so a row always shows a date.
        time.text = (item.sourceId ?: System.currentTimeMillis()).toDateToStringYmdHmNew()

        header.isVisible = item.clicked

        // adapterPosition is read inside the listener, so it is the position at tap time; the span
        // in renderRichContent captures the position at bind time instead.
        avatar.setOnClickListener {
            viewModel.handleAction(
                activity = activityRef.get() as Activity?,
                action = item.target,
                actionType = 0,
                notificationType = item.type,
                position = adapterPosition,
                data = item,
                clickView = it
            )
        }
    }

    fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
            R.layout.im_item_notification_audit, parent, false
        )
        return ViewHolder(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun renderRichContent(
        position: Int,
        item: AuditNotification,
        richContent: String?,
        contentView: TextView
    ): SpannableString {
        // The whole body comes from linkUrl; richContent only picks which part of it becomes
        // clickable.
        val ss = SpannableString(item.linkUrl)

        var action: ClickableSpan? = null // 记录action标记的content
        if (richContent != null) {
            action = getClickableSpan {
                viewModel.handleAction(
                    activity = activityRef.get() as Activity?,
                    action = item.sender,
                    actionType = 2,
                    notificationType = item.type,
                    position = position,
                    data = item,
                    clickView = contentView
                )
            }
        }

        if (richContent != null && action != null) {
            // A cached -1 means an earlier bind found no match, so later binds skip the search and
            // return plain text.
            if (item.subType != -1) {
                // subType caches the start index of richContent inside the text
                val contentStart =
                    item.subType ?: (item.linkUrl?.indexOf(richContent) ?: -1).also { item.subType = it }
                if (contentStart == -1) { // 保险判断
                    return ss
                }
                // In the example above, end is 14 + 7 = 21, so both spans cover "removed" up to
                // the end of the text.
                val contentEnd = contentStart + richContent.length
                ss.setSpan(action, contentStart, contentEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(
                    ForegroundColorSpan(
                        0xFF3D4D99.toInt()
                    ), contentStart, contentEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return ss
    }

    private fun getClickableSpan(action: () -> Unit): ClickableSpan {
        return ActionClickableSpan(action)
    }

    /**
     * Runs the given lambda on click; the link colour comes from the separate ForegroundColorSpan
     * set in renderRichContent.
     */
    class ActionClickableSpan(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }

        /**
         * 去掉下划线
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Looks up the five views once per holder and exposes them through the NotificationVH
     * overrides that bindNotificationView reads.
     */
    class ViewHolder(mItemView: View) : NotificationVH(mItemView) {
        override val avatar = mItemView.findViewById<ImageView>(R.id.avatar)
        override val name = mItemView.findViewById<TextView>(R.id.noti_user_name)
        override val header = mItemView.findViewById<TextView>(R.id.header_history)
        override val time = mItemView.findViewById<TextView>(R.id.noti_time)
        override val content = mItemView.findViewById<TextView>(R.id.noti_content)
    }
}
