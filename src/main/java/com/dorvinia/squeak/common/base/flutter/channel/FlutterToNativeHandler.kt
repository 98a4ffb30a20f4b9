/*
 * Routes method calls from the Flutter side to native code, by method name: forum event buses, the
 * comment database, upload and permission managers, media saving and paging, dialogs, sharing, and
 * screen or clipboard queries. Most branches read a JSON string from the "data" argument and turn
 * it into a bean with GsonUtil. They then act on it and answer through the MethodChannel.Result,
 * with either true or a map whose "data" entry holds a JSON string. The object keeps no state of
 * its own. handleMethod is the entry point, one of its branches passes data to the private
 * updateIdentityIcon helper, and each method is wrapped by BlockTracer2 enter and exit calls that
 * share one number.
 */
package com.dorvinia.squeak.common.base.flutter.channel

import android.text.TextUtils
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ScreenUtils
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.common.base.bean.FlutterIdentityIconTransferBean
import com.dorvinia.squeak.common.base.bean.WalletPayUrl
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.database.forum.dao.ZYCommentPostDao
import com.dorvinia.squeak.common.base.eventbus.forum.ForumChangeTopListEvent
import com.dorvinia.squeak.common.base.eventbus.forum.ForumPostDeleteEvent
import com.dorvinia.squeak.common.base.eventbus.forum.ForumUpdateCommentCountEvent
import com.dorvinia.squeak.common.base.eventbus.forum.ForumUpdateEmoticonEvent
import com.dorvinia.squeak.common.base.flutter.bean.FlutterShareContentInfo
import com.dorvinia.squeak.common.base.flutter.channel.dialog.DialogManager
import com.dorvinia.squeak.common.base.flutter.download.MediaPlayerManager
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaDownloadRequestInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.MediaListRequestInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.SavePictureInfo
import com.dorvinia.squeak.common.base.flutter.download.bean.SaveVideoInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ChannelBaseInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.CommentListObject
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChangeTopList
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumDeleteCommentReq
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumDeletePost
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumGuildUserInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumGuildUserInfoReq
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumJoinGuildInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumNetworkStateChangeInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumPermissionInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumPermissionReq
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumSearchCommentReq
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumToastInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUpdateCommentCountInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUpdateEmoticonInfo
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUploadCommentReq
import com.dorvinia.squeak.common.base.flutterboost.forum.comment.CommentConverter
import com.dorvinia.squeak.common.base.flutter.share.ShareManager2
import com.dorvinia.squeak.common.base.manager.forum.MediaUploadServiceManager
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.territoryicon.TerritoryIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.ZYSenderIdentityIconApiImpl
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.TerritoryUserApiProxy
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.LinkHighlightHelper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getClipData
import fm.zhiya.protocol.common.Prompt
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Path com.dorvinia.squeak.common.base.flutter.channel.FlutterToNativeHandler
 */
object FlutterToNativeHandler {

    /**
     * 接收flutter下发的身份徽章数据
     * @param data String
     */
    private fun updateIdentityIcon(data: String?) {
        // Stores identity icons sent from Flutter in the private chat or chatroom cache. Null or
        // empty input does nothing. Any Exception during parsing or storing is printed and
        // swallowed, so the tracer exit at the end still runs.
        BlockTracer2.enter(69746)
        try {
            if (!data.isNullOrEmpty()) {
                val identityIconTransferBean = GsonUtil.fromJson(data, FlutterIdentityIconTransferBean::class.java)
                // A null identityIconList skips all work. Because the try block wraps the whole
                // loop, an exception on one entry stops the entries after it.
                identityIconTransferBean.identityIconList?.let { list ->
                    list.forEach { transferBean ->
                        val isCurrent = transferBean.userId == UserManager.currentUid.toString()
                        // Type 0 goes to the private chat cache and type 1 to the chatroom cache
                        // for its territory; any other type is ignored. isCurrent compares the
                        // entry's userId with the current uid turned into a string, so the sender
                        // cache is only refreshed for the current user's own icons.
                        when {
                            (0 == transferBean.type) -> {//局内私聊
                                // The icon list is stored as a JSON string stamped with the
                                // current time in milliseconds. A null icon list and a null toJson
                                // result both become an empty string.
                                val territoryIdentityIconBean = TerritoryIdentityIconBean(transferBean.userId, transferBean.identity_icons?.let {GsonUtil.toJson(it)?:""}?:"", System.currentTimeMillis())
                                TerritoryIdentityIconApiImpl.updatePrivateChatIdentityIconInfo(territoryIdentityIconBean)
                                //发送者信息
                                if (isCurrent) {
                                    ZYSenderIdentityIconApiImpl.updatePrivateChatSenderIdentityIcon(transferBean.identity_icons)
                                }
                            }
                            (1 == transferBean.type) -> {//局内聊天室
                                val territoryIdentityIconBean = TerritoryIdentityIconBean(transferBean.userId, transferBean.identity_icons?.let {GsonUtil.toJson(it)?:""}?:"", System.currentTimeMillis())
                                // Unlike the private chat case, chatroom entries are stored under
                                // the territory as well as the user.
                                TerritoryIdentityIconApiImpl.updateChatRoomIdentityIconInfo(transferBean.territory, territoryIdentityIconBean)
                                //发送者信息
                                if (isCurrent) {
                                    // The sender copy takes the raw icon list, not the JSON string
                                    // built above.
                                    ZYSenderIdentityIconApiImpl.updateChatroomSenderIdentityIcon(transferBean.territory, transferBean.identity_icons)

                                }

                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(69746)
    }

    fun init() {
    }

    fun destroy() {
    }

    /**
     * Dispatches one Flutter call by its method name. Branches either reply at once, reply later
     * from a callback or coroutine, or hand the result to a manager that replies on its own.
     */
    fun handleMethod(call: MethodCall, methodResult: MethodChannel.Result) {
        BlockTracer2.enter(69744)
        val methodName = call.method
        // A null or empty name is answered with notImplemented. The tracer is exited here because
        // the return skips the exit at the end of the method.
        if (TextUtils.isEmpty(methodName)) {
            methodResult.notImplemented()
            BlockTracer2.exit(69744)
            return
        }
        try {
            // A method name that matches no branch falls through the when and does nothing.
            when (methodName) {
                "postDeleteEvent" -> {
                    // A missing "data" argument makes the String cast throw. The catch below only
                    // handles NumberFormatException, so that error leaves this method.
                    val deleteMethodName = call.argument<String>("data") as String
                    ForumPostDeleteEvent.post(GsonUtil.fromJson(deleteMethodName, ForumDeletePost::class.java))
                    methodResult.success(true)
                }
                "shareUrlEvent" -> {
                    val shareContentInfo = call.argument<String>("data") as String
                    val shareManager = GsonUtil.fromJson(shareContentInfo, FlutterShareContentInfo::class.java)
                    Logz.tag("FlutterToNativeHandler").i(shareManager)
                    // ShareManager2 receives the result and answers it itself, so no success call
                    // follows here.
                    ShareManager2.shareContent(shareManager, methodResult)
                }
                "changeTopListEvent" -> {
                    val changeTopListInfo = call.argument<String>("data") as String
                    ForumChangeTopListEvent.post(GsonUtil.fromJson(changeTopListInfo, ForumChangeTopList::class.java))
                    methodResult.success(true)
                }
                "updatePostCommentCountEvent" -> {
                    val updateCommentCountInfo = call.argument<String>("data") as String
                    ForumUpdateCommentCountEvent.post(GsonUtil.fromJson(updateCommentCountInfo, ForumUpdateCommentCountInfo::class.java))
                    methodResult.success(true)
                }
                "searchPermissionEvent" -> {
                    val subjectData = call.argument<String>("data") as String
                    val data = GsonUtil.fromJson(subjectData, ForumPermissionReq::class.java)
                    // isRefresh picks a server request over the cached permissions. Both paths
                    // reply from their callback, with the list wrapped in ForumPermissionInfo and
                    // serialized under "data".
                    if (data.isRefresh) {
                        GuildPermissionManager.getPermissionsRequest(data.subjectType, data.subjectId) { list ->
                            val callbackModel: MutableMap<String, Any> = HashMap()
                            val permissionInfoStr = GsonUtil.toJson(ForumPermissionInfo(list))
                            callbackModel["data"] = permissionInfoStr
                            methodResult.success(callbackModel)
                        }
                    } else {
                        GuildPermissionManager.getPermissionsCache(data.subjectType, data.subjectId) { list ->
                            val callbackModel: MutableMap<String, Any> = HashMap()
                            val permissionInfoStr = GsonUtil.toJson(ForumPermissionInfo(list))
                            callbackModel["data"] = permissionInfoStr
                            methodResult.success(callbackModel)
                        }
                    }
                }
                "updateEmotionsEvent" -> {
                    val updateEmoticonInfo = call.argument<String>("data") as String
                    ForumUpdateEmoticonEvent.post(GsonUtil.fromJson(updateEmoticonInfo, ForumUpdateEmoticonInfo::class.java))
                    methodResult.success(true)
                }
                "deleteCommentEvent" -> {
                    val deleteCommentInfo = call.argument<String>("data") as String
                    val data = GsonUtil.fromJson(deleteCommentInfo, ForumDeleteCommentReq::class.java)
                    // Only the request's localId is used to delete the stored comment.
                    ZYCommentPostDao.deleteComment(data.localId)
                    methodResult.success(true)
                }
                "uploadCommentEvent" -> {
                    val uploadCommentInfo = call.argument<String>("data") as String
                    val uploadCommentReq = GsonUtil.fromJson(uploadCommentInfo, ForumUploadCommentReq::class.java)
                    // CommentConverter turns the request into an upload task for the upload
                    // service. Success is returned right away, not when the upload ends.
                    MediaUploadServiceManager.INSTANCE.startUpload(CommentConverter.fromUploadRequest(uploadCommentReq))
                    methodResult.success(true)
                }
                "searchCommentEvent" -> {
                    // The argument parsing and database query run on the IO dispatcher. The code
                    // then switches to Main for the conversion and the reply.
                    GlobalScope.launch(Dispatchers.IO) {
                        val data = call.argument<String>("data") as String
                        val searchCommentReq = GsonUtil.fromJson(data, ForumSearchCommentReq::class.java)
                        // The query and the reply only happen when postId is non-null.
                        searchCommentReq.postId?.let {
                            val commentList = ZYCommentPostDao.queryCommentList(it)
                            withContext(Dispatchers.Main) {
                                // A null query result becomes an empty list, so the reply then
                                // carries an empty comment list along with the postId.
                                val convert = commentList.orEmpty().map { record ->
                                    CommentConverter.fromRecord(record)
                                }
                                val resp = CommentListObject(convert, it)
                                val callbackModel: MutableMap<String, Any> = HashMap()
                                callbackModel["data"] = GsonUtil.toJson(resp)
                                methodResult.success(callbackModel)
                            }
                        }
                    }
                }
                "refreshGuildListEvent" -> {
                    // The joined guild list is fetched from the server first. The channel's
                    // permissions are then requested with subject type "CHANNEL" and a null
                    // callback.
                    ModuleServiceUtil.GuildServiceHolder.guildService.getJoinedGuildListFromServer()
                    val forumJoinGuildInfo = call.argument<String>("data") as String
                    GuildPermissionManager.getPermissionsRequest("CHANNEL", GsonUtil.fromJson(forumJoinGuildInfo, ForumJoinGuildInfo::class.java).channelId, null)
                }
                "openVipPayPageEvent" -> {
                    //打开VIP付费弹框
                    val string = call.argument<String>("data") as String
                    val channelBaseInfo = GsonUtil.fromJson(string, ChannelBaseInfo::class.java)
                    Logz.tag("FlutterToNativeHandler").i(channelBaseInfo.channelId)
                    // Opens the VIP pay page from the current Flutter activity with the VIP intro
                    // url, the channel's name, guild id and channel id, and the source string
                    // "forum".
                    ModuleServiceUtil.WalletServiceHolder.walletService.launchVipChannelPayActivity(FlutterRouter.currentActivity(), WalletPayUrl.getVipIntroUrl(), channelBaseInfo.channelName, channelBaseInfo.guildId, "forum", channelBaseInfo.channelId)
                }
                "loadGuildUserInfoEvent" -> {
                    //加载群成员信息
                    val guildUserInfo = call.argument<String>("data") as String
                    val data = GsonUtil.fromJson(guildUserInfo, ForumGuildUserInfoReq::class.java)
                    // The lookup takes the guild and user ids from the request, plus a new
                    // TerritoryChatroomUserInfo as its third argument.
                    val chatRoomBaseUserInfo = TerritoryUserApiProxy.getChatRoomBaseUserInfo(data.guildId, data.userId, TerritoryChatroomUserInfo())
                    val callbackModel: MutableMap<String, Any> = HashMap()
                    // Each missing field becomes an empty string. For example, a result without
                    // memberObject still replies, with an empty color.
                    val guildUserInfoStr = GsonUtil.toJson(ForumGuildUserInfo(
                            chatRoomBaseUserInfo.baseUserInfo?.userId ?: "",
                            chatRoomBaseUserInfo.baseUserInfo?.nickname ?: "",
                            chatRoomBaseUserInfo.baseUserInfo?.cardImage ?: "",
                            chatRoomBaseUserInfo.memberObject?.firstMemberGroupInfo?.color ?: ""))
                    callbackModel["data"] = guildUserInfoStr
                    methodResult.success(callbackModel)
                }
                "updateIdentityIconEvent" -> {
                    // Unlike most branches, a missing argument is allowed here because
                    // updateIdentityIcon checks for null or empty input.
                    val updateIconInfo = call.argument<String>("data")
                    updateIdentityIcon(updateIconInfo)
                }
                "saveVideo" -> {
                    val saveVideoInfo = call.argument<String>("localPath")
                    // A missing localPath is passed on as an empty path.
                    MediaPlayerManager.saveVideo(SaveVideoInfo(saveVideoInfo ?: ""))
                    methodResult.success(true)
                }
                "savePicture" -> {
                    // Pictures are saved from the "remotePath" argument, whereas videos use
                    // "localPath".
                    val savePictureInfo = call.argument<String>("remotePath")
                    MediaPlayerManager.savePicture(SavePictureInfo(savePictureInfo ?: ""))
                    methodResult.success(true)
                }
                "loadMediaDownloadInfo" -> {
                    // Each missing string argument becomes an empty string before the request is
                    // built.
                    val mediaId = call.argument<String>("mediaId") ?: ""
                    val remotePath = call.argument<String>("remotePath") ?: ""
                    val fileName = call.argument<String>("fileName") ?: ""
                    MediaPlayerManager.loadMediaDownloadInfo(MediaDownloadRequestInfo(mediaId, remotePath, fileName))
                    methodResult.success(true)
                }
                "loadMediaList" -> {
                    val mediaId = call.argument<String>("mediaId") ?: ""
                    // Defaults used when Flutter omits arguments: size 2 and direction 0. For
                    // example, a call with only a mediaId asks for 2 items in direction 0.
                    val size = call.argument<Int>("size") ?: 2
                    val direction = call.argument<Int>("direction") ?: 0
                    // The list is loaded synchronously on the calling thread before replying.
                    val loadMediaList = MediaPlayerManager.loadMediaList(MediaListRequestInfo(mediaId, size, direction))
                    val callbackModel: MutableMap<String, Any> = HashMap()
                    // The page is serialized with a plain Gson instance, and isLastPage is sent as
                    // its own map entry beside it.
                    callbackModel["data"] = Gson().toJson(loadMediaList.data)
                    callbackModel["isLastPage"] = loadMediaList.isLastPage
                    methodResult.success(callbackModel)
                }
                "closeMediaPlayer" -> {
                    MediaPlayerManager.closeMediaPlayer()
                    methodResult.success(true)
                    // The reply is sent before the current activity is finished, so the Flutter
                    // caller receives true as its page closes.
                    FlutterBoost.instance().currentActivity().finish()
                }
                "notifyLinkUrlEvent" -> {
                    // This inner try prints and swallows any exception from a missing argument or
                    // link parsing, so the outer catch never sees it.
                    try {

                        val data = call.argument<String>("data") as String
                        LinkHighlightHelper.parseLink(FlutterRouter.currentActivity(), data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "parsePromptEvent" -> {
                    val prompt = call.argument<String>("data") as String
                    // The JSON is parsed into a Prompt and shown as a legacy prompt; no reply is
                    // sent to the result.
                    PromptUtil.getInstance().showLegacyPrompt(GsonUtil.fromJson(prompt, Prompt::class.java))
                }
                "shareImageEvent" -> {
                    // Both the platform name and the raw image bytes must be present.
                    // ShareManager2 answers the result itself.
                    val platform = call.argument<String>("platform") as String
                    val imageData = call.argument<ByteArray>("imageData") as ByteArray
                    ShareManager2.shareImage(platform, imageData, methodResult)
                }
                "toastEvent" -> {
                    val toast = call.argument<String>("data") as String
                    GsonUtil.fromJson(toast, ForumToastInfo::class.java).apply {
                        // The message comes from the parsed ForumToastInfo through the apply
                        // receiver and is shown with the application context.
                        ToastUtils.showShortToast(ApplicationContext.getContext(), message)
                    }
                }
                "searchNetworkStateEvent" -> {
                    val callbackModel: MutableMap<String, Any> = HashMap()
                    // A connected network maps to 0 and a disconnected one to 1. For example, with
                    // no network the reply's JSON carries state 1.
                    callbackModel["data"] = Gson().toJson(ForumNetworkStateChangeInfo(if (ModuleServiceUtil.HostService.module.isNetworkConnected) 0 else 1))
                    methodResult.success(callbackModel)
                }
                "sharePostDialog" -> {
                    val data = call.argument<String>("data") as String
                    // Each dialog branch passes its raw JSON to DialogManager.show with a fixed
                    // number for that dialog kind. It replies true without waiting for the dialog.
                    DialogManager.show(4, data)
                    methodResult.success(true)
                }
                "emoticonListDialog" -> {
                    val data = call.argument<String>("data") as String
                    DialogManager.show(2, data)
                    methodResult.success(true)
                }
                "reportPostDialog" -> {
                    val data = call.argument<String>("data") as String
                    DialogManager.show(3, data)
                    methodResult.success(true)
                }
                "personalCardDialog" -> {
                    val data = call.argument<String>("data") as String
                    DialogManager.show(1, data)
                    methodResult.success(true)
                }
                "screenSize" -> {
                    val callbackModel: MutableMap<String, Any> = HashMap()
                    // Screen sizes are sent as doubles. For example, a width of 1080 pixels is
                    // sent as 1080.0.
                    callbackModel["width"] = ScreenUtils.getScreenWidth(ApplicationContext.getContext()).toDouble()
                    callbackModel["height"] = ScreenUtils.getScreenHeight(ApplicationContext.getContext()).toDouble()
                    methodResult.success(callbackModel)
                }
                "getClipData" -> {
                    // The clipboard value from the getClipData extension is passed straight to the
                    // reply.
                    methodResult.success(getClipData())
                }
            }
        } catch (e: NumberFormatException) {
            // Only a NumberFormatException is caught. It is logged with the method name and
            // answered with notImplemented, after which the tracer exit below still runs.
            Logz.tag("FlutterToNativeHandler").e("NumberFormatException $methodName")
            methodResult.notImplemented()
        }
        BlockTracer2.exit(69744)
    }
}
