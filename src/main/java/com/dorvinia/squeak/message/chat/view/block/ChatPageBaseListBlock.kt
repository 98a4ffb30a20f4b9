/*
 * Shows one IM5 conversation as a RecyclerView list and keeps it current. History pages come from
 * IMChatRoomViewModel's LiveData into addHistoryMessages. Pushed, sent, edited and resent messages
 * go through addOrUpdateMessage. Both paths change the one messageList that the adapter shows, and
 * the code makes those changes on the main thread. initBlock must run before the list gets data,
 * and onDestroy undoes its observer and EventBus registrations. The top-level helpers pick a
 * delegate for system notices, supply configs and view pools, and save image or video thumbnails
 * into the media cache for the media player's play list.
 */
package com.dorvinia.squeak.message.chat.view.block

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.dorvinia.squeak.message.chat.view.block.openPreviewPage as openMediaPreview
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util
import com.dorvinia.squeak.base.base.models.FileModel
import com.dorvinia.squeak.base.base.models.bean.Config
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.flutter.download.MediaPlayerManager
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaPlayListInfo
import com.dorvinia.squeak.common.base.utils.ImageUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.im.im5.bean.getNotifyContent
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSysNotifyMessage
import com.dorvinia.squeak.message.chat.itemdelegate.ChatSysNotifyAuditDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatUnsupportedNotifyDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.projectx.archDemo.base.BaseBlock
import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MessageCallback
import com.zentezo.im5.sdk.message.MsgDirection
import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.im.im5.bean.content.ext.EmoticonEditInfo
import com.dorvinia.squeak.im.im5.bean.content.ext.EmoticonEditsExtra
import com.dorvinia.squeak.im.im5.bean.content.ext.ReplyMessageExtra
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatFileMessage
import com.dorvinia.squeak.message.chat.bean.ChatGifMessage
import com.dorvinia.squeak.message.chat.bean.ChatMDTextMessage
import com.dorvinia.squeak.message.chat.bean.ChatPictureMessage
import com.dorvinia.squeak.message.chat.bean.ChatSendFeedbackMessage
import com.dorvinia.squeak.message.chat.bean.ChatTextMessage
import com.dorvinia.squeak.message.chat.bean.ChatUnsupportedMessage
import com.dorvinia.squeak.message.chat.bean.ChatVideoMessage
import com.dorvinia.squeak.message.chat.bean.ChatSystemTipMessage
import com.dorvinia.squeak.message.chat.bean.ChatWelcomeMessage
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage
import com.dorvinia.squeak.message.chat.helper.ChatMessageFactory
import com.dorvinia.squeak.message.model.target.ChatTimestamp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.itemdelegate.ChatFileItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatGifItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatImageItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatMDTextItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatSendFeedbackDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatTextItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatUnsupportedDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatVideoItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatSystemTipDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatWelcomeDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.ChatInnerLinkItemDelegate
import com.dorvinia.squeak.message.chat.viewmodel.IMChatRoomViewModel
import com.dorvinia.squeak.message.chat.viewmodel.IMNetViewModel
import com.dorvinia.squeak.message.chat.view.widgets.FetchLoadMultiTypeAdapter
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * A permission Action that ignores the list it gets and always shows the read-storage permission
 * toast.
 */
object PermissionDeniedToastAction : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        getResString(R.string.common_allow_read_external_permission).showToast()
    }
}

/**
 * Chooses, for each system notice row, which of the two delegates registered for
 * ChatSysNotifyMessage draws it; the adapter calls it through withKotlinClassLinker.
 */
object ChatSysNotifyDelegateSelector :
    Function2<Int, ChatSysNotifyMessage, KClass<out ItemViewDelegate<ChatSysNotifyMessage, *>>> {
    override fun invoke(
        position: Int,
        itemData: ChatSysNotifyMessage
    ): KClass<out ItemViewDelegate<ChatSysNotifyMessage, *>> {
        // A notice whose content type is 8 gets the audit row. Any other type, and a missing IM5
        // message or notify content (the safe calls give null), falls to the unsupported-notice
        // row.
        return when (itemData.getZYIM5Message()?.getNotifyContent()?.type) {
            8 -> {
                ChatSysNotifyAuditDelegate::class
            }
            else -> {
                ChatUnsupportedNotifyDelegate::class
            }
        }
    }
}

/**
 * Reads the distribute config from AppPreferences on every call; nothing is cached here.
 */
object DistributeConfigProvider : Function0<Config?> {
    override fun invoke(): Config? {
        return AppPreferences.getDistributeConfig()
    }
}

/**
 * Each call makes a new, empty pool, so rows share views only when a caller keeps and reuses the
 * pool it gets.
 */
object ChatInnerLinkRvPool : Function0<RecyclerView.RecycledViewPool> {
    override fun invoke(): RecyclerView.RecycledViewPool {
        return RecyclerView.RecycledViewPool()
    }
}

/**
 * A collector for a thumbnail flow: the path it receives becomes the thumbUrl of the play list's
 * current item, and the play list is then pushed to MediaPlayerManager.
 */
class ThumbUrlCollector(
        val dataIndex: Ref.IntRef,
        val predictionIndex: Ref.IntRef,
        val info: MediaPlayListInfo,
        val owner: Any
) :
        FlowCollector<String?> {
    /**
     * An empty or null path keeps the current item's old thumbUrl. The play list is still sent, so
     * a failed thumbnail does not hold back the update.
     */
    override suspend fun emit(value: String?) {
        if (!value.isNullOrEmpty()) {
            //跟新缩略图
            (info.data[info.position] as MediaInfo).thumbUrl = value
        }
        MediaPlayerManager.updatePlayList(info)
    }
}

// Decodes the first frame, saves it as a jpg in the media cache and emits the saved path.
private suspend fun FlowCollector<String?>.emitVideoThumbUrl(
        mediaName: String,
        firstFrame: String
) {
    // The cache file is named after the MD5 of mediaName, so the same media name always maps to
    // the same jpg and a later save writes over it.
    val path = FileModel.getInstance().mediaPlayerItemPath + Md5Util.getMD5String(
            mediaName
    ) + ".jpg"
    val base64 =
            ImageUtils.decodeBase64Image(
                    firstFrame,
                    1048576
            )
    // The decoded bytes become a Bitmap, and saveBitmapWithDefaultQuality writes it to path; its
    // return value is what the collector receives.
    emit(
        ImageUtils.saveBitmapWithDefaultQuality(
                BitmapFactory.decodeByteArray(
                        base64,
                        0,
                        base64.size
                ),
                path
        )
    )
}

// Ignores every call made on the proxy.
object NoOpInvocationHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        return Unit
    }
}

/**
 * Turns an LZImageLoader callback into the result of a suspended coroutine: buildImageFlow waits
 * on continuation until one of the two callbacks resumes it.
 */
class ImageSaveListener(
    private val continuation: Continuation<String>,
    private val prefix: String,
    private val width: Int,
    private val height: Int,
    private val md5Source: String
) : ImageLoadingListener {

    override fun onException(url: String?, view: View?, e: Exception?) {
        // On a load failure the waiting flow resumes with "" rather than throwing, so the
        // collector sees an empty path.
        continuation.resume("")
    }

    override fun onResourceReady(url: String?, view: View?, bitmap: Bitmap?) {
        // The file name is the MD5 of md5Source (the media name, or the url when that is null), so
        // one image always maps to the same cache file.
        val compressSmaller =
            FileModel.getInstance().mediaPlayerItemPath + Md5Util.getMD5String(md5Source) + ".jpg"
        continuation.resume(
            ImageUtils.saveBitmapWithDefaultQuality(bitmap, compressSmaller)
        )
    }

}

/**
 * The message list of a chat page (a text channel's chat room or a private chat): loads the history of the
 * provider's conversation into the list, pages older messages in, shows sent and received messages, and
 * answers what the item delegates ask of the page (IChatBaseItemListener). Subclasses say how the first
 * history is fetched and what the page's menu and reply actions do. The page calls initBlock() once the
 * view is created.
 */
abstract class ChatPageBaseListBlock(
    val mFragment: Fragment,
    val containerView: View?,
    private val provider: IProvider
) : BaseBlock(mFragment), IChatBaseItemListener {

    /** What the page that holds the list tells it: the conversation and the actions it starts. */
    interface IProvider {
        /**
         * Passed on as the listener's guild id; it may be null.
         */
        fun getGuildId(): String?
        fun getTargetId(): String
        fun getTargetName(): String
        /**
         * Decides how history is fetched (chat room or private), which pushed messages belong
         * here, and which conversation sends, edits and recalls go to.
         */
        fun getConversationType(): IM5ConversationType
        fun getUnReadMessageInfo(): UnReadMessageInfo
        fun doReplyMessage(replyExtra: ReplyMessageExtra, userName: String)
        fun atUser(message: ChatBaseMessage)
        fun showUserInfoCard(userId: Long, nickName: String?)
        fun showEmojiPanel(message: ChatBaseMessage?)
    }

    /** The unread count of the conversation when the page opened, and the id of the last read message. */
    class UnReadMessageInfo(val unreadCount: Int = 0, val lastMessageId: String = "")

    companion object {
        /** Rows from the top at which the older page is fetched. */
        private const val LOAD_MORE_THRESHOLD = 3
    }

    /**
     * The adapter shares messageList (see initList), so each change to that list is followed here
     * by a notify call.
     */
    val mAdapter = FetchLoadMultiTypeAdapter()

    /**
     * Obtained from the fragment's ViewModelStore, so it outlives the fragment's view and holds
     * isEnterChatRoomTag across view recreation.
     */
    protected val mChatRoomViewModel: IMChatRoomViewModel by lazy {
        ViewModelProvider(mFragment).get(IMChatRoomViewModel::class.java)
    }

    protected val mNetViewModel: IMNetViewModel by lazy {
        ViewModelProvider(mFragment).get(IMNetViewModel::class.java)
    }

    /**
     * The shown rows, ordered from oldest at index 0 to newest at the end.
     */
    private val messageList = ArrayList<ChatBaseMessage>()
    /**
     * Runs preview openings on the main thread; it is cancelled in onDestroy, which stops any
     * preview still being prepared.
     */
    private val uiScope = MainScope()
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Reported to the row delegates as isGuildNickname; it is true until setChannelMode says
     * otherwise.
     */
    private var isChannelMode = true
    /**
     * Set from each history page's isEnd; once true, loadMoreMessages asks for nothing more.
     */
    private var isHistoryEnd = false
    /**
     * Blocks a second load-more request while one is in flight. Any of the three LiveData answers
     * (a page, noFetchRemote, finishLoadMore) clears it.
     */
    private var isLoadingMore = false
    /**
     * Lets only the first history page scroll to the bottom and call loadIMHistorySuccess.
     */
    private var isFirstLoad = true

    /** The server id of the last message the user read; the unread tip points at it. */
    var lastReadMessageId: String? = null

    override val isGuildNickname: Boolean
        get() = isChannelMode

    fun getProvider(): IProvider = provider

    fun getFragment(): Fragment = mFragment

    fun setChannelMode(channelMode: Boolean) {
        isChannelMode = channelMode
    }

    fun getMessageId(): String = lastReadMessageId ?: ""

    fun getMessageList(): List<ChatBaseMessage> = messageList

    /**
     * Made on first use from the fragment's context and kept afterwards, so the RecyclerView and
     * every scroll call share one manager.
     */
    fun getLayoutManager(): LinearLayoutManager = layoutManager ?: LinearLayoutManager(mFragment.context).also {
        layoutManager = it
    }

    /** Messages pushed to this conversation while the page is open. */
    private val pushObserver = object : IM5Observer<List<IMessage>> {
        override fun onEvent(list: List<IMessage>?) {
            // Keeps messages of this conversation's type whose target is this conversation or
            // whose sender is the conversation's target. In a private chat the peer's messages can
            // carry the user's id as target and are matched by fromId.
            list?.filter { it.conversationType == getProvider().getConversationType() && (it.targetId == getProvider().getTargetId() || it.fromId == getProvider().getTargetId()) }
                ?.let { messages ->
                    if (messages.isNotEmpty()) mFragment.activity?.runOnUiThread { messages.forEach { addOrUpdateMessage(it) } }
                }
        }

        override fun onError(errType: Int, errCode: Int, errMsg: String?) {
        }
    }

    /**
     * Order matters: the list is bound before the observers, and the observers before the first
     * fetch. EventBus registration is needed for onMessageRecalled.
     */
    override fun initBlock() {
        super.initBlock()
        initList()
        initViewModel()
        registerPermissionChangeListener()
        IM5Client.getInstance().addPushMsgObserver(pushObserver)
        EventBus.getDefault().register(this)
        // isFirstFetch reads isEnterChatRoomTag, which requestRemoteHistoryFirst sets. A view
        // recreated on the same ViewModel therefore does not enter the room again.
        if (isFirstFetch()) {
            firstRequestCallBackAction()
            requestRemoteHistoryFirst()
        }
    }

    private fun initList() {
        mAdapter.register(ChatTextMessage::class.java, ChatTextItemDelegate(this))
        mAdapter.register(ChatMDTextMessage::class.java, ChatMDTextItemDelegate(this))
        mAdapter.register(ChatPictureMessage::class.java, ChatImageItemDelegate(this))
        mAdapter.register(ChatGifMessage::class.java, ChatGifItemDelegate(this))
        mAdapter.register(ChatVideoMessage::class.java, ChatVideoItemDelegate(this))
        mAdapter.register(ChatFileMessage::class.java, ChatFileItemDelegate(this))
        mAdapter.register(ChatSendFeedbackMessage::class.java, ChatSendFeedbackDelegate())
        mAdapter.register(ChatSystemTipMessage::class.java, ChatSystemTipDelegate())
        mAdapter.register(ChatWelcomeMessage::class.java, ChatWelcomeDelegate())
        mAdapter.register(ChatGuildInnerLinkMessage::class.java, ChatInnerLinkItemDelegate(this))
        mAdapter.register(ChatUnsupportedMessage::class.java, ChatUnsupportedDelegate(this))
        // System notices have two delegates, and ChatSysNotifyDelegateSelector picks one per item
        // from its notify type.
        mAdapter.register(ChatSysNotifyMessage::class).to(
            ChatSysNotifyAuditDelegate(),
            ChatUnsupportedNotifyDelegate(this)
        ).withKotlinClassLinker(ChatSysNotifyDelegateSelector)
        // The adapter holds the very list this block changes, not a copy.
        mAdapter.items = messageList
        (findCachedView(R.id.rv_chat_list) as? RecyclerView)?.let {
            it.layoutManager = getLayoutManager()
            it.adapter = mAdapter
            // The list runs oldest to newest, so the older page is fetched when the top comes near.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only upward scrolls count. For example, with the first visible row at
                    // position 2 (≤ 3), scrolling up fires loadMoreMessages, whose own guards stop
                    // repeat requests.
                    if (dy < 0 && getLayoutManager().findFirstVisibleItemPosition() <= LOAD_MORE_THRESHOLD) {
                        loadMoreMessages()
                    }
                }
            })
        }
    }

    open fun initViewModel() {
        // Each history page clears the loading flag and stores isEnd before rows are added, so a
        // scroll caused by notifyDataSetChanged can already request the next page.
        mChatRoomViewModel.historyMessageList.observe(getFragment(), Observer { wrapper ->
            isLoadingMore = false
            isHistoryEnd = wrapper.isEnd
            // Captured before the reset, so only the first page ever scrolls to the bottom and
            // reports success.
            val isFirst = isFirstLoad
            isFirstLoad = false
            addHistoryMessages(wrapper.messageList)
            if (isFirst) {
                scrollToBottom()
                loadIMHistorySuccess()
            }
        })
        mChatRoomViewModel.noFetchRemote.observe(getFragment(), Observer {
            isLoadingMore = false
        })
        mChatRoomViewModel.finishLoadMore.observe(getFragment(), Observer {
            isLoadingMore = false
        })
        mChatRoomViewModel.scrollToBottom.observe(getFragment(), Observer {
            if (it == true) scrollToBottom()
        })
        mChatRoomViewModel.updateAdapterPosition.observe(getFragment(), Observer {
            // The view model names the changed row by position, which is only right while its
            // positions match messageList.
            mAdapter.notifyItemChanged(it)
        })
        mChatRoomViewModel.updateAdapterPositions.observe(getFragment(), Observer { positions ->
            positions.forEach { mAdapter.notifyItemChanged(it) }
        })
        mChatRoomViewModel.downLoadData.observe(getFragment(), ChatListStringObserver)
    }

    /** The page listens for changes of the user's rights in the conversation. */
    abstract fun registerPermissionChangeListener()

    /** Whether the first history fetch of this page is still to be made. */
    open fun isFirstFetch(): Boolean {
        // True until the first fetch marks the shared view model as entered.
        return !mChatRoomViewModel.isEnterChatRoomTag
    }

    /** Called just before the first history fetch. */
    open fun firstRequestCallBackAction() {
    }

    /** The first fetch: a chat room is entered and its newest page loaded. */
    open fun requestRemoteHistoryFirst() {
        // Set before the request, so a networkConnected that arrives while the request is pending
        // does not send it again.
        mChatRoomViewModel.isEnterChatRoomTag = true
        mChatRoomViewModel.requestChatRoomRemoteFirst(getProvider().getTargetId())
    }

    /** Loads the newest page of the conversation. */
    fun loadRemoteMessages() {
        // Only CHATROOM uses the chat room fetch; every other conversation type goes to the
        // private history request.
        if (getProvider().getConversationType() == IM5ConversationType.CHATROOM) {
            mChatRoomViewModel.requestChatRoomRemote(getProvider().getTargetId())
        } else {
            mChatRoomViewModel.requestPrivateHistoryMessageList(getProvider().getTargetId())
        }
    }

    /** Loads the page before the oldest message shown. */
    fun loadMoreMessages() {
        // No request is made while one is pending or after the last page.
        if (isLoadingMore || isHistoryEnd) return
        // The oldest message the factory finds is the anchor for the older page. When there is
        // none, nothing is asked for and isLoadingMore stays false.
        val first = ChatMessageFactory.findFirstMessage(messageList) ?: return
        isLoadingMore = true
        mChatRoomViewModel.getMoreHistoryMessageList(getProvider().getConversationType(), getProvider().getTargetId(), first)
    }

    /** The first history page is shown. */
    open fun loadIMHistorySuccess() {
    }

    /** The network came back: a page that never got its history fetches it now. */
    open fun networkConnected() {
        if (isFirstFetch()) {
            requestRemoteHistoryFirst()
        }
    }

    /** The page's more button. */
    open fun clickMoreFunction() {
    }

    abstract fun deleteChatConverMsgRecord(targetId: String, im5Message: IMessage, deleteRemote: Boolean)

    abstract fun findCachedView(id: Int): View?

    abstract fun clearCachedViews()

    /**
     * Removes the push observer and the EventBus subscription registered in initBlock, so neither
     * can reach the block after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        IM5Client.getInstance().removeObserver(pushObserver)
        EventBus.getDefault().unregister(this)
        uiScope.cancel()
        clearCachedViews()
    }

    fun isListAtBottom(): Boolean {
        // An empty list counts as at the bottom. For example, with 10 rows the last visible
        // position must be at least 9.
        return messageList.isEmpty() || getLayoutManager().findLastVisibleItemPosition() >= messageList.size - 1
    }

    fun scrollToBottom() {
        if (messageList.isNotEmpty()) {
            // A position scroll with no animation and no offset, so the newest row comes into view
            // at once.
            getLayoutManager().scrollToPosition(messageList.size - 1)
        }
    }

    private fun toChatMessage(message: IMessage): ChatBaseMessage {
        // A message is shown as sent when the SDK marks it SEND or when its sender is the current
        // user, which also covers the user's own messages from other devices.
        val direction = if (message.messageDirection == MsgDirection.SEND || CurrentUserChecker.isCurrentUser(message.fromId)) {
            ChatBaseMessage.MessageDirection.DIRECTION_SEND
        } else {
            ChatBaseMessage.MessageDirection.DIRECTION_RECEIVER
        }
        // the last argument merges the row into the one above it, which hides its sender's avatar and name
        return ChatMessageFactory.convertToChatMessage(direction, message, true, false)
    }

    /** Only messages whose bean has a row delegate in the list are shown. */
    private fun isShowable(chatMessage: ChatBaseMessage): Boolean {
        // Checks the adapter's registered classes; a bean class with no delegate gives -1 and the
        // message is dropped instead of reaching the adapter.
        return mAdapter.types.firstIndexOf(chatMessage.javaClass) != -1
    }

    private fun indexOfMessage(message: IMessage): Int {
        // A row matches when the local ids are equal and non-zero, or when the server ids are
        // equal and non-empty. A sent message found by its local id before it has a server id is
        // thus updated, not added twice.
        return messageList.indexOfFirst {
            val shown = it.msg ?: return@indexOfFirst false
            (shown.msgId != 0L && shown.msgId == message.msgId) ||
                    (!shown.serMsgId.isNullOrEmpty() && shown.serMsgId == message.serMsgId)
        }
    }

    /** Adds a page of history (oldest first): older messages go above the shown ones, known ones are updated. */
    private fun addHistoryMessages(list: List<IMessage>) {
        // Messages not yet shown are collected in page order and put above the current rows in one
        // insert, so an oldest-first page keeps its order.
        val older = ArrayList<ChatBaseMessage>()
        list.forEach { message ->
            val index = indexOfMessage(message)
            val chatMessage = toChatMessage(message)
            if (!isShowable(chatMessage)) return@forEach
            if (index >= 0) {
                messageList[index] = chatMessage
            } else {
                older.add(chatMessage)
            }
        }
        messageList.addAll(0, older)
        // A whole-list refresh is used because the page can both insert at the top and replace
        // rows further down.
        mAdapter.notifyDataSetChanged()
    }

    /** Shows a message that was sent or received while the page is open (or updates it when shown). */
    fun addOrUpdateMessage(message: IMessage) {
        // Read before the insert; afterwards the new last row would not be visible yet and the
        // check would fail.
        val atBottom = isListAtBottom()
        val index = indexOfMessage(message)
        val chatMessage = toChatMessage(message)
        if (!isShowable(chatMessage)) return
        if (index >= 0) {
            messageList[index] = chatMessage
            mAdapter.notifyItemChanged(index)
        } else {
            messageList.add(chatMessage)
            mAdapter.notifyItemInserted(messageList.size - 1)
            if (atBottom || message.messageDirection == MsgDirection.SEND) scrollToBottom()
        }
    }

    /** Sends a text message to the conversation and shows it at once. */
    fun sendTextMessage(text: String, extra: String? = null) {
        val content = IM5TextMessage.obtain(text)
        // The extra is left unset when none is given.
        if (extra != null) content.extra = extra
        sendMessage(IM5Message.obtain(getProvider().getTargetId(), getProvider().getConversationType(), content))
    }

    fun sendMessage(message: IMessage) {
        // All three callbacks pass the message to addOrUpdateMessage. onAttached inserts the row,
        // and success or error later updates that row, found by its ids, with the final state.
        IM5Client.getInstance().sendMessage(message, object : MessageCallback {
            override fun onAttached(message: IMessage?) {
                message?.let { mFragment.activity?.runOnUiThread { addOrUpdateMessage(it) } }
            }

            override fun onSuccess(message: IMessage?) {
                message?.let { mFragment.activity?.runOnUiThread { addOrUpdateMessage(it) } }
            }

            override fun onError(message: IMessage?, errType: Int, errCode: Int, errMsg: String?) {
                message?.let { mFragment.activity?.runOnUiThread { addOrUpdateMessage(it) } }
            }
        })
    }

    // IChatBaseItemListener

    override fun getLifecycleOwner(): LifecycleOwner = mFragment.viewLifecycleOwner

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = mFragment

    override fun getGuildId(): String? = getProvider().getGuildId()

    override fun getTargetId(): String? = getProvider().getTargetId()

    /**
     * Always answers at once: not a text channel manager, and sending enabled.
     */
    override fun isTextChannelManager(callBack: ((isTextChannelManager: Boolean, isEnableSend: Boolean) -> Unit)?) {
        callBack?.invoke(false, true)
    }

    override fun getLastMessageId(position: Int): String? {
        // Gives the server id of the row above. For example, position 5 gives row 4's id; position
        // 0 gives null.
        return messageList.getOrNull(position - 1)?.msg?.serMsgId
    }

    override fun onItemClick(position: Int, view: View, message: ChatBaseMessage) {
        // Only picture, GIF and video rows react to a click here.
        if (message is ChatPictureMessage || message is ChatGifMessage || message is ChatVideoMessage) {
            uiScope.launch { openMediaPreview(message, view) }
        }
    }

    override fun showUserInfoCard(userId: Long, nickName: String?) {
        getProvider().showUserInfoCard(userId, nickName)
    }

    override fun atUser(message: ChatBaseMessage) {
        getProvider().atUser(message)
    }

    override fun showReplyMessage(serMsgId: String) {
        // The first row with that server id is scrolled to the top of the list. A replied message
        // that is not loaded yet causes no scroll.
        val index = messageList.indexOfFirst { it.msg?.serMsgId == serMsgId }
        if (index >= 0) {
            getLayoutManager().scrollToPositionWithOffset(index, 0)
        }
    }

    override fun showEmojiPanel(message: ChatBaseMessage?) {
        getProvider().showEmojiPanel(message)
    }

    override fun showEmojiUserList(message: ChatBaseMessage, position: Int) {
    }

    /**
     * A reaction (the menu's emoji, a tap on a shown one): the current user joins the emoji's responses, or leaves
     * them when already in; the message's content is edited through IM5 with the new extra and shown as edited.
     */
    override fun doReplayEmoji(message: ChatBaseMessage, emoticonId: String, emoticon: String) {
        // A message without an IM5 message or content cannot hold reactions, so nothing is sent.
        val im5Message = message.msg ?: return
        val content = im5Message.content ?: return
        val uid = SystemUtils.getCurrentUid().toString()
        val extra = MessageExtraJson.parseExtra(content.extra) ?: ZYIMMessageContentExtra()
        val edits = extra.emoticonEditInfo?.emoticonEdits ?: mutableListOf<EmoticonEditsExtra>()
        // Reactions are matched on both id and emoticon. A pair not seen before gets a new entry
        // with no users.
        val edit = edits.firstOrNull { it.emoticonId == emoticonId && it.emoticon == emoticon }
                ?: EmoticonEditsExtra(emoticonId, emoticon, mutableListOf()).also { edits.add(it) }
        val userIds = edit.userIds ?: mutableListOf<String>().also { edit.userIds = it }
        // Toggles the user. For example, with users ["5"], uid "5" is removed, and since the list
        // is now empty the reaction is dropped; uid "7" is added instead, giving ["5", "7"].
        if (!userIds.remove(uid)) userIds.add(uid)
        if (userIds.isEmpty()) edits.remove(edit)
        extra.emoticonEditInfo = EmoticonEditInfo(edits)
        // The content is changed in place before the edit is sent, and the row shows the new state
        // only when IM5 returns the edited message.
        content.extra = MessageExtraJson.toJson(extra)
        IM5Client.getInstance().editMessageContent(getProvider().getConversationType(), im5Message.targetId,
                im5Message.serMsgId, content, object : IM5Observer<IMessage> {
            override fun onEvent(edited: IMessage?) {
                edited?.let { addOrUpdateMessage(it) }
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
            }
        })
    }

    /**
     * The menu's rollback: a private message is recalled through IM5 (the back end keeps the recall and tells the
     * peer) and leaves the list once recalled; IM5's chat rooms recall nothing, so there the message is deleted.
     */
    override fun doRollbackMsg(message: ChatBaseMessage?) {
        val im5Message = message?.msg ?: return
        if (getProvider().getConversationType() == IM5ConversationType.PRIVATE) {
            // The recall is made by the message's local id.
            IM5Client.getInstance().recallMessage(IM5ConversationType.PRIVATE, im5Message.msgId, "", "", false, object : IM5Observer<IMessage> {
                override fun onEvent(recalled: IMessage?) {
                    deRemoveMessage(message, messageList.indexOf(message))
                }

                override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                }
            })
            return
        }
        // The delete also asks for the remote copy (true), and the row is removed at once without
        // waiting for a result.
        deleteChatConverMsgRecord(getProvider().getTargetId(), im5Message, true)
        deRemoveMessage(message, messageList.indexOf(message))
    }

    /** A message its sender recalled (RecallMessageHelper posts its server id) leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageRecalled(recalled: ChatTimestamp) {
        // Server ids are compared as strings with the event's timestamp. Only the first match
        // leaves the list, and a message not shown is ignored.
        messageList.firstOrNull { it.msg?.serMsgId == recalled.timestamp.toString() }?.let { deRemoveMessage(it, messageList.indexOf(it)) }
    }

    override fun doResendMessage(message: ChatBaseMessage, position: Int) {
        // The same IMessage goes back through sendMessage, so its row is updated in place when its
        // ids still match.
        message.msg?.let { sendMessage(it) }
    }

    /**
     * The position argument is not used; the index is looked up again by equality, so a stale
     * position cannot remove the wrong row.
     */
    override fun deRemoveMessage(message: ChatBaseMessage, position: Int) {
        val index = messageList.indexOf(message)
        if (index >= 0) {
            messageList.removeAt(index)
            mAdapter.notifyItemRemoved(index)
        }
    }

    override fun doLaunchWeb(url: String) {
    }

    /** Invite and post links open as pages of the link, the way doLaunchWeb opens other links. */
    override fun openInviteCode(url: String) {
        doLaunchWeb(url)
    }

    override fun openPostShareLink(url: String) {
        doLaunchWeb(url)
    }

    override fun openPreviewPage(position: Int, view: View, message: ChatMDTextMessage, index: Int) {
        uiScope.launch { openMediaPreview(message, view, index) }
    }

    override fun doDownloadFile(message: ChatBaseMessage) {
        mChatRoomViewModel.startMediaDownload(message)
    }

    override fun cancelDownloadFile(message: ChatBaseMessage) {
        mChatRoomViewModel.cancelMediaDownload(message)
    }

    /** The thumbnail of an image: loaded at the given size and saved as a jpg in the media cache ("" when it fails). */
    fun buildImageFlow(url: String?, mediaName: String?, imageWidth: Int, imageHeight: Int): Flow<String?> = flow {
        // The flow suspends until ImageSaveListener resumes it with the saved path, or with "" on
        // failure.
        val path = suspendCoroutine<String> { continuation ->
            LZImageLoader.getInstance().loadImage(
                url, ImageLoaderOptions.ImageSize(imageWidth, imageHeight),
                ImageSaveListener(continuation, "", imageWidth, imageHeight, mediaName ?: url ?: "")
            )
        }
        emit(path)
    }

    /** The thumbnail of a video: its first frame (base64) saved as a jpg in the media cache. */
    fun buildVideoFlow(firstFrame: String?, mediaName: String?): Flow<String?> = flow {
        // Decoding, saving and emitting are left to emitVideoThumbUrl, which is run on this flow's
        // collector.
        emitVideoThumbUrl(mediaName ?: "", firstFrame ?: "")
    }
}
