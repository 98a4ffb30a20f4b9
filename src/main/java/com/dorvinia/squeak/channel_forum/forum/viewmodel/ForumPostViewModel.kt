/*
 * Backs a forum channel screen: it loads the post list from the local database and then from the
 * network, and runs post actions (pin, delete, report, emoticon reply, state check), channel
 * entry, block checks and permission queries. Each action launches a call in viewModelScope and
 * publishes its outcome through a private MutableLiveData, which the screen observes through a
 * read-only LiveData view; many result handlers first show a server prompt when one is present.
 * getPostListFromDB emits cached posts, and each emission calls getPostList. getPostList zips a
 * page of posts with the pinned list and hands both, with the local sending or failed posts, to
 * PostListCombiner. handlePostResult turns a server page into list beans, refreshes identity-icon
 * caches and can write the posts to the database.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmoticonResultBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostActionBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.PostResultBean
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.bean.PostEmoticons
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.comment.TopPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumTopPostDao
import com.dorvinia.squeak.common.base.event.GuildEvent
import com.dorvinia.squeak.common.base.event.guild.GuildAlertEvent
import com.dorvinia.squeak.common.base.event2.MessageEvent
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getString as getStringFromRes
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.forum.protocol.response.ResponseListPost
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.GuildSimpleUser
import fm.zhiya.guild.protocol.bean.MemberObject
import fm.zhiya.user.protocol.response.ResponseDetailsByUids
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.comment.PostDao as ZYForumPost
import com.dorvinia.squeak.common.base.comment.TopPostDao as ZYForumTopPost
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.network.flow.commonNetWrapperFlow
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import fm.zhiya.forum.protocol.request.RequestListPost
import fm.zhiya.forum.protocol.request.RequestListPostStick
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import kotlinx.coroutines.flow.FlowCollector
import com.dorvinia.squeak.channel_forum.forum.viewmodel.asFlow
import kotlinx.coroutines.flow.combine

/**
 * As a GuildPermissionChangeListener it gets permission pushes through guildPermissionChange once
 * registerPermissionChangeListener has run.
 */
class ForumPostViewModel : BaseViewModel(), GuildPermissionChangeListener {

    /**
     * Stored by registerPermissionChangeListener together with mChannelId.
     */
    var mGuildId: String? = null
    /**
     * Set by registerPermissionChangeListener and read in onCleared to unregister; null means
     * nothing was registered.
     */
    var mChannelId: String? = null

    /**
     * Every backing MutableLiveData is created lazily on first access. The public LiveData getter
     * and the package-level mutable getter further down return the same instance, so a value set
     * through either one reaches all observers.
     */
    private val _postListLiveData by lazy { MutableLiveData<PostResultBean>() }

    /**
     * Set to true at the start of getPostListFromDB, before any cached posts are read.
     */
    private val _refreshStatusLiveData by lazy { MutableLiveData<Boolean>() }

    private val _topPostLiveData by lazy { MutableLiveData<String>() }

    private val _deletePostLiveData by lazy { MutableLiveData<String>() }

    private val _reportPostLiveData by lazy { MutableLiveData<Boolean>() }

    private val _permissionListChannelLiveData by lazy { MutableLiveData<List<String>>() }

    private val _permissionListGuildLiveData by lazy { MutableLiveData<List<String>>() }

    private val _emoticonLiveData by lazy { MutableLiveData<ForumEmoticonResultBean>() }

    private val _topPostListLiveData by lazy { MutableLiveData<List<ForumTopPostBean>>() }

    private val _errorLiveData by lazy { MutableLiveData<Boolean>() }

    private val _memberObjectLiveData by lazy { MutableLiveData<MemberObject>() }

    private val _hasRequestEnterChannelLiveData by lazy { MutableLiveData<Boolean>() }

    private val _guildObjectLiveData by lazy { MutableLiveData<GuildObject>() }

    private val _enterChannelFailLiveData by lazy { MutableLiveData<Boolean>() }

    private val _postStateLiveData by lazy { MutableLiveData<ForumPostActionBean>() }

    private val _isUserBlockLiveData by lazy { MutableLiveData<Boolean>() }

    private val _showVipPayPageLiveData by lazy { MutableLiveData<Boolean>() }

    val postListLiveData: LiveData<PostResultBean>
            get() = _postListLiveData

    val refreshStatusLiveData: LiveData<Boolean>
        get() = _refreshStatusLiveData

    val deletePostLiveData: LiveData<String>
            get() = _deletePostLiveData

    val topPostLiveData: LiveData<String>
            get() = _topPostLiveData

    val reportPostLiveData: LiveData<Boolean>
            get() = _reportPostLiveData

    val permissionListChannelLiveData: LiveData<List<String>>
            get() = _permissionListChannelLiveData

    val permissionListGuildLiveData: LiveData<List<String>>
            get() = _permissionListGuildLiveData

    val emoticonLiveData: LiveData<ForumEmoticonResultBean>
            get() = _emoticonLiveData

    val topPostListLiveData: LiveData<List<ForumTopPostBean>>
            get() = _topPostListLiveData

    val errorLiveData: LiveData<Boolean>
            get() = _errorLiveData

    val memberObjectLiveData: LiveData<MemberObject>
            get() = _memberObjectLiveData

    val hasRequestEnterChannelLiveData: LiveData<Boolean>
            get() = _hasRequestEnterChannelLiveData

    val guildObjectLiveData: LiveData<GuildObject>
            get() = _guildObjectLiveData

    val enterChannelFailLiveData: LiveData<Boolean>
            get() = _enterChannelFailLiveData

    val postStateLiveData: LiveData<ForumPostActionBean>
            get() = _postStateLiveData

    val isUserBlockLiveData: LiveData<Boolean>
            get() = _isUserBlockLiveData

    val showVipPayPageLiveData: LiveData<Boolean>
            get() = _showVipPayPageLiveData

    private fun handlePostResult(response: ITResponse<ResponseListPost>, list: ArrayList<MultiEntity>, guildId: String, channelId: String, isSaveToDB: Boolean = false) {
        // Maps authors by userId so each post finds its author in one lookup. Users with a null
        // userId are left out, and a repeated id keeps the last entry.
        val map = mutableMapOf<String, GuildSimpleUser>()
        response.data.users?.forEach {
            val userId = it.userId
            if (userId != null) {
                map[userId] = it
                // Caches this user's icons as JSON under the channel, stamped with the current
                // time; null icons are stored as an empty string.
                TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(channelId, TerritoryIdentityIconBean(userId, it.identityIcons?.run { GsonUtil.toJson(this) }
                        ?: "", System.currentTimeMillis()))
                // For the signed-in user the sender icon cache is also refreshed, with each icon
                // wrapped in IdentityIconInfoBean.
                if (it.userId == UserManager.getCurrentUid().toString()) {
                    ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(channelId, it?.identityIcons?.map { icon->
                        IdentityIconInfoBean(icon)})
                }
            }
        }
        // A post whose postId already appears in list as a ForumPostBean is skipped, so loading a
        // page over an existing list adds no duplicates.
        response.data.posts?.forEach { post ->
            var isReadPost = false
            list.forEach {
                if (it is ForumPostBean && post.postObject?.postId == it.postId) {
                    isReadPost = true
                    // The label returns only from this lambda call, so the scan goes on over the
                    // remaining items; the flag simply stays true.
                    return@forEach
                }
            }
            if (isReadPost) {
                return@forEach
            }
            val postEmoticonInfo = mutableListOf<PostEmoticons>()
            post.postEmoticons?.forEach {
                var isUserEmotion = false
                // An emoticon is the user's own when some userEmotions entry matches both its text
                // and its id, with a null field compared as an empty string; for example, a null
                // text and id match an entry whose text and id are both empty.
                post.userEmotions?.forEach { emoji ->
                    if (emoji.emoticon == (it.emoticon?.emoticon ?: "") && emoji.emoticonId == (it.emoticon?.emoticonId ?: "")) {
                        isUserEmotion = true
                        return@forEach
                    }
                }
                // A null text or id becomes an empty string and a null count becomes 0.
                postEmoticonInfo.add(PostEmoticons(emoticon = it.emoticon?.emoticon
                        ?: "", emoticonId = it.emoticon?.emoticonId
                        ?: "", count = it.count ?: 0, isUserEmoticon = isUserEmotion))
            }
            // A post without a postObject adds nothing to the list, not even its emoticons.
            post.postObject?.run {
                // A null authorId looks up the empty key, which gives a null user unless an author
                // with an empty id was mapped.
                val user = map[authorId ?: ""]
                list.add(ForumPostBean(this, postEmoticonInfo, user, response.data.guildObject))
                // Rows are written only when the caller asks; each row is marked sendStatus 1 and
                // stored through savePost(false, ...).
                if (isSaveToDB) {
                    val postDao = PostDao()
                    postDao.postId = postId ?: ""
                    postDao.title = title ?: ""
                    postDao.content = content ?: ""
                    // stuck true gives 1; false or null gives 0.
                    postDao.isTop = if (stuck == true) 1 else 0
                    postDao.commentCount = commentCount?.toLong() ?: 0
                    // A null dateline gives 0, and a negative one is stored as its absolute value,
                    // so -5 becomes 5.
                    postDao.createTime = Math.abs(dateline?.toLong() ?: 0)
                    postDao.displayTime = datelineText ?: ""
                    postDao.guildCreateUid = response.data.guildObject?.ownerId ?: ""
                    postDao.sendStatus = 1
                    postDao.medias = mediaList ?: ""
                    postDao.emoticonEditInfo = GsonUtil.toJson(postEmoticonInfo)
                    postDao.userData = GsonUtil.toJson(user)
                    postDao.uid = UserManager.getCurrentUid().toString()
                    // The post's own guild and forum ids win; the call's guildId and channelId are
                    // used only when those are null.
                    postDao.guildId = this.guildId ?: guildId
                    postDao.channelId = forumId ?: channelId
                    postDao.sourceList = sourceList ?: ""
                    ZYForumPostDao.savePost(false, postDao)
                }
            }
        }
    }

    fun getIdentityIconBatch(type: Int, territory: String, userId: List<String>){
        // The id list is copied into a mutable list for the request, and the response handler is
        // bound to territory.
        launchCommonNetWrapper(viewModelScope,GetIdentityIconBatchCall(type,territory,userId.toMutableList()), IdentityIconBatchResponseHandler(territory))
    }

    /**
     * Runs getPostListRequest in a new coroutine. The defaults are empty page tokens and sort 0.
     */
    fun getPostList(guildId: String, channelId: String, channelName: String, nextPageTokenOfTime: String = "", nextPageTokenOfId: String = "", sort: Int = 0) {
        viewModelScope.launch {
            getPostListRequest(this@ForumPostViewModel, guildId, channelId, nextPageTokenOfTime, nextPageTokenOfId, sort,channelName)
        }
    }

    fun getOnlyPostList(guildId: String, channelId: String, nextPageTokenOfTime: String = "", nextPageTokenOfId: String = "", sort: Int = 0) {
        // On failure it shows the generic request-failed toast and sets errorLiveData to true. On
        // success the result goes to OnlyPostListHandler with this view model and the ids.
        launchCommonNetWrapper(viewModelScope,GetOnlyPostListCall(guildId, channelId, nextPageTokenOfTime, nextPageTokenOfId, sort),OnlyPostListHandler(this,guildId,channelId),{
            showToast(getStringFromRes(R.string.common_request_fail))
            _errorLiveData.setValue(true)
        })

    }

    fun getPostListFromDB(guildId: String, channelId: String, channelName: String) {
        // The refresh status is set synchronously before the database flows start, so observers
        // see it before any cached list.
        _refreshStatusLiveData.setValue(true)
        viewModelScope.launch {
            getPostListFromDBRequest(this@ForumPostViewModel, guildId, channelId, channelName)
        }
    }

    fun getTopPostList(guildId: String, channelId: String) {
        launchCommonNetWrapper(viewModelScope, GetTopPostListCall(guildId, channelId), { response ->
            response?.data?.prompt?.run {
                PromptUtil.getInstance().showLegacyPrompt(this)
            }
            // Only code 0 replaces the cache. All stored pinned posts of this guild and channel
            // are deleted first, then each returned post is saved, so the table holds just the
            // server's list.
            if (response?.code == 0) {
                ZYForumTopPostDao.deleteAll(guildId, channelId)
                response.data.posts?.forEach {
                    val topPostDao = TopPostDao()
                    // Null fields are stored as empty strings, and every row is tagged with the
                    // current uid.
                    topPostDao.postId = it.postId ?: ""
                    topPostDao.channelId = it.forumId ?: ""
                    topPostDao.guildId = it.guildId ?: ""
                    topPostDao.title = it.title ?: ""
                    topPostDao.content = it.content ?: ""
                    topPostDao.uid = UserManager.getCurrentUid().toString()
                    ZYForumTopPostDao.save(topPostDao)
                }
                // A null posts field publishes null, not an empty list.
                _topPostListLiveData.setValue(response.data.posts?.map {
                    ForumTopPostBean(it)
                })
            }
        })
    }

    fun topPost(guildId: String, channelId: String, postId: String, type: Int) {
        launchCommonNetWrapper(viewModelScope, TopPostRequest(guildId, channelId, postId, type), { response ->
            response?.data?.prompt?.run {
                PromptUtil.getInstance().showLegacyPrompt(this)
            }
            // Code 0 shows a toast chosen by type (1 pins, any other value unpins) and publishes
            // postId. Code 1 publishes postId on the delete LiveData. Other codes publish nothing.
            when (response?.code) {
                0 -> {
                    showToast(getStringFromRes(if (type == 1) R.string.forum_post_top_post_successful else R.string.forum_post_cancel_top_post_successful))
                    _topPostLiveData.setValue(postId)
                }
                1 -> {
                    _deletePostLiveData.setValue(postId)
                }
            }
        }, topPostError(type))
    }

    /**
     * Returns a callback bound to territory. For each identityIconInfo entry in the response body,
     * it refreshes that user's cached icon entry with the current time; an entry whose icons are
     * null stores an empty string.
     */
    private fun identityIconBatchResult(territory: String):(ITResponse<ResponseDetailsByUids>?) -> Unit = { response ->
        response?.data?.let {
            it.identityIconInfo?.forEach { info ->
                TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(territory, TerritoryIdentityIconBean(info.userId, info?.identityIcons?.let { it1 -> GsonUtil.toJson(it.identityIconInfo) } ?: "", System.currentTimeMillis()))
            }
        }

    }

    fun getUserPermission(guildId: String, channelId: String) {
        // Guild and channel permissions are fetched by two independent requests, so their LiveData
        // may update in either order.
        GuildPermissionManager.getPermissionsRequest("GUILD", guildId) { list ->
            _permissionListGuildLiveData.setValue(list)
        }
        GuildPermissionManager.getPermissionsRequest("CHANNEL", channelId) { list ->
            _permissionListChannelLiveData.setValue(list)
        }
    }

    fun reportPost(guildId: String, channelId: String, postId: String, targetUserId: String, type: String) {
        launchCommonNetWrapper(viewModelScope, ReportPostRequest(guildId, channelId, postId, targetUserId, type), { response ->
            response?.data?.prompt?.run {
                PromptUtil.getInstance().showLegacyPrompt(this)
            }
            // Publishes true only for code 0; a null response or any other code publishes false.
            _reportPostLiveData.setValue(response?.code == 0)
        })
    }

    fun deletePost(guildId: String, channelId: String, postId: String) {
        launchCommonNetWrapper(viewModelScope, DeletePostCall(guildId, channelId, postId), { response ->
            response?.data?.prompt?.run {
                PromptUtil.getInstance().showLegacyPrompt(this)
            }
            // Only code 0 shows the toast and publishes postId; other codes show only the server
            // prompt, if any.
            if (response?.code == 0) {
                showToast(getStringFromRes(R.string.forum_post_delete_successful))
                _deletePostLiveData.setValue(postId)
            }
        }, deletePostError())
    }

    override fun guildPermissionChange(subjectType: String, subjectId: String, permissionList: List<String>) {
        // Only CHANNEL changes are forwarded. subjectId is not compared, so any channel this
        // object is registered for updates the same LiveData.
        if (subjectType == "CHANNEL") {
            _permissionListChannelLiveData.setValue(permissionList)
        }
    }

    /**
     * 监听权限变化 guildId  频道id
     */
    fun registerPermissionChangeListener(guildId: String, channelId: String) {
        // The ids are stored so onCleared can unregister. A second call replaces them, so only the
        // latest channel is unregistered there.
        this.mGuildId = guildId
        this.mChannelId = channelId
        GuildPermissionManager.registerPermission("CHANNEL", channelId, this)

    }

    override fun onCleared() {
        super.onCleared()
        // 页面销毁时，解绑监听
        mChannelId?.run {
            // A null mChannelId means registration never ran, so nothing is unregistered.
            GuildPermissionManager.unRegisterPermission("CHANNEL", this, listener = this@ForumPostViewModel)
        }
    }


    fun getPostState(guildId: String, channelId: String, postId: String, action: Int) {
        launchCommonNetWrapper(viewModelScope, GetPostStateCall(guildId, channelId, postId), { response ->
            response?.data?.prompt?.run {
                PromptUtil.getInstance().showLegacyPrompt(this)
            }
            if (response?.code == 0) {
                // A null status falls back to 1, and action is passed through unchanged beside it.
                _postStateLiveData.setValue(ForumPostActionBean(postId, action, response?.data?.stauts
                        ?: 1))
            }
        })
    }

    fun replyPostEmoticon(guildId: String, channelId: String, postId: String, emoticonId: String, emoticon: String, type: Int) {
        launchCommonNetWrapper(viewModelScope, ReplyPostEmoticonRequest(guildId, channelId, postId, emoticonId, emoticon, type), { response ->
            response?.data?.prompt?.run {
                PromptUtil.getInstance().showLegacyPrompt(this)
            }
            if (response?.code == 0) {
                // The bean's last flag is true only when type is 1.
                _emoticonLiveData.setValue(ForumEmoticonResultBean(postId, emoticonId, emoticon, type == 1))
            }
        }, replyPostEmoticonError())
    }

    fun enterContentChannel(guildId: String, channelId: String) {
        launchCommonNetWrapper(viewModelScope, EnterContentChannelCall(guildId, channelId), {
            // Code 0 marks the entry request as done, publishes the member and forwards the guild
            // and channel statuses as events.
            if (it?.code == 0) {
                _hasRequestEnterChannelLiveData.setValue(true)
                _memberObjectLiveData.setValue(it.data?.member)
                // The pay page shows only for a VIP channel the user cannot enter. For example,
                // isVip true with enterAble null or false gives true; isVip true with enterAble
                // true, or isVip false or null, gives false.
                _showVipPayPageLiveData.setValue(if (it.data?.isVip == true) it.data?.enterAble != true else false)
                 EventBus.getDefault().post(GuildEvent(guildId, it.data?.guildStatus))
                // channelStatus defaults to -1 when missing.
                MessageEvent.post(guildId, channelId, it.data?.channelStatus?:-1)
            }else if (it?.code == 1) {//1状态为频道被删除
                GuildAlertEvent.post(guildId, channelId, getStringFromRes(R.string.forum_channel_deleted))
            } else {
                // Any code other than 0 or 1, and a failed call (the callback below), both set
                // enterChannelFailLiveData.
                _enterChannelFailLiveData.setValue(true)
            }
        }, {
            _enterChannelFailLiveData.setValue(true)
        })
    }

    /**
     * Returns an error callback with an empty body, so failures of the matching call publish
     * nothing; the three callbacks below work the same way.
     */
    private fun isUserBlockError(): (Exception?) -> Unit = {
    }

    private fun topPostError(type: Int): (Exception?) -> Unit = {
    }

    private fun deletePostError(): (Exception?) -> Unit = {
    }

    private fun replyPostEmoticonError(): (Exception?) -> Unit = {
    }


    fun isUserBlock(guildId: String, channelId: String) {
        launchCommonNetWrapper(viewModelScope, IsUserBlockCall(guildId, channelId), {
            // The block flag is published only for code 0 with a non-null isBlock; otherwise
            // observers get nothing.
            if(it?.code == 0){
              it.data.isBlock?.run {
                  _isUserBlockLiveData.setValue(this)
              }
            }
        }, isUserBlockError())
    }


    fun isUserBlockAndGetPostState(guildId: String, channelId: String, postId: String, action: Int) {
        viewModelScope.launch {
            // Inside launch, this is the coroutine scope, so the call resolves to the
            // isUserBlockAndGetPostState overload that takes the scope first, not to this method.
            isUserBlockAndGetPostState(this, guildId, channelId, postId, action)
        }
    }

    // ---- from ForumPostViewModel.kt: the network post list that getPostList starts ----

    private fun getPostListRequest(viewModel: ForumPostViewModel, guildId: String, channelId: String, nextPageTokenOfTime: String, nextPageTokenOfId: String, sort: Int, channelName: String) {
        // A second coroutine is launched in viewModelScope inside the one getPostList started.
        // BlockTracer2 enter and exit use the same id to bracket the whole load, and exit runs
        // only after collection ends.
        viewModelScope.launch {
            // Requests a page of 20 posts with the two page tokens and sort. The local sending or
            // failed posts are read once here and passed to PostListCombiner.
            BlockTracer2.enter(57253)
            // 本地数据：发送中或发送失败的帖子
            val postDaoList = ZYForumPostDao.querySendingOrErrorPost(guildId, channelId)
            // 网络post数据
            val respPostFlow = commonNetWrapperFlow<ResponseListPost>(
                request = { callback ->
                    ZyNetPostServiceClient().listPost(RequestListPost(guildId, channelId, 20, nextPageTokenOfTime, nextPageTokenOfId, sort), callback)
                },
                onError = {
                    getString(R.string.common_request_fail).showToast()
                    errorLive.postValue(true)
                }
            )
            // 网络top帖子
            val respTopPostFlow = commonNetWrapperFlow<fm.zhiya.forum.protocol.response.ResponseListPostStick>(
                request = { callback ->
                    ZyNetPostServiceClient().listPostStick(RequestListPostStick(guildId, channelId, null), callback)
                },
                onError = {
                    errorLive.postValue(true)
                }
            )
            // 合并上面
            val bastPostFlow = respPostFlow.zip(respTopPostFlow, PostListCombiner(PostListLoader(viewModel, guildId, channelId, channelName, sort), postDaoList)::combine)
                .catch { PostListErrorHandler(PostListLoader(viewModel, guildId, channelId, channelName, sort)).handle(it) }
                .flowOn(Dispatchers.Default)

            // zip pairs the first post page with the first pinned list; if either flow ends
            // without a value, nothing reaches the collector. flowOn moves the requests and the
            // combiner onto Dispatchers.Default, and the error callbacks use postValue, which may
            // be called off the main thread. Each stage gets its own PostListLoader built from the
            // same arguments. Errors from either request or from the combiner go to
            // PostListErrorHandler.
            bastPostFlow.collect(PostResultCollector(PostListLoader(viewModel, guildId, channelId, channelName, sort)))
            BlockTracer2.exit(57253)
        }
    }

    /**
     * 将本地帖子转换为列表数据，并与置顶帖子一起返回
     */
    private suspend fun getPostListFromDB(
        topPostRes: List<ZYForumTopPost>?,
        sendingPostRes: List<ZYForumPost>?
    ): Pair<List<ZYForumTopPost>?, ArrayList<MultiEntity>> {
        // Top posts are returned untouched; only the sending or failed posts are checked and
        // converted.
        BlockTracer2.enter(61919)
        val postEntityList = ArrayList<MultiEntity>()
        sendingPostRes?.forEach { postDao ->
            // 找不到对应的上传任务时，更新发送状态并写回数据库
            val postHelperID = if (postDao.isNormal) postDao.localId else postDao.postId
            // The upload-task key is localId for normal posts and postId otherwise. A post marked
            // as sent with no upload task left is set to status 2 and written back. An empty key
            // skips the check, so that post keeps its status.
            if (postHelperID.isNotEmpty() && postDao.isSent && !MediaCacheManager.getInstanceLazy().checkHasUploadTaskList(postHelperID)) {
                postDao.sendStatus = 2
                ZYForumPostDao.updatePost(postDao)
            }
            // Every post is added whatever its status, in query order.
            postEntityList.add(ForumPostBean(postDao))
        }
        BlockTracer2.exit(61919)
        return Pair(topPostRes, postEntityList)
    }

    // ---- from ForumPostViewModel.2.kt: the cached post list that getPostListFromDB starts ----

    private fun getPostListFromDBRequest(viewModel: ForumPostViewModel, guildId: String, channelId: String, channelName: String) {

        viewModelScope.launch {
            // Pinned, sending-or-failed and successful posts come from three queries, each wrapped
            // by the package's asFlow.
            val getAllTopPostFlow = ZYForumTopPostDao.queryAllPost(guildId, channelId).asFlow()
            val getAllSendingOrErrorPostFlow =
                ZYForumPostDao.querySendingOrErrorPost(guildId, channelId).asFlow()

            // combine emits the latest pair whenever either source emits, once both have emitted
            // at least once.
            val getSendingOrErrorPostFlow =
                getAllTopPostFlow.combine(getAllSendingOrErrorPostFlow) { topPostList, sendingOrErrorPostList ->
                    getPostListFromDB(topPostList, sendingOrErrorPostList)
                }
            val getAllPostFlow = getSendingOrErrorPostFlow.combine(
                ZYForumPostDao.queryAllSuccessfulPost(
                    guildId,
                    channelId
                ).asFlow()
            ) { postList, successfulPostList ->
                val resultPostList = ArrayList<MultiEntity>(postList.second)
                // The list order is sending or failed posts first, then successful ones, then the
                // ForumTopBean header inserted at index 0.
                successfulPostList?.forEach { success ->
                    resultPostList.add(ForumPostBean(success))
                }
                // originSize counts the posts before the header; for example, 2 sending and 3
                // successful posts give originSize 5 and a list of 6.
                val originSize = resultPostList.size
                val topPostBeanList = postList.first?.map { topPostEntity ->
                    ForumTopPostBean(topPostEntity)
                }
                // isEmpty is evaluated before the insert, so the header's flag is true only when
                // there are no posts.
                resultPostList.add(
                    0,
                    ForumTopBean(topPostBeanList, channelName, resultPostList.isEmpty())
                )
                // With no posts the list becomes the header plus a ForumEmptyPostBean, and
                // originSize stays 0.
                if (originSize == 0) {
                    resultPostList.add(ForumEmptyPostBean())
                }
                return@combine PostResultBean(resultPostList, originSize, true, true)
            }.catch { e ->
                e.printStackTrace()
                // Any failure while reading or merging the cache falls back to a network load.
                getPostList(guildId, channelId, channelName)
            }.flowOn(Dispatchers.Default)
            // Collection runs in this coroutine, while the queries and merging run on
            // Dispatchers.Default.
            getAllPostFlow.collect(DBPostResultCollector(guildId, channelId,channelName))
        }
    }

    /**
     * Each cached list is published by setting the value directly, then getPostList refreshes from
     * the network, so every emission triggers one network load.
     */
    private inner class DBPostResultCollector(private val guildId: String, private val channelId: String,private val channelName: String) : FlowCollector<PostResultBean> {
        override suspend fun emit(value: PostResultBean) {
            postListLive.value = value
            getPostList(guildId, channelId,channelName)
        }
    }

    // Names the post-list helpers of this package (PostListCombiner, PostResultCollector,
    // PostListErrorHandler, OnlyPostListCoroutine) read.
    val postListLive: MutableLiveData<PostResultBean>
        get() = _postListLiveData

    val errorLive: MutableLiveData<Boolean>
        get() = _errorLiveData

    val guildObjectLive: MutableLiveData<GuildObject>
        get() = _guildObjectLiveData

    val postStateLive: MutableLiveData<ForumPostActionBean>
        get() = _postStateLiveData

    /**
     * Gives the package helpers access to the private handlePostResult; unlike that method,
     * isSaveToDB has no default here.
     */
    internal fun handlePostResultList(response: ITResponse<ResponseListPost>, list: ArrayList<MultiEntity>, guildId: String, channelId: String, isSaveToDB: Boolean) =
        handlePostResult(response, list, guildId, channelId, isSaveToDB)
}
