package com.dorvinia.squeak.guild.setting.view.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dorvinia.squeak.guild.R

/**
 * The new-channel popup's list: a text, voice or forum channel, a channel group or a DIY link channel; a click
 * goes to the OnChannelNewClickListener.
 */
class ChannelNewListPopupView(context: Context) : LinearLayout(context) {

    interface OnChannelNewClickListener {
        fun onTextNew()
        fun onVoiceNew()
        fun onForumNew()
        fun onGroupNew()
        fun onDIYLinkNew()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.guild_channel_new_list_popup, this, true)
    }

    fun setOnChannelNewClickListener(listener: OnChannelNewClickListener) {
        findViewById<View>(R.id.tv_channel_new_text).setOnClickListener { listener.onTextNew() }
        findViewById<View>(R.id.tv_channel_new_voice).setOnClickListener { listener.onVoiceNew() }
        findViewById<View>(R.id.tv_channel_new_forum).setOnClickListener { listener.onForumNew() }
        findViewById<View>(R.id.tv_channel_new_group).setOnClickListener { listener.onGroupNew() }
        findViewById<View>(R.id.tv_channel_new_diy_link).setOnClickListener { listener.onDIYLinkNew() }
    }
}
