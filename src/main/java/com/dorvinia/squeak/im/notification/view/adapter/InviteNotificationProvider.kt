/*
 * Binds invite notifications in a multitype list to a row with avatar, name, rich text, time and
 * ignore/accept buttons. onBindViewHolder fills the views from the item and routes every click to
 * the NotificationViewModel, passing the item and its adapter position. The item's status picks
 * which of the ignore tag and the two buttons are visible, and the button handlers change that
 * status before calling the view model. renderRichContent makes the first occurrence of timeText
 * inside linkUrl a clickable span, caching the found offset in the item's subType.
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
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.json.StatusNotification as InviteNotification
import com.dorvinia.squeak.im.notification.view.widget.ClickableSpanTouchListener
import com.dorvinia.squeak.im.notification.viewmodel.NotificationViewModel
import java.lang.ref.WeakReference

class InviteNotificationProvider(
    private val viewModel: NotificationViewModel,
    activity: FragmentActivity?
) : ItemViewBinder<InviteNotification, InviteNotificationProvider.ViewHolder>() {
    /**
     * Held weakly, so the binder does not keep the activity from being collected; get() may return
     * null, and that null is passed to the view model as is.
     */
    private val activityRef = WeakReference(activity)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.im_item_notification_invite, parent, false)
        return ViewHolder(view)
    }

    override fun getItemId(item: InviteNotification): Long {
        // msgId serves as the stable item id.
        return item.msgId
    }

    override fun onBindViewHolder(holder: ViewHolder, item: InviteNotification) {
        displayAvatar(holder.avatar, item.content)
        holder.name.text = item.extraInfo

        // Read once at bind time for the content span; the click listeners below read
        // holder.adapterPosition again when clicked.
        val adapterPosition: Int = holder.adapterPosition
        val spanText = renderRichContent(adapterPosition, item, item.timeText, holder.content)
        holder.content.text = spanText
        holder.content.setOnTouchListener(ClickableSpanTouchListener())
        
        // With no sourceId, the current time is shown and is recomputed on each bind.
        val timestamp = item.sourceId ?: System.currentTimeMillis()
        holder.time.text = TimeUtils.formatTime(timestamp)
        holder.header.visibility = if (item.clicked) View.VISIBLE else View.GONE
        holder.ignoreTag.visibility = if (item.status == 1) View.VISIBLE else View.GONE

        holder.ignoreButton.visibility = if (item.status == 0) View.VISIBLE else View.GONE
        holder.acceptButton.visibility = if (item.status == 0) View.VISIBLE else View.GONE
        holder.ignoreButton.setOnClickListener {
            // The status changes on the item in place; these views do not change until the row is
            // bound again.
            item.status = 1
            viewModel.ignoreInvitation(item.msgId, item.extra, holder.adapterPosition, item, holder.ignoreButton)
        }

        holder.avatar.setOnClickListener {
            // The avatar sends item.target with action code 0, while the content span sends
            // item.sender with code 2.
            viewModel.handleAction(activityRef.get(), item.target, 0, item.type, holder.adapterPosition, item, it)
        }
        holder.acceptButton.setOnClickListener {
            item.status = 2
            viewModel.acceptInvitation(activityRef.get(), item.msgId, item.extra, item.receiver, holder.adapterPosition, item, it)
        }
    }

    private fun renderRichContent(position: Int, item: InviteNotification, richContent: String?, contentView: View): SpannableString {
        val spannableString = SpannableString(item.linkUrl)

        val clickableSpan: ClickableSpan = getClickableSpan {
            viewModel.handleAction(activityRef.get(), item.sender, 2, item.type, position, item, contentView)
        }

        // With no timeText, the text is returned without spans.
        if (richContent == null) {
            return spannableString
        }
        // A cached -1 means an earlier search failed, so no new search is made.
        item.subType?.apply {
            if (this == -1) {
                return spannableString
            }
        }
        // The offset of the rich content is cached in subType, -1 when the text does not contain it
        val richContentOffset = let {
            // The first bind runs indexOf and stores the result in subType, including -1 for a
            // null linkUrl. Later binds reuse it. For example, "You are invited to Room A" with
            // "Room A" caches 19, so the span covers 19 to 25.
            item.subType ?: run {
                (item.linkUrl?.indexOf(richContent) ?: -1).apply {
                   item.subType = this
                }
            }
        }
        if (richContentOffset == -1) {
            return spannableString
        }
        // The click span and the color span cover the same range.
        spannableString.setSpan(
            clickableSpan,
            richContentOffset,
            richContentOffset + richContent.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(0xFF3D4D99.toInt()),
            richContentOffset,
            richContentOffset + richContent.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun getClickableSpan(action: () -> Unit): ClickableSpan {
        return ActionSpan(action)
    }

    /**
     * Looks up each view once per holder; the three internal fields are only for invites.
     */
    class ViewHolder(mItemView: View) : NotificationVH(mItemView) {
        override val avatar = mItemView.findViewById<ImageView>(R.id.avatar)
        override val name = mItemView.findViewById<TextView>(R.id.noti_user_name)
        override val header = mItemView.findViewById<TextView>(R.id.header_history)
        override val time = mItemView.findViewById<TextView>(R.id.noti_time)
        override val content = mItemView.findViewById<TextView>(R.id.noti_content)
        internal val ignoreButton = mItemView.findViewById<TextView>(R.id.noti_invite_ignore_btn)
        internal val acceptButton = mItemView.findViewById<TextView>(R.id.noti_invite_accept_btn)
        internal val ignoreTag = mItemView.findViewById<TextView>(R.id.noti_ignore_tag)
    }

    /**
     * Runs the given action on click and keeps the default span drawing, minus the underline.
     */
    class ActionSpan(private val action: () -> Unit) : ClickableSpan() {

        override fun onClick(widget: View) {
            action()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
