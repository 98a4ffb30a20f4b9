package com.dorvinia.squeak.guild.home.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvinia.squeak.guild.R

/**
 * What the server tab shows in place of a channel's content when the server has no text channel to open.
 */
class GuildEmptyTextChannelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guild_empty_text_channel_fragment, container, false)
    }
}
