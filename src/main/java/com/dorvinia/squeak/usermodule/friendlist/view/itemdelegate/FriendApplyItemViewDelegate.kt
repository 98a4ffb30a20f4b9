/*
 * Binds one friend-request row, showing the sender's name and avatar. The agree and disagree
 * buttons send the decision through FriendHelper and pass its result to the optional callback.
 * Tapping the row opens the sender's user card, forwards its delete and block actions, and writes
 * profile edits back into the request before redrawing the row.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper
import com.dorvinia.squeak.usermodule.friendlist.view.dialog.FriendProfileDialog
import fm.zhiya.user.protocol.bean.FriendRequest

/**
 * With a null callback the buttons still send the decision, but no result or card action is
 * reported.
 */
class FriendApplyItemViewDelegate(private val optionsCallback : OptionsCallback? = null) : BaseItemViewDelegate<FriendRequest, FriendApplyItemViewDelegate.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.user_friend_list_apply_item, parent, false))
    }

    inner class ViewHolder(itemView: View) : BaseItemViewDelegate.ViewHolder<FriendRequest>(itemView) {

        override fun onBindData(data: FriendRequest) {
            setText(R.id.tv_nickname, data.fromUser.name)
                    .setHeadImage(R.id.iv_head, data.fromUser.portrait)
                    .onClick(R.id.ift_agree) {
                        // No agree argument is passed here, so the helper's default applies; the
                        // decline button passes agree = false.
                        FriendHelper.handleFriendRequest(data.requestId) {
                            optionsCallback?.onApply(true, it)
                        }
                    }
                    .onClick(R.id.ift_disagree) {
                        FriendHelper.handleFriendRequest(data.requestId, agree = false) {
                            optionsCallback?.onApply(false, it)
                        }
                    }
                    .onItemClick {
                        // The row must be hosted in a BaseActivity and the sender's userId must
                        // parse as a Long, or this call throws.
                        ServiceLocator.UserServiceHolder.userModuleServiceKt.showZYUserInfoCardDialogDefaults(itemView.context as BaseActivity, data.fromUser.userId.toLong(), onDelete = {
                            optionsCallback?.onDelete()
                        }, onBlack = {
                            optionsCallback?.onBlack()
                        }, onUserUpdate = {
                            // keep the cached request in sync with the edited profile
                            if (it != null && it.id.toString() == data.fromUser.userId) {
                                if (it.nickname != data.fromUser.name) {
                                    data.fromUser.name = it.nickname
                                }
                                if (it.cardImage != data.fromUser.portrait) {
                                    data.fromUser.portrait = it.cardImage
                                }
                                // The fields were changed on the shared request object, so
                                // rebinding this position redraws the row with the new name and
                                // portrait.
                                adapter.notifyItemChanged(adapterPosition)
                            }
                        })
                    }
        }

    }

    /**
     * onDelete and onBlack, used by the card above, come from FriendOptionCallback.
     */
    interface OptionsCallback : FriendProfileDialog.FriendOptionCallback {
        fun onApply(agree: Boolean ,success: Boolean)
    }
}
