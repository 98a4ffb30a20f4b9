/*
 * Binds blacklisted SimpleUser entries into list rows that use a single item layout. Each row
 * shows the user's name and a circular avatar. Tapping the row's remove button hands the user's id
 * to the onItemClick callback that the owner supplies. Tapping anywhere else on the row opens the
 * user's info card through the channel module service.
 */
package com.dorvinia.squeak.usermodule.setting.blacklist

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.route.ServiceLocator.ChannelServiceHolder as ChannelServiceLocator
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.toLongSafely
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.usermodule.R
import fm.zhiya.user.protocol.bean.SimpleUser
import kotlinx.android.synthetic.main.user_setting_blacklist_item_view.view.*

class BlacklistItemDelegate(var onItemClick: (String) -> Unit) : SimpleItemDelegate<SimpleUser>() {
    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            // Registers only the blacklist item layout, so every row this delegate creates has the
            // same view structure.
            addLayoutRes(R.layout.user_setting_blacklist_item_view)
        }
    }

    override fun bindItem(holder: ItemViewHolder, item: SimpleUser) {
        holder.itemView.apply {
            tv_blacklist_remove.setOnClickListener(View.OnClickListener {
                // Only the id string is passed; the owner of the callback decides how removal and
                // list updates happen.
                onItemClick(item.userId)
            })
            // A new listener is set on every bind, so a recycled row always opens the card for the
            // item it currently shows.
            setOnClickListener(UserCardClickListener(this, this@BlacklistItemDelegate, item))
            tv_blacklist_name.text = item.name
            LZImageLoader.getInstance().displayImage(
                item.portrait,
                iv_blacklist_avatar,
                GlideOptions.circleAvatarOptions()
            )
        }
    }

    // Opens the info card for one captured user. The row's context is cast to FragmentActivity, so
    // the list must live inside one. The id is converted with toLongSafely, and a null name
    // becomes an empty string.
    class UserCardClickListener(private val itemView: View, private val delegate: BlacklistItemDelegate, private val user: SimpleUser) : View.OnClickListener {
        override fun onClick(v: View?) {
            ChannelServiceLocator.channelModuleService.showZYClubUserInfoCardDialog((itemView.context as FragmentActivity), user.userId.toLongSafely(), user.name ?: "", "", 99)
        }

    }
}
