/*
 * Binds each follow-list row: it shows the user's name and portrait and an add-friend button whose
 * label, selection and colour follow the item's status. A button tap marks the item as requested
 * at once, calls FriendHelper, and reverts the status if the call fails. A row tap opens a
 * user-info card dialog. Its follow and unfollow callbacks drop the row and report it with the
 * delegate's type, and its image callback copies a newer nickname or portrait into the item.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.misc.FollowItem
import com.dorvinia.squeak.usermodule.event.FollowReporter
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper

/**
 * 关注列表 item 视图委托
 */
class FollowItemViewDelegate(val type: Int) : BaseItemViewDelegate<FollowItem, FollowItemViewDelegate.ViewHolder>() {

    /**
     * The parent supplies layout params, but the row is not attached, since the list attaches it
     * itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.user_friend_list_follow_list_item, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : BaseItemViewDelegate.ViewHolder<FollowItem>(itemView) {
        override fun onBindData(data: FollowItem) {
            // Both followed and mutual count as already handled, so the button shows selected and
            // later taps are ignored.
            val isEnabled = data.status == FollowItem.statusFollowed || data.status == FollowItem.statusMutual
            val followText = when (data.status) {
                FollowItem.statusFollowed -> "已申请"
                FollowItem.statusMutual -> "已是好友"
                else -> "加好友"
            }

            setText(R.id.tv_nickname, data.user?.name)
                .setHeadImage(R.id.iv_head, data.user?.portrait)
                .isSelected(R.id.tv_add_friend, isEnabled)
                .setText(R.id.tv_add_friend, followText)
                .onClick(R.id.tv_add_friend) {
                    // Once a request is pending or the users are friends, a tap does nothing, so
                    // no duplicate request is sent.
                    if (data.status == FollowItem.statusFollowed || data.status == FollowItem.statusMutual) return@onClick
                    // The status changes before the request so the row redraws as requested
                    // immediately. Without a user id, nothing happens.
                    data.user?.userId?.let { userId ->
                        data.status = FollowItem.statusFollowed
                        adapter.notifyItemChanged(adapterPosition)

                        FriendHelper.addFriendByUserId(userId) { isSuccess ->
                            if (!isSuccess) {
                                // On failure the item returns to the default status, and the row
                                // redraws with the add-friend label.
                                data.status = FollowItem.statusDefault
                                adapter.notifyItemChanged(adapterPosition)
                            }
                        }
                    }
                }

            (getView(R.id.tv_add_friend) as PolygonButtonShapeTextView?)?.apply {
                // Mutual rows get a different style argument and a dimmer text colour than all
                // other rows.
                setStyle(if (data.status == FollowItem.statusMutual) 3 else 0)
                applyTextColorSelector = false
                setPressUnClickableEffect(isEnabled)
                setTextColor(
                    if (data.status == FollowItem.statusMutual) getResColor(R.color.color_ffffff_30) else getResColor(
                        R.color.color_ffffff_90
                    )
                )
            }

            // The cast throws if the row's context is not a BaseActivity.
            onItemClick {
                (itemView.context as BaseActivity).run {
                    // A missing user id is passed as 0. Follow and unfollow remove this exact item
                    // by identity and notify at the holder's current position.
                    ServiceLocator.UserServiceHolder.userModuleServiceKt.showUserInfoCardDialog(
                        this,
                        data.user?.userId?.toLong() ?: 0,
                        onFollow = {
                            adapter.items = adapter.items.filter { it !== data }
                            adapter.notifyItemRemoved(adapterPosition)
                            FollowReporter.report(type, data)
                        },
                        onUnFollow = {
                            adapter.items = adapter.items.filter { it !== data }
                            adapter.notifyItemRemoved(adapterPosition)
                            FollowReporter.report(type, data)
                        },
                        onUserCardImageClick = { userCard ->
                            if (userCard != null && userCard.id.toString() == data.user?.userId) {
                                // Each field is copied only when it differs, and the row is then
                                // redrawn.
                                if (userCard.nickname != data.user?.name) {
                                    data.user?.name = userCard.nickname
                                }
                                if (userCard.cardImage != data.user?.portrait) {
                                    data.user?.portrait = userCard.cardImage
                                }
                                adapter.notifyItemChanged(adapterPosition)
                            }
                        }
                    )
                }
            }
        }
    }
}
