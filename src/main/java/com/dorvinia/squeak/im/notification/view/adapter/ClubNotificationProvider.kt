/*
 * Binds club notification items to list rows for a MultiType adapter, filling avatar, name, time,
 * history header and a message in which one substring becomes a coloured clickable span. Taps on
 * the avatar, the row background and that span all go to the view model's handleAction with codes
 * 0, 1 and 2, plus the item and its position. The span's start index is searched once per item and
 * cached in its subType field, so later binds reuse it.
 */
package com.dorvinia.squeak.im.notification.view.adapter

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.json.TripleActionNotification as ClubNotification
import com.dorvinia.squeak.im.notification.view.widget.ClickableSpanTouchListener
import com.dorvinia.squeak.im.notification.viewmodel.NotificationViewModel
import java.lang.ref.WeakReference
import ui.density.DensityUtils

class ClubNotificationProvider(
    private val viewModel: NotificationViewModel,
    activity: FragmentActivity?
) : ItemViewBinder<ClubNotification, ClubNotificationProvider.ViewHolder>() {

    /**
     * Held weakly so rows do not keep the activity alive; get() can be null at click time, and
     * that null is passed on as is.
     */
    private val activityRef = WeakReference(activity)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.im_item_notification_club, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ClubNotification) {
        // 用户头像
        LZImageLoader.getInstance().displayImage(
            item.content,
            holder.avatar,
            ImageLoaderOptions.Builder().roundCorner(DensityUtils.dpIntToPx(8)).centerCrop().build()
        )
        // The avatar image comes from item.content and the name from extraInfo.
        holder.name.text = item.extraInfo
        // 通知文案
        val content =
            renderRichContent(holder.adapterPosition, item, item.timeText, holder.content)
        holder.content.text = content
        holder.content.setOnTouchListener(ClickableSpanTouchListener())
        // 通知时间
        holder.time.text = TimeUtils.formatTime(item.sourceId ?: System.currentTimeMillis())
        // 以往通知 header
        holder.header.visibility = if (item.clicked) View.VISIBLE else View.GONE
        // 指定有效的点击区域
        holder.avatar.setOnClickListener {
            // adapterPosition is read when the tap happens, while the span's position is captured
            // at bind time.
            viewModel.handleAction(
                activityRef.get() as Activity?,
                item.target,
                0, item.type, holder.adapterPosition, item, it
            )
        }
        holder.clickView.setOnClickListener {
            viewModel.handleAction(
                activityRef.get() as Activity?,
                item.receiver,
                1, item.type, holder.adapterPosition, item, it
            )
        }
    }

    /**
     * Row ids come from msgId, so items sharing one get the same id.
     */
    override fun getItemId(item: ClubNotification) = item.msgId

    private fun renderRichContent(
        position: Int,
        item: ClubNotification,
        richContent: String?,
        contentView: View
    ): SpannableString {
        // The shown text is linkUrl, and richContent (timeText) is the part to highlight.
        val spannableString = SpannableString(item.linkUrl)
        val clickableSpan = getClickableSpan {
            viewModel.handleAction(
                activityRef.get() as Activity?, item.sender,
                2, item.type, position, item, contentView
            )
        }
        // With no highlight text the plain text is returned.
        richContent?.let {
            // 查找富文本的索引位置
            val index = if (item.subType == -1) return@let
            else if (item.subType == null) {
                (item.linkUrl?.indexOf(it) ?: -1).also { index -> item.subType = index }
            } else item.subType ?: 0

            // A miss found on the first search returns the unstyled text.
            if (index == -1) return spannableString
            // 替换 span
            spannableString.setSpan(clickableSpan, index, index + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The Long literal is cut to an Int to form the colour.
            spannableString.setSpan(ForegroundColorSpan(4282207641.toInt()), index, index + it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    private fun getClickableSpan(action: () -> Unit): ClickableSpan {
        return ActionClickableSpan(action)
    }

    /**
     * Looks up the row's views once at creation, overriding NotificationVH's view properties.
     */
    class ViewHolder(mItemView: View) : NotificationVH(mItemView) {

        override val avatar = mItemView.findViewById<ImageView>(R.id.avatar)
        override val name = mItemView.findViewById<TextView>(R.id.noti_user_name)
        override val header = mItemView.findViewById<TextView>(R.id.header_history)
        override val time = mItemView.findViewById<TextView>(R.id.noti_time)
        override val content = mItemView.findViewById<TextView>(R.id.noti_content)

        /**
         * Full-row background, the target for the code 1 tap.
         */
        val clickView: View = mItemView.findViewById<View>(R.id.noti_background)
    }

}
