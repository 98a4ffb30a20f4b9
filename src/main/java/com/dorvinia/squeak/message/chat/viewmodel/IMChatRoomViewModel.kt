/*
 * Loads chat history for private conversations and chat rooms through IMAgentMessageManager,
 * publishes it to the UI through LiveData, and runs media downloads for chat messages. Private
 * history is read from the local store first and falls back to a remote fetch when that comes back
 * empty. Chat rooms are entered before their first remote fetch. Every page of history goes
 * through handlerHistoryMessageList, which sorts it and posts a HistoryMessageWrapper. Downloads
 * are registered under pageTag, so cancelling and onCleared act on this instance's tasks, and
 * download progress is broadcast through EventBus.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.socket.network.util.NetWorkUtils
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.common.base.download.DownloadManager
import com.dorvinia.squeak.common.base.okdownload.consts.DownloadConst
import com.dorvinia.squeak.common.base.utils.database.dao.message.ChatFileDownloadRecordDao
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.im.agent.IMAgentMessageManager
import com.dorvinia.squeak.im.message.util.MessageDisplayHelper
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.im.im5.listener.IMChatRoomCallback
import com.dorvinia.squeak.im.im5.listener.IMCommCallBack
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.HistoryMessageWrapper
import com.dorvinia.squeak.message.model.target.MediaDownloadEvent
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Results are published with postValue, which accepts calls from any thread, so the IM callbacks
 * below need not run on the main thread.
 */
class IMChatRoomViewModel : BaseViewModel() {


    companion object {
        const val logTag = "IMChatRoomViewModelTAG"
        /**
         * Default page size for every history request here: 50 messages unless a caller passes
         * another count.
         */
        const val pageSize = 50
    }

    var isEnterChatRoomTag = false
    var isRequestPrivateTag = false
    val scrollToBottom = MutableLiveData<Boolean>()

    //通知适配器更新某一个position
    val updateAdapterPosition = MutableLiveData<Int>()

    //通知适配器更新多个position
    val updateAdapterPositions = MutableLiveData<MutableList<Int>>()

    /**
     * Only ever posted as true, and only when a request failed or returned nothing while the
     * network check reports no connectivity.
     */
    val noFetchRemote = MutableLiveData<Boolean>()
    /**
     * Receives range results when upFetchDirection is false, posted as returned: not sorted and
     * not filtered.
     */
    val historyRangeMessageList = MutableLiveData<ArrayList<IMessage>>()
    /**
     * Carries every page produced by handlerHistoryMessageList, already sorted ascending.
     */
    val historyMessageList = MutableLiveData<HistoryMessageWrapper>()
    /**
     * Posted with the error message, which may be null, when a range fetch fails.
     */
    val finishLoadMore = MutableLiveData<String>()

    /**
     * Derived from this instance's hash code, and passed as the download page tag by both
     * startMediaDownload and cancelMediaDownload, and to clearPage in onCleared.
     */
    val pageTag = hashCode().toString()
    /**
     * msgId is the anchor handed straight to the local query; getMoreHistoryMessageList supplies
     * the msgId of the message it is given.
     */
    fun requestPrivateHistoryMessageList(targetId: String, msgId: Long = 0, count: Int = pageSize) {
        IMAgentMessageManager.loadLocalHistory(
            IM5ConversationType.PRIVATE,
            targetId,
            msgId,
            count,object : IMHandleObserver<List<IMessage>> {
                override fun onEvent(messageList: List<IMessage>) {
                    // An empty local result falls back to a remote request with the same anchor
                    // and count, so observers receive one page from whichever source has data.
                    if (messageList.isNullOrEmpty()) {
                        requestPrivateModeRemote(targetId, msgId, count)
                    } else {
                        handlerHistoryMessageList(ArrayList(messageList))
                    }
                }

                // Local errors are only logged: nothing is posted and no remote fetch is tried, so
                // observers receive no signal.
                override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                    super.onError(errType, errCode, errMsg)
                    Logz.tag(logTag).i("获取单聊本地消息失败errType-$errType,errCode-$errCode,errMsg-$errMsg")
                }
            })

    }


    /**
     * Sorts the caller's list in place, then wraps it. isEnd marks that no more history is
     * available; range loads pass needFilter = false.
     */
    fun handlerHistoryMessageList(messageList: ArrayList<IMessage>, isEnd: Boolean = false, needFilter :Boolean = true) {
        Logz.tag(logTag).i("handlerHistoryMessageList, size = ${messageList.size}")
        MessageDisplayHelper.sortMessagesAsc(messageList)
        historyMessageList.postValue(HistoryMessageWrapper(messageList, isEnd, needFilter))
    }

    /**
     * Chat rooms page through the remote fetch anchored on the message object; other conversation
     * types page by msgId through the local-first path.
     */
    fun getMoreHistoryMessageList(
        conversationType: IM5ConversationType,
        targetId: String,
        message: IMessage,
        count: Int = pageSize
    ) {
        if (conversationType == IM5ConversationType.CHATROOM) {
            requestChatRoomRemote(targetId, message, count)
        } else {
            requestPrivateHistoryMessageList(targetId, message.msgId, count)
        }
    }


    fun requestPrivateModeRemote(
        targetId: String,
        msgId: Long = 0,
        count: Int = pageSize
    ) {
        IMAgentMessageManager.loadRemoteHistory(
            IM5ConversationType.PRIVATE,
            targetId,
            msgId,
            count,
            object : IMHandleObserver<List<IMessage>> {
                override fun onEvent(messageList: List<IMessage>) {
                    // An empty remote result is still passed on with isEnd = true, so observers
                    // get an empty page that marks the end of history.
                    if (messageList.isNullOrEmpty()) {
                        Logz.tag(logTag).i("获取单聊远程数据，没有数据了，已经到最旧的数据")
                        if (!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                            noFetchRemote.postValue(!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext()))
                        }
                    }
                    handlerHistoryMessageList(ArrayList(messageList), messageList.isNullOrEmpty())

                }

                // Remote errors post nothing to historyMessageList; they only set noFetchRemote
                // when the device is offline.
                override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                    Logz.tag(logTag).i("获取单聊远程消息失败errType-$errType,errCode-$errCode,errMsg-$errMsg")
                    if (!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                        noFetchRemote.postValue(true)
                    }
                }
            })
    }

    /**
     * A null message is what requestChatRoomRemoteFirst passes for the first page; later pages
     * pass the message to anchor on.
     */
    fun requestChatRoomRemote(chatRoomId: String, message: IMessage? = null, count: Int = pageSize) {
        IMAgentMessageManager.fetchChatRoomHistory(chatRoomId, message, count, object : IMChatRoomCallback {
            override fun onEvent(rangeList: List<IMessage>?, isEnd: Boolean) {
                // A non-null list, even an empty one, is posted with the isEnd value from the
                // callback. A null list posts no page at all.
                if (rangeList != null) {
                    handlerHistoryMessageList(ArrayList(rangeList), isEnd)
                } else {
                    if (!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                        noFetchRemote.postValue(true)
                    }
                    Logz.tag(logTag).i("获取聊天室远程数据，没有数据了，已经到最旧的数据")
                }
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                super.onError(errType, errCode, errMsg)
                if (!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                    noFetchRemote.postValue(true)
                }
                Logz.tag(logTag).i("获取聊天室远程消息失败errType-$errType,errCode-$errCode,errMsg-$errMsg")
            }
        })
    }

    /**
     * The history fetch is issued only from onSuccess, so if entering the room fails, no history
     * is requested.
     */
    fun requestChatRoomRemoteFirst(chatRoomId: String) {
        IMAgentMessageManager.enterChatRoom3(chatRoomId, 0, object : IMCommCallBack {
            override fun onSuccess() {
                requestChatRoomRemote(chatRoomId, null, pageSize)
            }

            override fun onFail(errType: Int, errCode: Int, errMsg: String?) {
                super.onFail(errType, errCode, errMsg)
                if (!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                    noFetchRemote.postValue(true)
                }
                Logz.tag(logTag).i("进入聊天室消息失败errType-$errType,errCode-$errCode,errMsg-$errMsg")
            }
        })
    }

    /**
     * Carries the failure tip text shown when a download reports state 2.
     */
    val downLoadData = MutableLiveData<String>()

    /**
     * 开始文件下载
     */
    fun startMediaDownload(itemData: ChatBaseMessage) {
        // If msg is null or its content is not MediaMessageContent, both download methods do
        // nothing.
        val message =
            itemData.msg?.content

        if (message is MediaMessageContent) {
            // Decides only which failure tip downLoadData receives.
            val isVideo: Boolean = message is ZYIMVideoMessage
            val builder = DownloadManager.Builder()
            builder.setUrl(message.remoteUrl)
            // The file is saved under the DownloadConst directory, using only the last path part
            // of the message's name.
            builder.setPath(DownloadConst.getFileSDCardPath(), localFileName(message.name))
            builder.setRecordHandler(ChatFileDownloadRecordDao, itemData.msg?.serMsgId ?: "")
            builder.setPageTag(pageTag)

            val downLoadTask = builder.build2()

            // The callback forwards load states 0 to 3 to EventBus as a MediaDownloadEvent
            // carrying the same state and progress. Any other state value is ignored.
            DownloadManager.startDownload(
                downLoadTask
            ) { loadState, progress ->
                when (loadState) {
                    0 -> {
                        EventBus.getDefault().post(
                            MediaDownloadEvent(
                                itemData.msg,
                                0,
                                progress,
                                512
                            )
                        )
                    }
                    1 -> {
                        EventBus.getDefault().post(
                            MediaDownloadEvent(
                                itemData.msg,
                                1,
                                progress,
                                512
                            )
                        )

                    }
                    // State 2 also posts a localized failure tip to downLoadData, picked by
                    // isVideo, before the event is broadcast.
                    2 -> {
                        downLoadData.postValue(
                            if (isVideo) {
                                getResString(R.string.message_chat_video_download_fail_tips)
                            } else {
                                getResString(R.string.message_chat_file_download_fail_tips)
                            }
                        )
                        EventBus.getDefault().post(
                            MediaDownloadEvent(
                                itemData.msg,
                                2,
                                progress,
                                512
                            )
                        )

                    }
                    3 -> {
                        EventBus.getDefault().post(
                            MediaDownloadEvent(
                                itemData.msg,
                                3,
                                progress,
                                512
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 只保留文件名部分，保证文件落在下载目录内
     */
    private fun localFileName(name: String): String {
        // Backslashes become slashes before File.name takes the last part. For example,
        // "a\b/../c.txt" becomes "a/b/../c.txt", which yields "c.txt".
        val base = File(name.replace('\\', '/')).name
        // A bare "." becomes "_" and ".." becomes "__", so the result is never a directory
        // reference.
        return if (base == "." || base == "..") base.replace('.', '_') else base
    }

    /**
     * 手动取消下载任务
     */
    fun cancelMediaDownload(itemData: ChatBaseMessage) {
        val message =
            itemData.msg?.content

        if (message is MediaMessageContent) {
            // Cancels by pageTag plus remoteUrl, so it only matches a task that this instance
            // started for the same URL.
            DownloadManager.cancelTask(pageTag, message.remoteUrl)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Passes the same pageTag used when downloads start, so clearing targets only this
        // ViewModel's tasks.
        DownloadManager.clearPage(pageTag)
    }

    /**
     * 过滤掉服务端消息id与 msgId 相同的消息
     */
    private fun filterRepeatMessage(msgId: String, rangeList: List<IMessage>?): List<IMessage> {
        // Drops every message whose serMsgId equals msgId. For example, [A, X, B] with X as the
        // anchor gives [A, B]. A null list gives an empty list.
        return rangeList?.filter { it.serMsgId != msgId } ?: ArrayList()
    }

    /**
     * With upFetchDirection, the range result is treated as an older page and goes through
     * handlerHistoryMessageList without the anchor message. Otherwise the raw range is posted to
     * historyRangeMessageList.
     */
    fun getChatRoomRangeHistory(
        conversationType: IM5ConversationType,
        targetId: String,
        msgId: String,
        beforeCount: Int,
        afterCount: Int,
        upFetchDirection : Boolean = false
    ) {
        if(conversationType == IM5ConversationType.CHATROOM){
            IMAgentMessageManager.fetchChatRoomRangeHistory(
                targetId,
                msgId,
                beforeCount,
                afterCount,
                object : IMChatRoomCallback {
                    override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                        super.onError(errType, errCode, errMsg)
                        Logz.tag(logTag).i("获取历史消息区间errType-${errType},errCode-${errCode},errMsg-${errMsg}")
                        // The delete tip toast is shown only while the network check reports
                        // connectivity. finishLoadMore is posted in either case.
                        if (NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                            ToastUtils.showShortToast(ApplicationContext.getContext(), getResString(R.string.message_chat_msg_delete_tip))
                        }
                        finishLoadMore.postValue(errMsg)
                    }

                    override fun onEvent(rangeList: List<IMessage>?, isEnd: Boolean) {
                        if(upFetchDirection){
                            // The anchor message is filtered out because it is already on screen.
                            // needFilter = false is passed and the server's isEnd is kept.
                            handlerHistoryMessageList(ArrayList(filterRepeatMessage(msgId, rangeList)), isEnd, false)
                        } else {
                            // A null range is posted as an empty list.
                            historyRangeMessageList.postValue(ArrayList(rangeList.orEmpty()))
                        }
                    }
                })
        } else {
            IMAgentMessageManager.loadHistoryRange(
                conversationType,
                targetId,
                msgId,
                beforeCount,
                afterCount,
                object : IMHandleObserver<List<IMessage>?> {
                    override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                        super.onError(errType, errCode, errMsg)
                        Logz.tag(logTag).i("获取历史消息区间errType-${errType},errCode-${errCode},errMsg-${errMsg}")
                        if (NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext())) {
                            ToastUtils.showShortToast(ApplicationContext.getContext(), getResString(R.string.message_chat_msg_delete_tip))
                        }
                        finishLoadMore.postValue(errMsg)
                    }

                    override fun onEvent(messageList: List<IMessage>?) {
                        if(upFetchDirection){
                            val filterList = filterRepeatMessage(msgId, messageList)
                            // Here isEnd comes from the filtered list. If the range holds only the
                            // anchor message, filtering leaves nothing, so isEnd is true.
                            handlerHistoryMessageList(ArrayList(filterList), filterList.isEmpty(), false)
                        } else {
                            historyRangeMessageList.postValue(ArrayList(messageList!!))
                        }
                    }
                }
            )
        }
    }
}
