package com.dorvinia.squeak.message.chat.view.block

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showKeyboard
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.showToastWithContext
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.im.im5.bean.ZYConversationExtra
import com.dorvinia.squeak.im.reply.ReplyMessageHelper
import com.dorvinia.squeak.im.agent.IMAgentMessageManager
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.helper.ChannelMessageCache
import com.dorvinia.squeak.message.chat.helper.privateenter.ChatPrivateEnterManager
import com.dorvinia.squeak.message.chat.helper.privateenter.ChatPrivateEnterTaskInfo
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.flags.ChatPrivateEnterDataHelper
import com.dorvinia.squeak.message.chat.util.ChatMessageUtils
import com.dorvinia.squeak.message.chat.view.widgets.ChatUnreadTipView
import com.dorvinia.squeak.message.chat.viewmodel.PrivateChatOperateViewModel
import java.util.HashMap

class PrivateChatPageListBlock(mFragment: Fragment, containerView: View?, provider: ChatPageBaseListBlock.IProvider) :
    ChatPageBaseListBlock(mFragment, containerView, provider) {

    override fun registerPermissionChangeListener() {

    }


    private val mPriChatOperateViewModel by lazy {
        ViewModelProvider(mFragment).get(PrivateChatOperateViewModel::class.java)
    }
    private var viewCache: HashMap<Int, View>? = null

    var mChatPrivateEnterManager: ChatPrivateEnterManager? = null

    /**
     * Runs after the base constructor, so initSpecViewModel subscribes to the private-chat operate
     * view model only once the fragment is available; channel mode is switched off because this
     * block serves one-to-one chats.
     */
    init {
        initSpecViewModel()
        setChannelMode(false)
    }


    override fun initViewModel() {
        super.initViewModel()
        mChatPrivateEnterManager = ChatPrivateEnterManager()
        mChatPrivateEnterManager?.init(
            ChatPrivateEnterTaskInfo(
                mNetViewModel,
                getProvider().getTargetId(),
                findCachedView(R.id.slv_loading) as ZYShelfLoadingView,
                findCachedView(R.id.ibv_chat) as InputBoxView,
                findCachedView(R.id.chat_user_permission_denied) as ConstraintLayout,
                findCachedView(R.id.chat_user_denied_content) as ZYLoadingLayout
            )
        )
        // Both the unread-count result and the enter-flag result feed this helper; its callback
        // reloads history for the target from offset 0 once the helper decides the data is ready.
        val helper = ChatPrivateEnterDataHelper {
            mChatRoomViewModel.requestPrivateHistoryMessageList(getProvider().getTargetId(), 0L)
        }
        // The participant list is the target id followed by the current user's id, as a string.
        mNetViewModel.requestPrivateEnter(
            "zhiya",
            arrayListOf(
                getProvider().getTargetId(),
                UserManager.getCurrentUid().toString()
            )
        )
        mNetViewModel.unreadCountLiveData().observe(getFragment(), Observer {
            helper.onDataChanged(1)
        })
        mNetViewModel.enterFlagLiveData().observe(getFragment(), Observer {
            helper.inputData(1)
        })
        mNetViewModel.enterFailLiveData().observe(getFragment(), Observer {
            mChatPrivateEnterManager?.changeState(ChatPrivateEnterTaskEvent.ChatPrivateEnterFailEvent)
        })
        mNetViewModel.toastLiveData().observe(getFragment(), Observer {
            showToastWithContext(it, getFragment().context)
        })
        (findCachedView(R.id.slv_loading) as ZYShelfLoadingView).setRetryAction {
            mChatPrivateEnterManager?.changeState(ChatPrivateEnterTaskEvent.ChatPrivateEnterFailEvent)
        }
        (findCachedView(R.id.slv_loading) as ZYShelfLoadingView).setOnClickListener {
            // Taps only count while the view is still loading; once loading is done a click does
            // nothing.
            if ((findCachedView(R.id.slv_loading) as ZYShelfLoadingView).isLoading()) {
                mChatPrivateEnterManager?.changeState(ChatPrivateEnterTaskEvent.ChatPrivateEnterExecutingEvent)
            }
        }
    }

    private fun initSpecViewModel() {
        mPriChatOperateViewModel.personalConfigLiveData().observe(getFragment(), Observer { it ->
            showMoreBottomDialog(
                it.blacklistStatus ?: false,
                it.messageDisturbConfigStatus ?: false
            )
        })
        // The disturb flag is written both into the conversation extra and the stored disturb
        // status, so both stay in step.
        mPriChatOperateViewModel.disturbLiveData().observe(getFragment(), Observer {
            mPriChatOperateViewModel
                .saveConversationExtra(targetId = getProvider().getTargetId(), extra = ZYConversationExtra(it))
            mPriChatOperateViewModel.saveDisturbStatus(targetId = getProvider().getTargetId(), status = it)
        })
        mPriChatOperateViewModel.blacklistLiveData().observe(getFragment(), Observer {
            if (it) {
                showToast(
                    getResString(R.string.message_chat_add_blacklist_successful)
                )
            } else {
                showToast(
                    getResString(R.string.message_chat_cancel_blacklist_successful)
                )
            }
        })
    }

    /**
     * The first fetch is the one made before requestRemoteHistoryFirst has set the private request
     * tag.
     */
    override fun isFirstFetch(): Boolean {
        return !mChatRoomViewModel.isRequestPrivateTag
    }

    /**
     * The enter manager is told of success before the content is shown, so the loading and
     * permission views are settled before the keyboard opens.
     */
    override fun loadIMHistorySuccess() {
        mChatPrivateEnterManager?.changeState(ChatPrivateEnterTaskEvent.ChatPrivateEnterSuccessEvent)

        showContentData()
        getConversationUnReadMessageInfo()
    }

    /**
     * Any stored unread anchor for this target is dropped first, so a stale id never outlives a
     * fresh history load.
     */
    private fun getConversationUnReadMessageInfo() {
        ChannelMessageCache.removeMessageId(getProvider().getTargetId())
        if (getProvider().getUnReadMessageInfo().unreadCount > 0) {
            lastReadMessageId = getProvider().getUnReadMessageInfo().lastMessageId
            // The unread tip is shown, and its anchor stored, only when the last-read message is
            // off screen and the list is not at the bottom; with zero unread nothing is shown.
            if (!ChatMessageUtils.containsMsgIdInRange(
                    getMessageId(), getMessageList(),
                    getLayoutManager().findFirstVisibleItemPosition(),
                    getLayoutManager().findLastVisibleItemPosition()
                ) && !isListAtBottom()) {
                (findCachedView(R.id.tipUnreadView) as ChatUnreadTipView).setUnreadCount(
                    getProvider().getUnReadMessageInfo().unreadCount
                )
                ChannelMessageCache.putMessageId(getProvider().getTargetId(), getMessageId())
            }
        }
    }

    override fun networkConnected() {
        super.networkConnected()
        // A reconnect restarts the enter flow only while the loading view is still up; once the
        // chat has loaded it is left as is.
        if ((findCachedView(R.id.slv_loading) as ZYShelfLoadingView).isLoading()) mChatPrivateEnterManager?.changeState(
            ChatPrivateEnterTaskEvent.ChatPrivateEnterExecutingEvent
        )
    }

    override fun firstRequestCallBackAction() {
        mChatPrivateEnterManager?.changeState(ChatPrivateEnterTaskEvent.ChatPrivateEnterExecutingEvent)
    }

    private fun showContentData() {
        (findCachedView(R.id.slv_loading) as ZYShelfLoadingView).showLoading()
        (findCachedView(R.id.slv_loading) as ZYShelfLoadingView).hideError()
        (findCachedView(R.id.ibv_chat) as InputBoxView).showKeyboard()
        (findCachedView(R.id.ibv_chat) as InputBoxView).postDelayed({
            (findCachedView(R.id.ibv_chat) as InputBoxView).setEnabled(true)
        }, 800)
    }

    /**
     * The tag is set before loading so that isFirstFetch returns false for every later fetch.
     */
    override fun requestRemoteHistoryFirst() {
        mChatRoomViewModel.isRequestPrivateTag = true
        loadRemoteMessages()
    }

    override fun clickMoreFunction() {
        mPriChatOperateViewModel.loadBlacklistStatus(getProvider().getTargetId())
    }

    /**
     * Only the given message is deleted; deleteRemote decides whether the server copy goes too.
     */
    override fun deleteChatConverMsgRecord(targetId: String, im5Message: IMessage, deleteRemote: Boolean) {
        IMAgentMessageManager.deleteMessages2(
            targetId = targetId,
            msgIds = longArrayOf(im5Message.msgId),
            deleteRemote = deleteRemote
        )
    }

    /**
     * A private chat never has a text-channel manager and sending is always allowed.
     */
    override fun isTextChannelManager(callBack: ((isTextChannelManager: Boolean, isEnableSend: Boolean) -> Unit)?) {
        callBack?.invoke(false, true)
    }

    /**
     * A message whose reply extra cannot be built is skipped without any feedback.
     */
    override fun doReplayMsg(message: ChatBaseMessage?) {
        message?.let {
            val replayExtra = ReplyMessageHelper.toReplyExtra(it.msg)
            if (replayExtra != null) {
                getProvider().doReplyMessage(replayExtra, getPrivateChatUserName(it))
            }
        }
    }

    /**
     * 根据 uid 获取消息用户名称
     */
    private fun getPrivateChatUserName(message: ChatBaseMessage): String {
        // A message with no sender id gives an empty name; the current user's name comes from the
        // self profile, anyone else's from the territory cache, which is given a default built
        // from the same id.
        val fromId = message.userInfo?.userId
        return if (fromId != null) {
            return if (CurrentUserChecker.isCurrentUser(fromId)) {
                SelfUserApiProxy.getSelfInfo()?.nickname ?: ""
            } else {
                val territoryUserInfo =
                    TerritoryUserApiProxy.getPrivateChatUserInfo(fromId, TerritoryBaseUserInfo(fromId))
                territoryUserInfo.nickname ?: ""
            }
        } else {
            ""
        }
    }

    private fun reportUser() {
        val dialog = ReportBottomDialog.newInstance()
        dialog.setOnReportClickListener(object : ReportBottomDialog.OnReportClickListener() {
            override fun reportTypeClick(content: String) {
                // The target id must parse as a Long here; a non-numeric id throws
                // NumberFormatException.
                mPriChatOperateViewModel.reportUser(getProvider().getTargetId().toLong(), content) { isSuccess: Boolean ->
                    if (isSuccess) {
                        showToast(getResString(R.string.common_report_successful))
                    } else {
                        showToast(getResString(R.string.common_report_false))
                    }
                }
            }
        })
        dialog.show(getFragment().requireActivity())
    }

    private fun showAddBlackConfirmDialog() {
        (getFragment().activity as BaseActivity).let {
            CommonDialog2.Builder(it)
                .setTitle(
                    getFragment().getString(R.string.message_chat_member_black_dialog_title, getProvider().getTargetName())
                )
                .setMessageRes(R.string.message_chat_member_black_dialog_msg)
                .setStyle2(1)
                .setConfirmButton(getResString(R.string.dialog_confirm), Runnable {
                    // Adding to the blacklist needs confirmation, while removing it (item 1 when
                    // already blocked) happens at once.
                    mPriChatOperateViewModel.addBlacklist(getProvider().getTargetId())
                })
                .create()
                .show()
        }
    }

    /**
     * Titles follow the state passed in; the blacklist item flips between add and remove, and the
     * disturb item between its open and close text.
     */
    private fun showMoreBottomDialog(blacklistStatus: Boolean, disturbStatus: Boolean) {
        val report = BottomListSwitchItem().apply {
            title = getResString(R.string.common_report_user)
        }
        val blacklistItem = BottomListSwitchItem().apply {
            if (blacklistStatus) {
                title = getResString(R.string.str_user_remove_black)
            } else {
                title = getResString(R.string.str_user_report_black)
            }
        }
        val disturbItem = BottomListSwitchItem().apply {
            if (disturbStatus) {
                title = getResString(R.string.message_chat_disturb_open)
            } else {
                title = getResString(R.string.message_chat_disturb_close)
            }
        }
        val cancel = BottomCancelItem()
        // The click positions below depend on this order: 0 report, 1 blacklist, 2 the disturb
        // item, 3 cancel. Position 2 clears history rather than changing the disturb setting, and
        // the cancel row only dismisses the dialog.
        val list: List<BottomDialogItem> = arrayListOf(report, blacklistItem, disturbItem, cancel)

        val dialog = ZYBottomListDialog.newInstance(list)
        dialog.show(getFragment().activity)
        dialog.setOnItemClickListener { position ->
            when (position) {
                0 -> reportUser()
                1 -> {
                    if (blacklistStatus) {
                        mPriChatOperateViewModel.removeBlacklist(getProvider().getTargetId())
                    } else {
                        showAddBlackConfirmDialog()
                    }
                }
                2 -> mPriChatOperateViewModel.clearHistory(getProvider().getTargetId())
            }
            dialog.dismiss()
        }
    }

    override fun clearCachedViews() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        // The map is created on first lookup, so the init block (which runs the base constructor's
        // calls first) can reach findCachedView before this field has been assigned.
        val mCache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        // Misses fall back to containerView and are stored, so each id is searched in the view
        // tree at most once until clearCachedViews; a null lookup is not cached and is retried on
        // the next call.
        return mCache[id] ?: containerView?.findViewById<View>(id)?.run {
            mCache[id] = this
            this
        }
    }
}
