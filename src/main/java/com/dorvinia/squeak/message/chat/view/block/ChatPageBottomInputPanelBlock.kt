package com.dorvinia.squeak.message.chat.view.block

import android.view.View
import androidx.fragment.app.Fragment
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.message.R
import fm.zhiya.guild.protocol.bean.ChannelItem
import fm.zhiya.guild.protocol.bean.MentionObject

/**
 * The bottom input panel of a text channel's chat page (the ibv_chat input box of the page's
 * layout). A picked mention target or channel (the mention list's callbacks, passed in through
 * AtTargetClickHandler and AtChannelClickHandler) is put into the box at the cursor as
 * "@name " or "#channel ".
 */
class ChatPageBottomInputPanelBlock(val mFragment: Fragment, val containerView: View?) : BaseBlock(mFragment) {

    private val inputView: InputBoxView?
        get() = containerView?.findViewById(R.id.ibv_chat)

    fun onAtTargetClick(target: MentionObject) {
        if (target.displayName.isEmpty()) return
        inputView?.insertText("@${target.displayName} ")
    }

    fun onAtChannelClick(channel: ChannelItem) {
        val name = channel.channel?.name
        if (name.isNullOrEmpty()) return
        inputView?.insertText("#$name ")
    }
}
