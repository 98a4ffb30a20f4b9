package com.dorvinia.squeak.guild.setting.view.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberIdentityControlDelegate

/**
 * 成员身份控制弹窗: the options the current user may use on a member of the server (change the
 * member's groups, put the member on the blacklist, remove the member); the member who is the user
 * or the owner can't be put on the blacklist or removed. A tap hands the option's label over.
 */
class MemberIdentityControlDialog : GuildBaseControlDialog(), GuildBaseControlDialog.OnGuildBaseControlClick {

    interface OnMemberIdentityControlClick : MemberIdentityControlDelegate.OnMemberIdentityControlClick

    companion object {
        const val ITEM_MODIFY_GROUP = "修改身份组"
        const val ITEM_BLACKLIST = "移至黑名单"
        const val ITEM_REMOVE = "移出服务器"

        /** Null when the user may use none of the options on this member. */
        fun newInstance(
            listener: OnMemberIdentityControlClick,
            isSelfOrOwner: Boolean,
            canManageGroup: Boolean,
            canKick: Boolean,
            canBan: Boolean
        ): MemberIdentityControlDialog? {
            val items = mutableListOf<String>()
            if (canManageGroup) items.add(ITEM_MODIFY_GROUP)
            if (canBan && !isSelfOrOwner) items.add(ITEM_BLACKLIST)
            if (canKick && !isSelfOrOwner) items.add(ITEM_REMOVE)
            if (items.isEmpty()) return null
            return MemberIdentityControlDialog().apply {
                onMemberIdentityControlClick = listener
                options = items
            }
        }
    }

    private var onMemberIdentityControlClick: OnMemberIdentityControlClick? = null
    private var options: List<String> = emptyList()

    override fun initData() {
        mItems.addAll(options)
        setOnControlClick(this)
    }

    override fun onIdentityClick(view: View, itemPosition: Int, data: String) {
        dismiss()
        onMemberIdentityControlClick?.onIdentityClick(data, view)
    }

    fun showInActivity(activity: FragmentActivity) {
        show(activity)
    }
}
