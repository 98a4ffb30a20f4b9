package com.dorvinia.squeak.guild.home.view.block.channel

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import cn.com.projectx.archDemo.base.BaseBlock
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.hasManagerChannelPermission
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.registerEventBus
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.database.dao.guild.GuildDao
import com.dorvinia.squeak.guild.common.database.db.GuildChannelData
import com.dorvinia.squeak.guild.event.GuildRefreshEvent
import com.dorvinia.squeak.guild.event.GuildTipsEvent
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.DIYLinkChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.GuildCategoryItem
import com.dorvinia.squeak.guild.home.bean.guild.GuildFooterItem
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.dorvinia.squeak.guild.home.bean.guild.IGuildContent
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.VoiceChannelItem
import com.dorvinia.squeak.guild.home.itemdelegate.guild.DIYLinkChannelDelegate
import com.dorvinia.squeak.guild.home.itemdelegate.guild.ForumChannelDelegate
import com.dorvinia.squeak.guild.home.itemdelegate.guild.GuildFooterDelegate
import com.dorvinia.squeak.guild.home.itemdelegate.guild.GuildHeaderDelegate
import com.dorvinia.squeak.guild.home.itemdelegate.guild.IChannelLongClickListener
import com.dorvinia.squeak.guild.home.itemdelegate.guild.TextChannelDelegate
import com.dorvinia.squeak.guild.home.itemdelegate.guild.VoiceChannelDelegate
import com.dorvinia.squeak.guild.home.view.dialog.GuildInformationMoreDialog
import com.dorvinia.squeak.guild.home.view.widgets.GuildChannelListAdapter
import com.dorvinia.squeak.guild.home.viewmodel.GuildOperationViewModel
import com.dorvinia.squeak.guild.util.GuildChannelLoader
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetGuildBaseInfo
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The channel list of one guild (home tab 0): a head row (name, join or invite, more, tip), the categories with
 * their channels (text, voice, forum, link) and a footer. The list is loaded when the fragment is first shown
 * (onLazyLoad), kept in GuildDao's channel table, and loaded again after a category is renamed. A long press on a
 * channel or category opens its menu when the user's permissions allow it.
 */
class GuildChannelBlock(
    private val fragment: Fragment,
    val rootView: View,
    @JvmField val guild: GuildItem
) : BaseBlock(fragment), IChannelLongClickListener {

    companion object {
        private const val TAG = "GuildChannelBlock"

        @JvmStatic
        fun updateMoreDialog(block: GuildChannelBlock, dialog: GuildInformationMoreDialog?) {
            block.moreDialog = dialog
        }
    }

    /** Gives the long-press menus the activity to show their dialogs over (null once the fragment is gone). */
    inner class ActivityProvider {
        fun getActivity(): FragmentActivity? = fragment.activity
    }

    val activityProvider = ActivityProvider()

    /** The guild's base info when known (the invite count the head's invite reads). */
    var guildBaseInfo: ResponseGetGuildBaseInfo? = null

    var moreDialog: GuildInformationMoreDialog? = null

    @JvmField
    val presenter: GuildOperationViewModel = ViewModelProvider(fragment).get(GuildOperationViewModel::class.java)

    private val adapter = GuildChannelListAdapter()
    private val headerDelegate = GuildHeaderDelegate(GuildChannelBlockHeaderListener(this))
    private val recyclerView: RecyclerView? = rootView.findViewById(R.id.rv_guild_channel_list)
    private val loadErrorView: TextView? = rootView.findViewById(R.id.tv_guild_channel_load_error)
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        adapter.register(GuildItem::class.java, headerDelegate)
        adapter.register(GuildCategoryItem::class.java, CategoryDelegate())
        adapter.register(TextChannelItem::class.java, TextChannelDelegate(this))
        adapter.register(VoiceChannelItem::class.java, VoiceChannelDelegate(this))
        adapter.register(ForumChannelItem::class.java, ForumChannelDelegate(this))
        // The link rows' delegate is written for any ChannelItem; the adapter picks it by the row's class.
        @Suppress("UNCHECKED_CAST")
        adapter.register(DIYLinkChannelItem::class.java as Class<ChannelItem>, DIYLinkChannelDelegate(this))
        adapter.register(GuildFooterItem::class.java, GuildFooterDelegate())
        adapter.items = listOf(guild)
        recyclerView?.layoutManager = LinearLayoutManager(rootView.context)
        recyclerView?.adapter = adapter
        loadErrorView?.setOnClickListener(InitViewClickHandler(this))
        presenter.modifyCategoryResult.observe(fragment, Observer {
            if (it.resultCode == 0 && it.guildId == guild.id) {
                onLazyLoad()
            }
        })
        registerEventBus(this, fragment)
    }

    fun getGuild(): GuildItem = guild

    fun getPresenter(): GuildOperationViewModel = presenter

    /** Loads the guild's channels and categories from the server. */
    fun onLazyLoad() {
        if (guild.id.isEmpty()) {
            return
        }
        ZyNetChannelServiceClient().getChannelAndChannelCategoryListV3(
            RequestGetChannelAndChannelCategoryList(guild.id, 0),
            object : MethodCallback<ITResponse<ResponseGetChannelAndChannelCategoryList>> {
                override fun onSuccess(response: ITResponse<ResponseGetChannelAndChannelCategoryList>?) {
                    if (response?.code == 0) {
                        val contents = GuildChannelLoader.buildChannelAndCategoryList(response, guild.id)
                        saveChannels(contents)
                        mainHandler.post { showContents(contents) }
                    } else {
                        Logz.tag(TAG).e("getChannelAndChannelCategoryList fail code=${response?.code} msg=${response?.msg}")
                        mainHandler.post { showLoadError() }
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                    mainHandler.post { showLoadError() }
                }
            })
    }

    private fun saveChannels(contents: List<IGuildContent>) {
        val uid = ZySessionDbHelper.getSession().sessionUid
        GuildDao.saveChannels(contents.filterIsInstance<ChannelItem>().map {
            GuildChannelData(uid, it.guildId, it.id, it.name, it.type)
        })
    }

    private fun showContents(contents: List<IGuildContent>) {
        loadErrorView?.gone()
        val items = ArrayList<Any>(contents.size + 2)
        items.add(guild)
        items.addAll(contents)
        items.add(GuildFooterItem())
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    private fun showLoadError() {
        if (adapter.items.size <= 1) {
            loadErrorView?.visible()
        }
    }

    /** Channel options need the manage-channel permission. */
    fun hasChannelPermission(permissions: List<String>, item: ChannelItem): Boolean {
        return permissions.hasManagerChannelPermission()
    }

    /** Renames a category: asks for the new name (not empty), then sends it; the list loads again on success. */
    fun editCategory(guildId: String, categoryId: String, name: String) {
        val activity = activityProvider.getActivity() ?: return
        ZYInputMsgDialog.newInstance(
            activity,
            name,
            getResString(R.string.guild_setting_modify_channel_group_title),
            "",
            30,
            true
        ).run {
            setOnConfirmListener {
                presenter.modifyChannelCategory(guildId, categoryId, it)
            }
            setEmptyContentFilterListener(EmptyNameFilter())
            show()
        }
    }

    override fun onLongClick(position: Int, item: ChannelItem) {
        GuildPermissionManager.getPermissionsCache("CHANNEL", item.id, ChannelLongClickAction(this, item))
    }

    /** A channel was changed elsewhere (ChannelUpdateNotifier): the list loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuildRefreshEvent(event: GuildRefreshEvent) {
        onLazyLoad()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuildTipsEvent(event: GuildTipsEvent) {
        if (event.tipsInfo.guildId != guild.id) {
            return
        }
        headerDelegate.tipsInfo = event.tipsInfo
        adapter.notifyItemChanged(0)
    }

    /** A category header row: its name; a long press opens the category menu for managers. */
    private inner class CategoryDelegate : SimpleItemDelegate<GuildCategoryItem>() {

        override fun onCreateViewHolderLayout(context: android.content.Context): SimpleLayoutWrapper {
            val wrapper = SimpleLayoutWrapper()
            wrapper.addLayoutRes(R.layout.guild_guild_category_item)
            return wrapper
        }

        override fun onBindViewHolder(holder: SimpleItemDelegate<GuildCategoryItem>.ItemViewHolder, item: GuildCategoryItem) {
            holder.itemView.findViewById<TextView>(R.id.tv_category_name)?.text = item.name
            holder.itemView.setOnLongClickListener {
                GuildPermissionManager.getPermissionsCache("GUILD", item.guildId, CategoryLongClickAction(this@GuildChannelBlock, item))
                true
            }
        }
    }
}
