/*
 * Wraps ConversationManager's IM conversation calls for listing, pinning or unpinning, and
 * deleting, and reports each result through its own LiveData. Each method starts an asynchronous
 * call with an IMHandleObserver, and that observer's onEvent or onError writes to the matching
 * field. Callers observe those fields rather than using return values. Failures are published as
 * null for the list and as a cancel() RespWrapper for pin and delete.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.im5.sdk.conversation.IConversation
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.im.agent.ConversationManager
import com.dorvinia.squeak.im.im5.bean.ZYConversationGroup
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver

class ConversationViewModel : BaseViewModel() {

    var conversationList = MutableLiveData<List<IConversation>?>()
    var conversationDel = MutableLiveData<RespWrapper<String>>()
    var conversationTop = MutableLiveData<RespWrapper<Pair<Int, IConversation>>>()

    fun getConversationList() {
        ConversationManager.getConversationList4(
            observer = object : IMHandleObserver<List<IConversation>?> {
                override fun onEvent(data: List<IConversation>?) {
                    Logz.i("getConversationList onEvent list = ${data?.size}")
                    // Conversations without a last message are dropped. A null list from the SDK
                    // publishes null.
                    conversationList.value = data?.filter { it.lastMessage != null }?.toList()
                }

                override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                    super.onError(errType, errCode, errMsg)
                    Logz.i("getConversationList onError errType = $errType, errCode = $errCode, errMsg = $errMsg")
                    // Observers receive null on error, the same value that a null list produces in
                    // onEvent.
                    conversationList.value = null
                }
            }
        )
    }

    /**
     * With cancelTop false the conversation moves to GROUP_TOP, and with true it moves back to
     * GROUP_DEFAULT. position is only passed through to the result so the UI can find the row.
     * ignoreObserver stops publishing on both success and error, but the update itself still runs.
     */
    fun topConversation(conver:IConversation, cancelTop:Boolean = false, position:Int, ignoreObserver:Boolean = false) {
        val toGroupId = if(cancelTop) ZYConversationGroup.GROUP_DEFAULT.groupId else ZYConversationGroup.GROUP_TOP.groupId
        // Maps the raw convType to the SDK enum: PRIVATE and SYSTEM are kept, and any other value
        // is sent as NONE.
        ConversationManager.updateConversation4(if(conver.convType == IM5ConversationType.PRIVATE.value) IM5ConversationType.PRIVATE else if(conver.convType == IM5ConversationType.SYSTEM.value) IM5ConversationType.SYSTEM else IM5ConversationType.NONE,
            conver.targetId, toGroupId, observer = object :IMHandleObserver<IConversation> {
                override fun onEvent(conversation: IConversation) {
                    if(ignoreObserver) {
                        return
                    }
                    val result = Pair(position ,conversation)
                    conversationTop.value = RespWrapper<Pair<Int, IConversation>>().setSuccess(result)
                }

                override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                    // super.onError runs before the ignoreObserver check, so the base handling
                    // happens even when the result is ignored.
                    super.onError(errType, errCode, errMsg)
                    if(ignoreObserver) {
                        return
                    }
                    conversationTop.value = RespWrapper<Pair<Int, IConversation>>().cancel()
                }
            })
    }

    fun delConversation(targetId:String) {
        ConversationManager.deleteConversation4(targetId,object :IMHandleObserver<Boolean>{
            override fun onEvent(resultCode: Boolean) {
                // On success the deleted targetId is published so the observer knows which row to
                // remove. A false result publishes cancel(), the same as an error.
                conversationDel.value = if(resultCode) RespWrapper<String>().setSuccess(targetId) else RespWrapper<String>().cancel()
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                super.onError(errType, errCode, errMsg)
                conversationDel.value = RespWrapper<String>().cancel()
            }
        })
    }
}
