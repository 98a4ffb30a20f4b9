/*
 * Builds and binds friend-list rows. The delegate inflates a row into a ViewHolder, and binding
 * fills in the name, the bracketed state text, the avatar and the state icon from a Friend.
 * Tapping the chat button opens a private chat; tapping the row opens a user card whose delete and
 * block actions go to the optional callback, and whose updates patch the Friend and redraw the
 * row.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper
import com.dorvinia.squeak.usermodule.friendlist.view.dialog.FriendProfileDialog
import fm.zhiya.user.protocol.bean.Friend

/**
 * When optionCallback is null, delete and block from the card do nothing.
 */
class FriendItemViewDelegate constructor(val optionCallback: FriendProfileDialog.FriendOptionCallback?) : BaseItemViewDelegate<Friend, FriendItemViewDelegate.ViewHolder>() {
    /**
     * Untyped entry point that forwards to the typed onCreateViewHolder.
     */
    fun createViewHolder(context: Context, group: ViewGroup): RecyclerView.ViewHolder {
        return onCreateViewHolder(context, group)
    }

    override fun onCreateViewHolder(context: Context, group: ViewGroup): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.user_friend_list_item, group, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseItemViewDelegate.ViewHolder<Friend>(itemView) {
        /**
         * The cast throws ClassCastException if data is not a Friend.
         */
        fun bindData(data: Any) {
            onBindData(data as Friend)
        }

        override fun onBindData(data: Friend) {
            setText(R.id.tv_nickname, data.user.name)
                .setText(R.id.tv_user_state, "[" + FriendHelper.getStateStr(data.state) + "]")
                .setHeadImage(R.id.iv_head, data.user.portrait)
                .setImageResource(R.id.iv_state, FriendHelper.getStateIcon(data.state))
                .onClick(R.id.sift_private_chat) {
                    Navigator.openPrivateChat(it.context, data.user.userId, data.user.name)
                }
                .onItemClick {
                    // The context cast requires the list to be hosted in a BaseActivity, and
                    // toLong throws if userId is not numeric.
                    ServiceLocator.userModuleServiceKt.showZYUserInfoCardDialogDefaults(
                        itemView.context as BaseActivity,
                        data.user.userId.toLong(),
                        onDelete = {
                            optionCallback?.onDelete()
                        }, onBlack = {
                            optionCallback?.onBlack()
                        },
                        onUserUpdate = {
                            // refresh this row when the card reports newer info for the same user
                            if (it != null && it.id.toString() == data.user.userId) {
                                // Writing into data.user changes the shared Friend object itself,
                                // so later rebinds also show the new name and portrait.
                                if (it.nickname != data.user.name) {
                                    data.user.name = it.nickname
                                }
                                if (it.cardImage != data.user.portrait) {
                                    data.user.portrait = it.cardImage
                                }
                                // This reruns onBindData for this row, which picks up the patched
                                // fields.
                                adapter.notifyItemChanged(adapterPosition)
                            }
                        })
                }
        }
    }

}
