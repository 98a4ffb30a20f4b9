/*
 * Shows the member list of one guild channel, loaded page by page through ChatMemberViewModel and
 * hidden or shown according to the channel's permissions. A provider, passed in through
 * setProvider or refreshData, carries the guild id, channel id, channel type and title. fetchData
 * sends those ids and the performanceId cursor to the view model, and the LiveData observer
 * appends each returned page to showChatMemberList, which is also the adapter's backing list.
 * isRefresh decides whether a page replaces the list or extends it. Permission lists from
 * GuildPermissionManager, whether cached or pushed, go through settlePermission, which toggles the
 * buttons, the list and the no-permission image, and may start a refresh.
 */
package com.dorvinia.squeak.message.chat.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.event.NamedChannelEvent as ChannelChangeEvent
import com.dorvinia.squeak.common.base.event.RefreshChatMemberListEvent
import com.dorvinia.squeak.common.base.event.ZYNetStateChangedEvent
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.bindEventBus
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.fragment.ChatMemberActionFragment
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.member.ChatLoadingEnum
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberChannelItem
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberGroupItem
import com.dorvinia.squeak.message.chat.bean.member.IChatMember
import com.dorvinia.squeak.message.chat.itemdelegate.member.ChatMemberChannelDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.member.ChatMemberGroupDelegate
import com.dorvinia.squeak.message.chat.view.adapter.ChatMemberListAdapter
import com.dorvinia.squeak.message.chat.view.widgets.FetchLoadMultiTypeAdapter
import com.dorvinia.squeak.message.chat.viewmodel.ChatMemberViewModel
import kotlinx.android.synthetic.main.message_chat_member_list_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens for channel permission changes as a GuildPermissionChangeListener and for channel,
 * network and refresh events on the event bus.
 */
class ChatMemberListFragment : ChatMemberActionFragment(), GuildPermissionChangeListener {
    companion object {
        fun newInstance(): ChatMemberListFragment {
            BlockTracer2.enter(22730)
            val fragment = ChatMemberListFragment()
            BlockTracer2.exit(22730)
            return fragment
        }
    }

    /**
     * Null until setProvider or refreshData runs; until then every request and permission lookup
     * uses empty ids.
     */
    private var provider: ChatMemberActionFragment.IProvider? = null
    private var containerView: View? = null
    /**
     * The same list instance is given to the adapter as its items, so changes here must be
     * followed by an adapter notify call.
     */
    private val showChatMemberList = ArrayList<IChatMember>()
    private val chatMemberAdapter by lazy {
        BlockTracer2.enter(25984)
        val adapter = ChatMemberListAdapter()
        BlockTracer2.exit(25984)
        adapter
    }
    private val viewModel by lazy {
        BlockTracer2.enter(55684)
        val model = ViewModelProvider(this).get(ChatMemberViewModel::class.java)
        BlockTracer2.exit(55684)
        model
    }
    /**
     * Paging cursor taken from each loaded page and sent with the next request; an empty string
     * asks for the first page.
     */
    private var performanceId: String = ""
    /**
     * True when the next page should replace the list rather than be appended to it.
     */
    private var isRefresh = true
    /**
     * Starts as an empty list and is set to null only by resetData; settlePermission treats null
     * as meaning no earlier result for this channel.
     */
    private var permissionList: List<String>? = ArrayList()

    /**
     * 点击拦截事件，防止穿透Fragment
     */
    private object ConsumeTouchListener : View.OnTouchListener {
        // Returning true consumes every touch, so touches on the top bar never reach views beneath
        // the fragment.
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    private fun fetchData() {
        BlockTracer2.enter(50682)
        // A detached fragment makes no request.
        if (isDetached) {
            BlockTracer2.exit(50682)
            return
        }
        zyLoading?.let {
            // The full loading view appears only when nothing is listed yet, so loading another
            // page does not cover rows already shown.
            if (chatMemberAdapter.items.isEmpty()) {
                it.showLoading()
            }
        }
        // The view model receives empty strings instead of null when there is no provider.
        viewModel.getChannelMemberList(provider?.guildId.orEmpty(), provider?.channelId.orEmpty(), performanceId)
        BlockTracer2.exit(50682)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initData() {
        BlockTracer2.enter(50671)
        // The title is set only when the provider supplies both a title and a type.
        containerView?.run {
            val navTitle = provider?.navTitle
            val type = provider?.channelType
            if (navTitle != null && type != null) {
                setNavTitle(navTitle, type)
            }
        }
        // Resets the cursor and mode so the next fetch starts again from the first page.
        performanceId = ""
        isRefresh = true
        BlockTracer2.exit(50671)
    }

    private fun initListener() {
        BlockTracer2.enter(50674)
        ifSetting.onClick {
            BlockTracer2.enter(9162)
            Navigator.openChannelSetting(requireContext(), provider?.channelId, provider?.guildId)
            BlockTracer2.exit(9162)
        }
        // A pull-up on the refresh layout goes through loadMore, which checks the loading state.
        srlMemberList.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    BlockTracer2.enter(56590)
                    loadMore()
                    BlockTracer2.exit(56590)
                }
            })
        // Retry after an error starts a fetch with the cursor and mode left as they were.
        zyLoading.setOnRetryClickListener {
            BlockTracer2.enter(55909)
            fetchData()
            BlockTracer2.exit(55909)
        }
        ifNotifySetting.onClick {
            BlockTracer2.enter(51550)
            provider?.run {
                // The dialog gets true only for channel type 1.
                ServiceLocator.GuildServiceHolder.guildService.showChannelMessageNotifyDialog(
                    this.guildId,
                    this.channelId,
                    channelType == 1,
                    baseActivity
                )
            }
            BlockTracer2.exit(51550)
        }
        BlockTracer2.exit(50674)
    }

    private fun initObserver() {
        BlockTracer2.enter(50675)
        viewModel.channelMemberListLiveData.observe(viewLifecycleOwner, Observer { bean ->
            BlockTracer2.enter(12988)
            // Each page first re-applies the last known permissions, so the list may be hidden
            // again right after it is made visible; if permissionList is null, the list stays
            // visible.
            srlMemberList.run {
                visibility = View.VISIBLE
            }
            zyLoading.hideLoading()
            var haveChannelPermission: Boolean = false
            permissionList?.run {
                // Type 3 channels need JOIN_POST_CHANNEL and every other type needs
                // JOIN_TEXT_CHANNEL; the settings button also needs MANAGE_CHANNEL.
                haveChannelPermission =  if (provider?.channelType == 3){
                    this.contains(GuildPermissionType.JOIN_POST_CHANNEL.name)
                } else {
                    this.contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name)
                }
                ifSetting?.visibility = (this.contains(GuildPermissionType.MANAGE_CHANNEL.name)&&haveChannelPermission).toVisibility()
                ifNotifySetting?.visibility = haveChannelPermission.toVisibility()
                srlMemberList.visibility = haveChannelPermission.toVisibility()
                ivNoPermission.visibility = haveChannelPermission.not().toVisibility()
            }
            // A refresh clears old rows and any earlier no-more-data state before the new page is
            // added.
            if (isRefresh) {
                showChatMemberList.clear()
                srlMemberList.resetNoMoreData()
            }

            // After the last page, further load-more gestures show the no-more-data footer.
            if (bean.isLastPage) {
                srlMemberList.finishLoadMoreWithNoMoreData()
            } else {
                srlMemberList.finishLoadMore()
            }
            // With 20 rows shown and a 20-row page appended, this notifies an insert at position
            // 20 of 20 items; a refresh redraws everything instead.
            val startPosition = showChatMemberList.size
            showChatMemberList.addAll(bean.chatMemberList)
            if (isRefresh) {
                chatMemberAdapter.notifyDataSetChanged()
            } else {
                chatMemberAdapter.notifyItemRangeInserted(
                    startPosition,
                    showChatMemberList.size - startPosition
                )
            }
            // 设置 performanceId
            performanceId = bean.performanceId
            BlockTracer2.exit(12988)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            BlockTracer2.enter(46133)
            // The network-error view replaces the list only when no rows are shown, so a failed
            // extra page leaves the current rows in place.
            if (chatMemberAdapter.items.isEmpty()) {
                zyLoading.showNetError()
            }
            BlockTracer2.exit(46133)
        })
        BlockTracer2.exit(50675)
    }

    private fun initPermission() {
        BlockTracer2.enter(50678)
        val subjectId = provider?.channelId.orEmpty()
        // Registers before reading the cache, so later changes for this channel arrive through
        // guildPermissionChange.
        GuildPermissionManager.registerPermission("CHANNEL", subjectId, this)
        GuildPermissionManager.getPermissionsCache("CHANNEL", subjectId) { result ->
            BlockTracer2.enter(55314)
            settlePermission(result)
            BlockTracer2.exit(55314)
        }
        BlockTracer2.exit(50678)
    }

    private fun initRV() {
        BlockTracer2.enter(50676)
        containerView?.run {
            srlMemberList.run {
                // Pull-to-refresh is off; new data comes only from load-more, the adapter's
                // down-fetch and the refresh paths in this class.
                setEnableRefresh(false)
                setEnableLoadMore(true)
            }
            rvMemberList
                .apply {
                    layoutManager = LinearLayoutManager(this@ChatMemberListFragment.context)
                    chatMemberAdapter.run {
                        register(ChatMemberGroupItem::class.java, ChatMemberGroupDelegate())
                        // Tapping a member row opens that member's user card for this guild and
                        // channel.
                        register(ChatMemberChannelItem::class.java, ChatMemberChannelDelegate {
                            BlockTracer2.enter(36443)
                            ServiceLocator.UserServiceHolder.userService.showZYUserInfoCardDialog(activity as FragmentActivity, it.userId.toLong(), provider?.guildId.orEmpty(), provider?.channelId, false, false, false, null, 1, it.name, null, null, null, null)
                            BlockTracer2.exit(36443)
                        })
                        // The adapter's down-fetch and the layout's load-more both end in
                        // loadMore, whose loading check keeps two triggers from sending two
                        // requests.
                        setDownFetchListener(object : FetchLoadMultiTypeAdapter.DownFetchListener {
                            override fun onDownFetch() {
                                BlockTracer2.enter(36355)
                                loadMore()
                                BlockTracer2.exit(36355)
                            }
                        })
                        // Shares the list reference instead of copying it, which the observer and
                        // resetData depend on.
                        items = showChatMemberList
                    }
                    adapter = chatMemberAdapter
                }
        }
        BlockTracer2.exit(50676)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        BlockTracer2.enter(50670)
        // Registers this fragment for its @Subscribe handlers, which run on the main thread.
        bindEventBus(this)
        containerView?.run {
            // The top bar swallows touches so they do not pass through it.
            clTop?.run {
                setOnTouchListener(ConsumeTouchListener)
            }
        }
        BlockTracer2.exit(50670)
    }

    private fun loadMore() {
        BlockTracer2.enter(50681)
        // While a request is in flight, the load-more animation is simply ended and no new request
        // is sent.
        if (ChatLoadingEnum.LOADING != viewModel.loadingState.value) {
            isRefresh = false
            fetchData()
        } else {
            srlMemberList.finishLoadMore()
        }
        BlockTracer2.exit(50681)
    }

    private fun onRefresh() {
        BlockTracer2.enter(50688)
        // Unlike loadMore, a refresh asked for during loading is dropped with no feedback.
        if (ChatLoadingEnum.LOADING != viewModel.loadingState.value) {
            isRefresh = true
            performanceId = ""
            fetchData()
        }
        BlockTracer2.exit(50688)
    }

    private fun resetData() {
        BlockTracer2.enter(50691)
        // Clears everything tied to the old channel, and unregisters its permission listener while
        // provider still refers to that channel.
        showChatMemberList.clear()
        chatMemberAdapter.notifyDataSetChanged()
        tvNavTitle.text = ""
        // Setting null here keeps the first permission result for the new channel from starting a
        // second refresh in settlePermission.
        permissionList = null
        ivNoPermission.run {
            visibility = View.GONE
        }
        GuildPermissionManager.unRegisterPermission("CHANNEL", provider?.channelId.orEmpty(), this)
        BlockTracer2.exit(50691)
    }

    private fun setNavTitle(title: String, channelType: Int) {
        BlockTracer2.enter(50689)
        tvNavTitle.text = title
        // Type 3 gets the forum label; type 1 and every other value get the text-channel label.
        ifTopSymbol.text = when (channelType) {
            1 -> getResString(R.string.ttf_text_channel_type)
            3 -> getResString(R.string.ttf_forum_channel_type)
            else -> getResString(R.string.ttf_text_channel_type)
        }
        BlockTracer2.exit(50689)
    }

    /**
     * 处理subjectType为 CHANNEL 类型下，对应权限的回调
     */
    private fun settlePermission(result: List<String>) {
        BlockTracer2.enter(50679)
        // The old access flag is null when permissionList is null, so the later comparison counts
        // "no earlier result" as different from true.
        val permissionListWasNull = permissionList == null
        val oldPermission = if (provider?.channelType == 3){
            permissionList?.contains(GuildPermissionType.JOIN_POST_CHANNEL.name)
        } else {
            permissionList?.contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name)
        }
        permissionList = result
        val haveChannelPermission = if (provider?.channelType == 3){
            result.contains(GuildPermissionType.JOIN_POST_CHANNEL.name)
        } else {
            result.contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name)
        }
        // Views are updated only once the fragment has a view.
        containerView?.run {
            ifSetting?.visibility = (result.contains(GuildPermissionType.MANAGE_CHANNEL.name)&&haveChannelPermission).toVisibility()
            ifNotifySetting?.visibility = haveChannelPermission.toVisibility()
            srlMemberList?.visibility = haveChannelPermission.toVisibility()
            ivNoPermission?.visibility = haveChannelPermission.not().toVisibility()
        }
        //如果之前没有权限，现在有权限，并且bar上权限与实际权限不一样，则进行刷新操作，避免出现空列表与无权限界面同时展示的问题
        if (permissionListWasNull.not() && haveChannelPermission && oldPermission != haveChannelPermission)
            // onRefresh itself does nothing if the view model is still loading.
            onRefresh()
        BlockTracer2.exit(50679)
    }

    override fun refreshData(provider: ChatMemberActionFragment.IProvider) {
        BlockTracer2.enter(50672)
        // The order matters: reset and unregister under the old provider, store the new one, then
        // reset the title and cursor, register permissions and fetch the first page.
        resetData()
        this.provider = provider
        initData()
        initPermission()
        fetchData()
        BlockTracer2.exit(50672)
    }

    /**
     * Only stores the provider and loads permissions; no members are fetched until something else
     * calls fetchData.
     */
    override fun setProvider(provider: ChatMemberActionFragment.IProvider) {
        BlockTracer2.enter(50673)
        this.provider = provider
        initPermission()
        BlockTracer2.exit(50673)
    }

    fun disEnableSettingButton() {
        BlockTracer2.enter(50690)
        // Disables the settings button and dims its text color.
        ifSetting.isEnabled = false
        ifSetting.setTextColor(getResColor(R.color.color_ffffff_30))
        BlockTracer2.exit(50690)
    }

    /**
     * Subject type and id are ignored; the manager is relied on to call this only for the
     * registration made in initPermission.
     */
    override fun guildPermissionChange(subjectType: String, subjectId: String, permissionList: List<String>) {
        BlockTracer2.enter(50693)
        settlePermission(permissionList)
        BlockTracer2.exit(50693)
    }

    /*=====================Override====================================*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BlockTracer2.enter(50668)
        return  inflater.inflate(R.layout.message_chat_member_list_fragment, container, false)
            .also { BlockTracer2.exit(50668) }
    }

    override fun onDestroy() {
        BlockTracer2.enter(50692)
        super.onDestroy()
        // Removes the permission listener for the current channel when the fragment is destroyed.
        GuildPermissionManager.unRegisterPermission("CHANNEL", provider?.channelId.orEmpty(), this)
        BlockTracer2.exit(50692)
    }

    /*=====================Event==========================================*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChannelChange(channelEvent: ChannelChangeEvent) {
        BlockTracer2.enter(50687)
        // The title changes only when both the guild id and channel id match the event; the
        // event's position is passed as the channel type.
        if ((provider?.guildId == channelEvent.guildId) && (provider?.channelId == channelEvent.channelId)) {
            setNavTitle(channelEvent.name, channelEvent.position)
        }
        BlockTracer2.exit(50687)
    }

    /**
     * 网络状态变化监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetStateChangedEvent(event: ZYNetStateChangedEvent) {
        BlockTracer2.enter(50685)
        // A refresh runs only for code 1 with flags 0, and only when the list is still empty.
        if (event.code == 1 && event.flags == 0) {
            if (chatMemberAdapter.items.isEmpty()) {
                onRefresh()
            }
        }
        BlockTracer2.exit(50685)
    }

    /**
     * 刷新 channel 下的成员列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChatMemberList(event: RefreshChatMemberListEvent) {
        BlockTracer2.enter(50684)
        // An event with no content refreshes any channel; otherwise only a matching guild id
        // starts a refresh.
        if (event.content.isNullOrEmpty()) {
            onRefresh()
        } else {
            if (provider?.guildId == event.content) {
                onRefresh()
            }
        }
        BlockTracer2.exit(50684)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BlockTracer2.enter(50669)
        super.onViewCreated(view, savedInstanceState)
        // containerView must be set before the init steps, because they run only when it is
        // present.
        containerView = view
        // The adapter is set up before the observer is added, so the first delivered page lands in
        // a ready list.
        initView()
        initRV()
        initData()
        initObserver()
        initListener()
        BlockTracer2.exit(50669)
    }

    override fun onDestroyView() {
        BlockTracer2.enter(50703)
        // Only passes the call on to the superclass; the event-bus binding and view model are not
        // released here.
        super.onDestroyView()
        BlockTracer2.exit(50703)
    }
}
