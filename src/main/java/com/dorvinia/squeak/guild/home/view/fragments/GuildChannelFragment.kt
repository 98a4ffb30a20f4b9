/*
 * Shows one guild's channel page. The guild passed to newInstance is serialized into the
 * arguments, restored in onViewCreated, and then handed to channel and title blocks built on the
 * inflated layout. A content block is also built, bound to the host activity and the fragment's
 * view. Loading is deferred: the base class's lazy-load hook forwards to the channel block.
 * onDestroyView unregisters event-bus subscriptions and nulls the blocks so the next view creation
 * builds fresh ones.
 */
package com.dorvinia.squeak.guild.home.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.base.managers.heartbeat.PageTracker
import com.dorvinia.squeak.base.managers.heartbeat.PageTrackerManager
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.dorvinia.squeak.guild.home.view.block.channel.GuildChannelBlock
import com.dorvinia.squeak.guild.home.view.block.channel.GuildTitleBlock
import com.dorvinia.squeak.guild.home.view.block.guildtab.HomePageContentBlock
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.unregisterEventBus
import kotlinx.android.synthetic.main.guild_guild_content_fragment.*

@PageTracker(pageBussinessType = "guild")
class GuildChannelFragment : BaseLazyFragment() {

    private var guild: GuildItem? = null

    private var channelBlock: GuildChannelBlock? = null
    private var titleBlock: GuildTitleBlock? = null
    private var contentBlock: HomePageContentBlock? = null

    companion object {
        private const val TAG = "GUILD"

        @JvmStatic
        fun newInstance(bean: GuildItem?): GuildChannelFragment {
            // 传入参数
            val bundle = Bundle()
            // The key must match the one read in onViewCreated; a null bean is stored as is and
            // leaves guild null later.
            bundle.putSerializable("GUILD", bean)
            val fragment = GuildChannelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.guild_guild_content_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Restored here, just before initBlock, because the blocks need the guild when they
            // are constructed.
            guild = it.getSerializable("GUILD") as GuildItem?
        }
        initBlock()
        PageTrackerManager.apply {
            guild?.let {
                // Both properties are keyed by this fragment's hashCode and carry the guild id;
                // nothing is registered when no guild was passed.
                registerDynamicProperties(this@GuildChannelFragment.hashCode(), "page_business_id", it.id)
                registerDynamicProperties(this@GuildChannelFragment.hashCode(), "guild_id", it.id)
            }
        }
    }


    private fun initBlock() {

        // Blocks are created once per view; they are cleared in onDestroyView so a recreated
        // view gets new blocks bound to its own guild_content_layout.
        if (channelBlock == null) {
            // A missing guild falls back to an empty GuildItem, so the blocks never receive null.
            channelBlock = GuildChannelBlock(
                this,
                guild_content_layout,
                guild ?: GuildItem()
            )
        }

        if (contentBlock == null) {
            // The host activity must be a BaseActivity; any other host makes this cast throw.
            contentBlock = HomePageContentBlock(activity as BaseActivity, this, view)
        }

        if (titleBlock == null) {
            titleBlock = GuildTitleBlock(
                this,
                guild_content_layout,
                guild ?: GuildItem()
            )
        }
    }

    override fun onFragmentLazyLoad() {
        // Does nothing if the view was destroyed and channelBlock has been cleared.
        channelBlock?.onLazyLoad()
    }

    fun closeGuildInfoDialog() {
        titleBlock?.closeGuildInfoDialog()
    }

    override fun onResume() {
        // Runs on every resume and prints null when no guild was passed.
        Logz.e("onFragmentLazyLoad onResume  ${guild?.id}")
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentBlock?.let { unregisterEventBus(it) }
        contentBlock = null
        channelBlock?.let {
            unregisterEventBus(it)
            // Drops this fragment's observers on the presenter's result so the discarded block no
            // longer receives updates.
            it.presenter.modifyCategoryResult.removeObservers(this)
        }
        channelBlock = null
        titleBlock = null
    }
}
