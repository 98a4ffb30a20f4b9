/*
 * Gives system-notification chat items a shared frame: a base layout with a user info header, into
 * which each subclass inflates its own body layout. Binding fills the header with the avatar,
 * nickname and formatted time, and wires an avatar tap to a user card dialog. It then calls the
 * subclass's onDataBindView for the body content.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.route.ServiceLocator.UserServiceHolder as ModuleServices
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemUserInfoView
import com.dorvinia.squeak.message.R

abstract class ChatSysNotifyBaseDelegate<T : ChatBaseMessage> : SimpleItemDelegate<T>() {

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        val simpleLayoutWrapper = SimpleLayoutWrapper()
        // Inflated without a parent, so no layout params come from the XML root; they are set on
        // the next line to match the width and wrap the height.
        val baseLayoutView =
            LayoutInflater.from(context).inflate(R.layout.message_msg_base_sys_notify_item,null)
        baseLayoutView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val bodyRes = getChatItemBodyLayoutRes()
        // A body resource of 0 means the subclass has no body, and only the base frame is used;
        // otherwise the body is attached into the cl_chat_item_body container.
        if (bodyRes != 0) {
            LayoutInflater.from(context)
                .inflate(
                    bodyRes,
                    baseLayoutView.findViewById<RelativeLayout>(R.id.cl_chat_item_body),
                    true
                )
        }

        simpleLayoutWrapper.addLayoutView(baseLayoutView)

        return simpleLayoutWrapper
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: T) {
        val btuim = holder.itemView.findViewById<ChatItemUserInfoView>(R.id.cl_chat_item_user_info)

        // Missing msg or userInfo fields pass null to the header setters and to the time
        // formatter; the header is still set, not skipped.
        btuim.setItemInfoUser(item.msg?.userInfo?.portraitURL, item.msg?.userInfo?.nickName)

        btuim.setItemInfoTime(TimeUtils.formatChatTime(item.msg?.createTime))

        // the user card opens only when both the user id and the nickname are present
        btuim.setOnAvatarClickListener {
            item.msg?.userInfo?.userId?.let { userId ->
                if (userId.isEmpty()) return@setOnAvatarClickListener

                item.msg?.userInfo?.nickName?.let { nickName ->
                    if (nickName.isEmpty()) return@setOnAvatarClickListener

                    // The context is cast to FragmentActivity, so these rows have to be shown
                    // inside one; the user id string is turned into a Long with toLong.
                    showUserInfoCard(holder.itemView.context as FragmentActivity, userId.toLong(), nickName)
                }
            }
        }

        // Runs after the header is bound, so a subclass can change anything the base binding set.
        onDataBindView(holder, item)
    }

    @LayoutRes
    abstract fun getChatItemBodyLayoutRes(): Int

    abstract fun onDataBindView(holder: ItemViewHolder, item: T)

    protected fun showUserInfoCard(activity: FragmentActivity, userId: Long, userName: String) {
        // Passes the user id and name to the user module's card dialog; every other argument is
        // the same fixed value on each call from these rows.
        ModuleServices.userModuleServiceKt.showZYUserInfoCardDialog(activity, userId, "", null, false, false, false, null, 99, userName, null, null, null, null)
    }
}
