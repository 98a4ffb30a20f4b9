/*
 * Binds a friend row in the guild invite list, filling in the name, the portrait, an online status
 * icon from the friend list service, and an invite button. The button's color, text and shape
 * state follow item.isInvited. A click on an uninvited row reports three things to onInviteClick:
 * the row position, the friend's user id as a Long, and the clicked view.
 */
package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.asColor
import com.dorvinia.squeak.common.base.utils.kt.extention.loadImage
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView
import com.dorvinia.squeak.common.base.views.widgets.CircleBorderImageFilterView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildInviteFriend

class GuildInviteFriendItemDelegate(
        private val onInviteClick: (position: Int, userId: Long, view: View) -> Unit
) : SimpleItemDelegate<GuildInviteFriend>() {

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        val wrapper = SimpleLayoutWrapper()
        wrapper.addLayoutRes(R.layout.guild_invite_friend_item)
        return wrapper
    }

    override fun onBindViewHolder(holder: SimpleItemDelegate<GuildInviteFriend>.ItemViewHolder, item: GuildInviteFriend) {
        val contentView: View = holder.itemView
        //昵称
        val nameTv = contentView.findViewById<TextView>(R.id.user_name_tv)
        nameTv.text = item.friend.user.name
        //头像
        val portrait = contentView.findViewById<ImageView>(R.id.user_portrait)
        portrait.loadImage(item.friend.user.portrait)
        //在线状态
        val onlneStatus = contentView.findViewById<CircleBorderImageFilterView>(R.id.online_status)
        // The status image resource comes from the friend list service, which maps it from the
        // friend's state.
        onlneStatus.setImageResource(ServiceLocator.UserServiceHolder.friendListService.getFriendStateRes(item.friend.state))
        //邀请按钮
        val invitedBtn = contentView.findViewById<PolygonButtonShapeTextView>(R.id.invite_btn)
        // Both branches set color, text and shape, so a recycled holder never keeps these from an
        // earlier item.
        if (item.isInvited) {
            invitedBtn.setTextColor(R.color.color_ffffff_30.asColor)
            invitedBtn.text = ResUtil.getString(R.string.guild_invite_friend_btn_2)
            invitedBtn.setShapeState(true)
        } else {
            invitedBtn.setTextColor(R.color.color_ffffff_90.asColor)
            invitedBtn.text = ResUtil.getString(R.string.guild_invite_friend_btn_1)
            invitedBtn.setShapeState(false)
        }
        // The listener is replaced on each bind, and it checks isInvited on the bound item when
        // the click happens.
        invitedBtn.onClick {
            if (!item.isInvited) {
                // adapterPosition is read at click time, so it reflects moves since binding and
                // may be -1 if the row was removed.
                onInviteClick(holder.adapterPosition, item.friend.user.userId.toLong(), it)
            }
        }
    }
}
