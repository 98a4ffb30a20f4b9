/*
 * Shared helpers for chat item views: one sets top margins on a reply view and a content view, and
 * one builds a bottom-list dialog for a message whose send failed. measureView is stateless and
 * derives both margins only from its two flags. showSendFailedDialog holds no state beyond the
 * dialog it creates, and hands the message and its list position back unchanged to the listener.
 */
package com.dorvinia.squeak.message.chat.helper

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener

object ChatBaseItemDelegateHelper {
    /**
     * Returns the object itself, so instance and direct calls reach the same singleton.
     */
    val instance: ChatBaseItemDelegateHelper get() = this

    // 根据是否合并、是否有回复，设置内容视图与回复视图的上边距
    fun measureView(
            itemReplyView: View,
            itemContentView: View,
            isNeedMerge: Boolean,
            isHasReply: Boolean
    ) {
        // Content margin in dp: merged with reply 7, merged without reply 0, unmerged without
        // reply 4, unmerged with reply 7.
        val topMargin =
                when {
                    isNeedMerge -> if (isHasReply) 7f else 0f
                    !isHasReply -> 4f
                    else -> 7f
                }
        (itemContentView.layoutParams as LinearLayout.LayoutParams).apply {
            this.topMargin = DimensionUtils.dp2px(topMargin)
            // Assigning the params back requests a new layout so the changed margin takes effect.
            itemContentView.layoutParams = this
        }
        (itemReplyView.layoutParams as LinearLayout.LayoutParams).apply {
            // The reply view gets 4dp only when unmerged with a reply; every other case gives 0.
            val marginTop =
                    when {
                        isNeedMerge -> 0f
                        isHasReply -> 4f
                        else -> 0f
                    }

            this.topMargin = DimensionUtils.dp2px(marginTop)
            itemReplyView.layoutParams = this
        }
    }

    fun showSendFailedDialog(
            activity: FragmentActivity,
            itemData: ChatBaseMessage,
            itemPosition: Int,
            listener: IChatBaseItemListener?
    ) {
        // The order of items fixes the click positions: resend is 0, delete is 1, cancel is 2.
        val dialog =
                ZYBottomListDialog
                        .newInstance(
                                listOf(
                                        BottomListSwitchItem().apply {
                                            title = R.string.message_chat_menu_item_resend.getStringRes()
                                        },
                                        BottomListSwitchItem().apply {
                                            title = R.string.message_chat_menu_item_delete.getStringRes()
                                            isChecked = true
                                        },
                                        BottomCancelItem()
                                )
                        ).apply {
                            show(activity)
                            // The listener is attached after show, so clicks are handled only once
                            // this line has run.
                            setOnItemClickListener { position ->
                                when (position) {
                                    // A null listener skips the action, but the dialog is still
                                    // dismissed.
                                    0 -> listener?.doResendMessage(
                                            itemData,
                                            itemPosition
                                    )

                                    1 -> listener?.deRemoveMessage(
                                            itemData,
                                            itemPosition
                                    )

                                    else -> {}
                                }
                                // Every click closes the dialog, whatever item was chosen.
                                dismiss()
                            }
                        }
    }
}
