/*
 * Loads a private conversation's message history, sorts it newest first and publishes it through
 * LiveData for observers. The local store is queried first, and the remote history is requested
 * only when the local result is empty, with the same target, anchor message id and count. Both
 * paths end in one helper that sorts the list and posts a wrapper. A separate flag is posted from
 * the remote path when the network is unavailable, so observers can tell a connectivity problem
 * from an empty history.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.socket.network.util.NetWorkUtils
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.im.agent.IMAgentMessageManager
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver
import com.dorvinia.squeak.im.message.util.MessageDisplayHelper
import com.dorvinia.squeak.message.chat.bean.HistoryMessageWrapper

class IMMessageNotifyViewModel : BaseViewModel() {

    companion object {
        const val TAG = "IMMessageNotifyViewModelTAG"
        const val DEFAULT_COUNT = 50
    }

    /**
     * isEnd is true only when the remote load returns an empty list; every call shown passes
     * needFilter as true.
     */
    val historyMessageList = MutableLiveData<HistoryMessageWrapper>()
    /**
     * Posted only by the remote path, and only after the network check reports no connectivity.
     */
    val noFetchRemote = MutableLiveData<Boolean>()

    /**
     * Sorts the list in place, so callers pass a fresh copy; postValue lets the callbacks publish
     * from any thread, though quick successive posts may reach observers only as the last value.
     */
    private fun handlerHistoryMessageList(list: ArrayList<IMessage>, isEnd: Boolean = false, needFilter: Boolean = true) {
        Logz.tag(TAG).i("handlerHistoryMessageList, size = ${list.size}")
        MessageDisplayHelper.sortMessagesDesc(list)
        historyMessageList.postValue(HistoryMessageWrapper(list, isEnd, needFilter))
    }

    fun requestPrivateHistoryMessageList(targetId: String, msgId: Long = 0L, count: Int = DEFAULT_COUNT) {
        IMAgentMessageManager.loadLocalHistory(IM5ConversationType.PRIVATE, targetId, msgId, count, object : IMHandleObserver<List<IMessage>> {
            // A local failure is only logged: no remote fallback runs and no value is posted.
            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                Logz.tag(TAG).i("\u83b7\u53d6\u6d88\u606f\u901a\u77e5\u5355\u804a\u672c\u5730\u6d88\u606f\u5931\u8d25errType-$errType,errCode-$errCode,errMsg-$errMsg")
            }

            override fun onEvent(list: List<IMessage>) {
                if (list.isEmpty()) {
                    // Nothing stored locally, fall back to the remote history
                    requestPrivateModeRemote(targetId, msgId, count)
                } else {
                    handlerHistoryMessageList(ArrayList(list), false, true)
                }
            }
        })
    }

    private fun requestPrivateModeRemote(targetId: String, msgId: Long = 0L, count: Int = DEFAULT_COUNT) {
        IMAgentMessageManager.loadRemoteHistory(IM5ConversationType.PRIVATE, targetId, msgId, count, object : IMHandleObserver<List<IMessage>> {
            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                Logz.tag(TAG).i("\u83b7\u53d6\u6d88\u606f\u901a\u77e5\u5355\u804a\u8fdc\u7a0b\u6d88\u606f\u5931\u8d25errType-$errType,errCode-$errCode,errMsg-$errMsg")
                // Errors while connected are only logged and leave noFetchRemote unchanged.
                val context = ApplicationContext.getContext()
                if (!NetWorkUtils.isNetWorkAvailable(context)) {
                    noFetchRemote.postValue(true)
                }
            }

            override fun onEvent(list: List<IMessage>) {
                if (list.isEmpty()) {
                    Logz.tag(TAG).i("\u83b7\u53d6\u6d88\u606f\u901a\u77e5\u5355\u804a\u8fdc\u7a0b\u6570\u636e\uff0c\u6ca1\u6709\u6570\u636e\u4e86\uff0c\u5df2\u7ecf\u5230\u6700\u65e7\u7684\u6570\u636e")
                    val context = ApplicationContext.getContext()
                    if (!NetWorkUtils.isNetWorkAvailable(context)) {
                        noFetchRemote.postValue(!NetWorkUtils.isNetWorkAvailable(ApplicationContext.getContext()))
                    }
                }
                // An empty remote result is still posted, for example an empty list with isEnd
                // true and needFilter true.
                handlerHistoryMessageList(ArrayList(list), list.isEmpty(), true)
            }
        })
    }
}
