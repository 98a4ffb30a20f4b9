/*
 * Puts the sender's and the replied-to user's avatar, nickname, name color and identity icons onto
 * chat message item views, for chatroom and private conversations. Callers record each item with
 * bindTerritoryMap, which keeps weak references to its views in chatUserMap. setUserInfoView and
 * setReplyUserInfoView fill the views at once from proxy lookups seeded with data carried by the
 * message. registerViewModel lazily creates the ViewModels and registers them per user with the
 * proxies; their LiveData observers later walk chatUserMap and push updates into matching views
 * that are still alive. When the user is the current user, showSelfInfo runs last and overwrites
 * the shown name and avatar with the current user's own profile.
 */
package com.dorvinia.squeak.message.chat.helper

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.event.index.UserInfoHolder
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register.SelfInfoViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatUserDelegateInfo
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemReplyView
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemUserInfoView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Holds one lazily created per-user ViewModel and one self ViewModel, each obtained from the
 * listener's ViewModelStoreOwner. A null listener turns every ViewModel path into a no-op, so only
 * the synchronous proxy lookups still work.
 */
class ChatItemUserInfoHelper<T : ChatBaseMessage>(val chatBaseItemListener: IChatBaseItemListener?) {
    private var selfViewModel: SelfInfoViewModel? = null
    /**
     * Typed Any because it holds either a TerritoryChatroomViewModel or a
     * TerritoryPrivateChatViewModel, and callers cast it to the type that matches the
     * conversation.
     */
    private var dbViewModel: Any? = null
    /**
     * A ConcurrentHashMap, so observers can iterate it while items are bound. Binding the same key
     * again replaces the earlier entry, and nothing in this class removes entries.
     */
    private var chatUserMap: MutableMap<String, ChatUserDelegateInfo<T>> = ConcurrentHashMap()

    /**
     * Returns the cached instance whenever one exists, whatever conversationType is passed, so its
     * two observers are attached only once. If the listener is null or the type is neither
     * chatroom nor private, nothing is cached and null is returned, which lets a later call still
     * create it.
     */
    private fun getDBViewModel(conversationType: Int): Any? {
        if (dbViewModel != null) {
            return dbViewModel
        }

        if (chatBaseItemListener != null) {
            // Attaches one observer for user info and one for identity icons, both bound to the
            // listener's lifecycle owner so they stop when it is destroyed.
            if (conversationType == IM5ConversationType.CHATROOM.value) {
                dbViewModel = ViewModelProvider(chatBaseItemListener.getViewModelStoreOwner())
                    .get(TerritoryChatroomViewModel::class.java)
                (dbViewModel as TerritoryChatroomViewModel).getUserInfoLiveData()
                    .observe(
                        chatBaseItemListener.getLifecycleOwner(),
                        ChatRoomUserInfoObserver(chatBaseItemListener, this, conversationType)
                    )
                (dbViewModel as TerritoryChatroomViewModel).getIdentityIconLiveData()
                    .observe(
                        chatBaseItemListener.getLifecycleOwner(),
                        ChatRoomIdentityIconObserver(chatBaseItemListener, this, conversationType)
                    )
            } else if (conversationType == IM5ConversationType.PRIVATE.value) {
                dbViewModel = ViewModelProvider(chatBaseItemListener.getViewModelStoreOwner())
                    .get(TerritoryPrivateChatViewModel::class.java)
                (dbViewModel as TerritoryPrivateChatViewModel)
                    .getUserInfoLiveData()
                    .observe(
                        chatBaseItemListener.getLifecycleOwner(),
                        PrivateUserInfoObserver(chatBaseItemListener, this, conversationType)
                    )
                (dbViewModel as TerritoryPrivateChatViewModel)
                    .getIdentityIconLiveData()
                    .observe(
                        chatBaseItemListener.getLifecycleOwner(),
                        PrivateIdentityIconObserver(chatBaseItemListener, this, conversationType)
                    )
            }
        }
        return dbViewModel
    }

    /**
     * Works like getDBViewModel and caches after the first success. Both branches get the same
     * SelfInfoViewModel class, but they attach different observers: only the chatroom observer
     * holds back nicknames when isGuildNickname is set.
     */
    private fun getSelfViewModel(conversationType: Int): SelfInfoViewModel? {
        if (selfViewModel != null) {
            return selfViewModel
        }

        if (chatBaseItemListener != null) {
            if (conversationType == IM5ConversationType.CHATROOM.value) {
                selfViewModel = ViewModelProvider(chatBaseItemListener
                    .getViewModelStoreOwner())
                    .get(SelfInfoViewModel::class.java)

                (selfViewModel as SelfInfoViewModel).getSelfInfoLiveData().observe(
                    chatBaseItemListener.getLifecycleOwner(),
                    object : Observer<SelfInfo> {
                        override fun onChanged(selfInfo: SelfInfo) {
                            onSelfInfoChanged(selfInfo)
                        }

                        // Checks every bound item twice: once for a sender equal to the current
                        // user, and once for a reply target equal to the current user. Views
                        // already collected are skipped, and a null portrait or nickname leaves
                        // that part of the view as it is.
                        private fun onSelfInfoChanged(selfInfo: SelfInfo) {
                            for (delegateInfo in chatUserMap.values) {
                                val userInfo = delegateInfo.item.userInfo
                                if (userInfo?.userId == selfInfo.userId) {
                                    val viewUser = delegateInfo.viewUser.get()
                                    if (viewUser != null) {
                                        selfInfo.portraitUrl?.let { viewUser.setItemInfoUserAvatar(it) }
                                        val nickname = selfInfo.nickname
                                        // In chatrooms a guild nickname takes priority, so the
                                        // self nickname is written only when isGuildNickname is
                                        // false.
                                        if (!chatBaseItemListener.isGuildNickname && nickname != null) {
                                            viewUser.setItemInfoUserName(nickname)
                                        }
                                    }
                                }
                                // This check is separate from the sender check above, so a self
                                // message that replies to self gets both its header and its reply
                                // view updated.
                                val replyUserInfo =
                                    delegateInfo.item.contentExtra?.replyMessage?.userInfo
                                if (replyUserInfo?.userId == selfInfo.userId) {
                                    val viewReply = delegateInfo.viewReply.get()
                                    val nickname = selfInfo.nickname
                                    if (viewReply != null && !chatBaseItemListener.isGuildNickname && nickname != null) {
                                        viewReply.setItemNickname(nickname)
                                    }
                                }
                            }
                        }
                    }
                )
            } else if (conversationType == IM5ConversationType.PRIVATE.value) {
                selfViewModel = ViewModelProvider(chatBaseItemListener
                    .getViewModelStoreOwner())
                    .get(SelfInfoViewModel::class.java)

                (selfViewModel as SelfInfoViewModel).getSelfInfoLiveData().observe(
                    chatBaseItemListener.getLifecycleOwner(),
                    object : Observer<SelfInfo> {
                        override fun onChanged(selfInfo: SelfInfo) {
                            onSelfInfoChanged(selfInfo)
                        }

                        // Same walk as the chatroom observer, except that isGuildNickname is
                        // ignored, so nicknames are always written when they are non-null.
                        private fun onSelfInfoChanged(selfInfo: SelfInfo) {
                            for (delegateInfo in chatUserMap.values) {
                                val userInfo = delegateInfo.item.userInfo
                                if (userInfo?.userId == selfInfo.userId) {
                                    val viewUser = delegateInfo.viewUser.get()
                                    if (viewUser != null) {
                                        selfInfo.portraitUrl?.let { viewUser.setItemInfoUserAvatar(it) }
                                        val nickname = selfInfo.nickname
                                        if (nickname != null) {
                                            viewUser.setItemInfoUserName(nickname)
                                        }
                                    }
                                }
                                val replyUserInfo =
                                    delegateInfo.item.contentExtra?.replyMessage?.userInfo
                                if (replyUserInfo?.userId == selfInfo.userId) {
                                    val viewReply = delegateInfo.viewReply.get()
                                    val nickname = selfInfo.nickname
                                    if (viewReply != null && nickname != null) {
                                        viewReply.setItemNickname(nickname)
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
        return selfViewModel
    }

    /**
     * Seeds the lookup with a fallback bean built from the message. The identity icon list is
     * serialized to JSON, or an empty string if there is none, and its version defaults to 0. The
     * lookup is keyed by the listener's target id as the chat room and by the sender. Returns null
     * when either id is missing.
     */
    private fun queryChatRoomIdentityIconInfo(msg: T): TerritoryIdentityIconBean? {
        return msg.userInfo?.userId?.let { userId ->
            chatBaseItemListener?.getTargetId()?.let { chatRoomId ->
                TerritoryIdentityIconApiImpl.getChatRoomIdentityIconInfo(
                    chatRoomId,
                    userId,
                    TerritoryIdentityIconBean(
                        userId,
                        msg.userExtra?.identityIconList?.let { GsonUtil.toJson(it) } ?: "",
                        msg.userExtra?.identityIconVersion ?: 0L
                    )
                )
            }
        }
    }

    /**
     * Keyed by guild id rather than chat room id. The fallback carries the nickname and portrait
     * sent with the message, versioned by the message createTime, plus the member group from the
     * user extra with its own version. Returns null without a sender id or a guild id.
     */
    private fun queryChatRoomUserInfo(msg: T): TerritoryChatroomUserInfo? {
        return msg.userInfo?.userId?.let { userId ->
            chatBaseItemListener?.getGuildId()?.let { guildId ->
                TerritoryUserApiProxy.getChatRoomBaseUserInfo(
                    guildId,
                    userId,
                    TerritoryChatroomUserInfo().apply {
                        baseUserInfo = TerritoryBaseUserInfo(
                            userId = userId,
                            nickname = msg.userInfo?.nickName,
                            cardImage = msg.userInfo?.portraitURL,
                            version = msg.msg?.createTime ?: 0L
                        )
                        memberObject = TerritoryMemberGroupObject(
                            userId = userId,
                            firstMemberGroupInfo = msg.userExtra?.memberGroupObject,
                            version = msg.userExtra?.memberGroupVersion ?: 0L
                        )
                    }
                )
            }
        }
    }

    /**
     * Private-chat form of the identity icon lookup. No room key is needed, so only a missing
     * sender id gives null.
     */
    private fun queryPrivateChatIdentityIconInfo(msg: T): TerritoryIdentityIconBean? {
        return msg.userInfo?.userId?.let { userId ->
            TerritoryIdentityIconApiImpl.getPrivateChatIdentityIconInfo(
                userId,
                TerritoryIdentityIconBean(
                    userId,
                    msg.userExtra?.identityIconList?.let { GsonUtil.toJson(it) } ?: "",
                    msg.userExtra?.identityIconVersion ?: 0L
                )
            )
        }
    }

    /**
     * Returns the proxy result at once and, as a side effect, starts a background IO job that
     * syncs the stored User with that result. The returned value never waits for the job.
     */
    private fun queryPrivateChatUserInfo(msg: T): TerritoryBaseUserInfo? {
        val userId = msg.userInfo?.userId
        return if (userId != null) {
            val info = TerritoryUserApiProxy.getPrivateChatUserInfo(
                userId,
                TerritoryBaseUserInfo(
                    userId = userId,
                    nickname = msg.userInfo?.nickName,
                    cardImage = msg.userInfo?.portraitURL,
                    version = msg.msg?.createTime ?: 0L
                )
            )
            // Update the stored user and notify listeners when nickname or avatar differ
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // toLong throws for an id that is not numeric. The catch below then logs it,
                    // and nothing is posted or saved.
                    val user = UserManager.getUserByUid(info.userId.toLong())
                    // With no stored user, both sides of each comparison start from null. Example:
                    // if info.nickname is "a", then null != "a", so the event is posted and the
                    // user is saved. If info.nickname and info.cardImage are both null, nothing
                    // happens.
                    if (user?.nickname != info.nickname || user?.cardImage != info.cardImage) {
                        // The event is posted before saveUser, so subscribers may read the store
                        // before the new values are written.
                        EventBus.getDefault()
                            .post(UserInfoHolder(info.userId, info.nickname, info.cardImage))
                        UserManager
                            .saveUser(User().apply {
                                id = info.userId.toLong()
                                nickname = info.nickname
                                cardImage = info.cardImage
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            info
        } else {
            null
        }
    }

    /**
     * Does nothing unless userId is the current user. In that case it overwrites what the earlier
     * proxy data put in the given views with the current user's own profile.
     */
    private fun showSelfInfo(
        userId: String?,
        isGuildNickname: Boolean?,
        userInfoView: ChatItemUserInfoView? = null,
        replyInfoView: ChatItemReplyView? = null
    ) {
        if (CurrentUserChecker.instance.isCurrentUser(userId)) {
            val selfInfo = SelfUserApiProxy.getSelfInfo()
            // Only an explicit true counts as guild nickname. Example: isGuildNickname null gives
            // TRUE != null, which is true, so names are written; false also writes names.
            val isNotGuildNickname: Boolean = java.lang.Boolean.TRUE != isGuildNickname
            if (isNotGuildNickname) {
                userInfoView?.setItemInfoUserName(selfInfo?.nickname)
                replyInfoView?.setItemNickname(selfInfo?.nickname)
            }
            // The avatar is written even if portraitUrl is null, and isGuildNickname has no effect
            // on it.
            userInfoView?.setItemInfoUserAvatar(selfInfo?.portraitUrl)
        }
    }

    /**
     * Weak references keep the map from holding views alive. Observers call get() and skip entries
     * whose views have been collected.
     */
    fun bindTerritoryMap(
        key: String,
        item: T,
        userInfoView: ChatItemUserInfoView,
        replyInfoView: ChatItemReplyView
    ) {
        chatUserMap[key] = ChatUserDelegateInfo(
            item,
            WeakReference(userInfoView),
            WeakReference(replyInfoView)
        )
    }

    /**
     * Returns early without a sender id. A missing conversation type becomes -1, which matches
     * neither branch of either getter, so both return null and nothing is registered.
     */
    fun registerViewModel(item: T) {
        val chatElement: T = item
        val userId = chatElement.userInfo?.userId
        if (userId != null) {
            val type = chatElement.msg?.conversationType?.value ?: -1
            val dbViewModel = getDBViewModel(type)
            if (dbViewModel != null) {
                // Branches on the message's own conversation type, while dbViewModel may have been
                // created for the type of an earlier message.
                chatElement.msg?.conversationType?.let { conversationType ->
                    when (conversationType) {
                        IM5ConversationType.CHATROOM -> {
                            val guildId = chatBaseItemListener?.getGuildId()
                            if (guildId != null) {
                                // Registers for guild and user, the same key queryChatRoomUserInfo
                                // uses, so changes for this user reach the observer.
                                TerritoryUserApiProxy.registerChatRoomViewModel(
                                    guildId,
                                    userId,
                                    dbViewModel as TerritoryChatroomViewModel
                                )
                            }

                            val chatRoomId = chatBaseItemListener?.getTargetId()
                            if (chatRoomId != null) {
                                // Identity icons are keyed by chat room id, the same key
                                // queryChatRoomIdentityIconInfo uses.
                                TerritoryIdentityIconApiImpl.registerChatRoomViewModel(
                                    chatRoomId,
                                    userId,
                                    dbViewModel as TerritoryChatroomViewModel
                                )
                            }
                        }
                        IM5ConversationType.PRIVATE -> {
                            TerritoryUserApiProxy.registerPrivateViewModel(
                                userId,
                                dbViewModel as TerritoryPrivateChatViewModel
                            )
                            TerritoryIdentityIconApiImpl.registerPrivateViewModel(
                                userId,
                                dbViewModel
                            )
                        }
                        else -> {
                        }
                    }
                }
            }

            // Uses the same type as the per-user registration above, so both ViewModels are
            // created for the same conversation kind on first use.
            val selfInfoViewModel = getSelfViewModel(type)
            if (selfInfoViewModel != null) {
                chatElement.msg?.conversationType?.let { conversationType ->
                    when (conversationType) {
                        IM5ConversationType.CHATROOM -> {
                            val guildId = chatBaseItemListener?.getGuildId()
                            if (guildId != null) {
                                // A chatroom self registration needs a guild id; without one the
                                // self ViewModel is created but never registered.
                                SelfUserApiProxy.registerChatroomViewModel(
                                    guildId,
                                    selfInfoViewModel
                                )
                            }
                        }
                        IM5ConversationType.PRIVATE -> {
                            SelfUserApiProxy.registerPrivateViewModel(
                                selfInfoViewModel
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the message replies to someone. The proxies get an empty fallback, so
     * the nickname shown is whatever they return, possibly null.
     */
    fun setReplyUserInfoView(item: T, replyInfoView: ChatItemReplyView? = null) {
        val repliedUserId = item.contentExtra?.replyMessage?.userInfo?.userId
        if (repliedUserId != null) {
            if (item.msg?.conversationType == IM5ConversationType.CHATROOM) {
                val guildId = chatBaseItemListener?.getGuildId()
                if (guildId != null) {
                    val territoryChatroomUserInfo =
                        TerritoryUserApiProxy.getChatRoomBaseUserInfo(
                            guildId,
                            repliedUserId,
                            TerritoryChatroomUserInfo()
                        )
                    replyInfoView?.setItemNickname(
                        territoryChatroomUserInfo.baseUserInfo?.nickname
                    )
                }
            } else if (item.msg?.conversationType == IM5ConversationType.PRIVATE) {
                val territoryBaseUserInfo =
                    TerritoryUserApiProxy.getPrivateChatUserInfo(
                        repliedUserId,
                        TerritoryBaseUserInfo(repliedUserId)
                    )
                replyInfoView?.setItemNickname(
                    territoryBaseUserInfo.nickname
                )
            }

            // Runs after the proxy nickname is set, so a reply to the current user shows the
            // user's own nickname unless guild nicknames apply.
            showSelfInfo(repliedUserId, chatBaseItemListener?.isGuildNickname, null, replyInfoView)
        }
    }

    /**
     * Chatroom items get avatar, nickname, a name color from the first member group, and identity
     * icons. Private items get the same without a name color. A message of any other type only
     * reaches the self check at the end.
     */
    fun setUserInfoView(item: T, userInfoView: ChatItemUserInfoView? = null) {
        if (item.msg?.conversationType == IM5ConversationType.CHATROOM) {
            val info = queryChatRoomUserInfo(item)
            if (info != null) {
                userInfoView?.setItemInfoUser(
                    info.baseUserInfo?.cardImage,
                    info.baseUserInfo?.nickname
                )
                userInfoView?.setItemInfoUserNameColor(
                    info.memberObject?.firstMemberGroupInfo?.color
                )
            }

            val queryChatRoomInfo = queryChatRoomIdentityIconInfo(item)
            if (queryChatRoomInfo != null) {
                userInfoView?.setIdentityIconInfo(queryChatRoomInfo.identityIcons)
            }
        } else if (item.msg?.conversationType == IM5ConversationType.PRIVATE) {
            val info = queryPrivateChatUserInfo(item)

            if (info != null) {
                userInfoView?.setItemInfoUser(
                    info.cardImage,
                    info.nickname
                )
            }

            val queryPrivateChatInfo = queryPrivateChatIdentityIconInfo(item)
            if (queryPrivateChatInfo != null) {
                userInfoView?.setIdentityIconInfo(queryPrivateChatInfo.identityIcons)
            }
        }
        // The self override runs last, so for the current user's messages it replaces the name and
        // avatar set above.
        val userId = item.userInfo?.userId
        if (userId != null) {
            showSelfInfo(userId, chatBaseItemListener?.isGuildNickname, userInfoView, null)
        }
    }

    //region observer
    private class ChatRoomUserInfoObserver<T : ChatBaseMessage>(
        private var listener: IChatBaseItemListener,
        private var helper: ChatItemUserInfoHelper<T>,
        private var conversationType: Int
    ) : Observer<TerritoryChatroomUserInfo> {

        /**
         * Fires when the chatroom ViewModel's user info LiveData emits. These observers are
         * created only inside getDBViewModel's non-null listener branch, which is why the later !!
         * on chatBaseItemListener holds.
         */
        override fun onChanged(info: TerritoryChatroomUserInfo) {
            onChatRoomUserInfoChanged(info)
        }

        /**
         * Updates every bound item whose sender matches the changed user, and separately every
         * item whose reply target matches, then reapplies showSelfInfo so the self override
         * survives the update.
         */
        private fun onChatRoomUserInfoChanged(info: TerritoryChatroomUserInfo) {
            for (delegateInfo in helper.chatUserMap.values) {
                val userInfo = delegateInfo.item.userInfo
                if (userInfo?.userId == info.baseUserInfo?.userId) {
                    val viewUser = delegateInfo.viewUser.get()
                    viewUser?.setItemInfoUser(
                        info.baseUserInfo?.cardImage,
                        info.baseUserInfo?.nickname
                    )

                    // A null color is still passed on, so the view receives null when the member
                    // group or its color is missing.
                    viewUser?.setItemInfoUserNameColor(
                        info.memberObject?.firstMemberGroupInfo?.color
                    )
                    helper.showSelfInfo(
                        userInfo?.userId,
                        helper.chatBaseItemListener!!.isGuildNickname,
                        delegateInfo.viewUser.get(),
                        null
                    )
                }
                val replyUserInfo = delegateInfo.item.contentExtra?.replyMessage?.userInfo
                // Uses the same userId comparison as the sender check, so two nulls match; an item
                // with no reply and info with no base user both hold null here.
                if (replyUserInfo?.userId == info.baseUserInfo?.userId) {
                    val viewReply = delegateInfo.viewReply.get()
                    viewReply?.setItemNickname(info.baseUserInfo?.nickname)
                    helper.showSelfInfo(
                        replyUserInfo?.userId,
                        helper.chatBaseItemListener!!.isGuildNickname,
                        null,
                        delegateInfo.viewReply.get()
                    )
                }
            }
        }
    }

    private class ChatRoomIdentityIconObserver<T : ChatBaseMessage>(
        private var listener: IChatBaseItemListener,
        private var helper: ChatItemUserInfoHelper<T>,
        private var conversationType: Int
    ) : Observer<TerritoryIdentityIconBean> {

        /**
         * Passes changed identity icons to the LiveData handler below.
         */
        override fun onChanged(info: TerritoryIdentityIconBean) {
            onChatRoomIdentityIconChanged(info)
        }

        /**
         * Only sender views are updated, because reply views show a nickname and no icons.
         */
        private fun onChatRoomIdentityIconChanged(info: TerritoryIdentityIconBean) {
            for (delegateInfo in helper.chatUserMap.values) {
                val userInfo = delegateInfo.item.userInfo
                if (userInfo?.userId == info.userId) {
                    val viewUser = delegateInfo.viewUser.get()
                    viewUser?.setIdentityIconInfo(info.identityIcons)
                }
            }
        }
    }

    /**
     * Private-chat version of the user info observer. It sets avatar and nickname but no name
     * color, because TerritoryBaseUserInfo has no member group.
     */
    private class PrivateUserInfoObserver<T : ChatBaseMessage>(
        private var listener: IChatBaseItemListener,
        private var helper: ChatItemUserInfoHelper<T>,
        private var conversationType: Int
    ) : Observer<TerritoryBaseUserInfo> {
        override fun onChanged(info: TerritoryBaseUserInfo) {
            onPrivateUserInfoChanged(info)
        }

        private fun onPrivateUserInfoChanged(info: TerritoryBaseUserInfo) {
            for (delegateInfo in helper.chatUserMap.values) {
                val userInfo = delegateInfo.item.userInfo
                if (userInfo?.userId == info.userId) {
                    val viewUser = delegateInfo.viewUser.get()
                    viewUser?.setItemInfoUser(
                        info.cardImage,
                        info.nickname
                    )
                    helper.showSelfInfo(
                        userInfo?.userId,
                        helper.chatBaseItemListener!!.isGuildNickname,
                        delegateInfo.viewUser.get(),
                        null
                    )
                }
                val replyUserInfo = delegateInfo.item.contentExtra?.replyMessage?.userInfo
                // Updates the reply nickname, then lets showSelfInfo replace it when the reply
                // target is the current user.
                if (replyUserInfo?.userId == info.userId) {
                    val viewReply = delegateInfo.viewReply.get()
                    viewReply?.setItemNickname(info.nickname)
                    helper.showSelfInfo(
                        replyUserInfo?.userId,
                        helper.chatBaseItemListener!!.isGuildNickname,
                        null,
                        delegateInfo.viewReply.get()
                    )
                }
            }
        }
    }

    /**
     * Private-chat version of the identity icon observer, matching on the sender's user id only.
     */
    private class PrivateIdentityIconObserver<T : ChatBaseMessage>(
        private var listener: IChatBaseItemListener,
        private var helper: ChatItemUserInfoHelper<T>,
        private var conversationType: Int
    ) : Observer<TerritoryIdentityIconBean> {

        override fun onChanged(info: TerritoryIdentityIconBean) {
            onPrivateIdentityIconChanged(info)
        }

        /**
         * Walks every bound entry on each change. The cost grows with the number of bound items,
         * and entries whose views were collected are simply skipped.
         */
        private fun onPrivateIdentityIconChanged(info: TerritoryIdentityIconBean) {
            for (delegateInfo in helper.chatUserMap.values) {
                val userInfo = delegateInfo.item.userInfo
                if (userInfo?.userId == info.userId) {
                    val viewUser = delegateInfo.viewUser.get()
                    viewUser?.setIdentityIconInfo(info.identityIcons)
                }
            }
        }
    }
    //endregion
}
