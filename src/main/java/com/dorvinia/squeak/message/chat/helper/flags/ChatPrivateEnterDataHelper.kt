/*
 * Stores incoming values in a ChatItemFlags and calls the complete callback when the initial value
 * leaves it muted.
 */
package com.dorvinia.squeak.message.chat.helper.flags

import com.dorvinia.lizhifm.lzlogan.Logz

class ChatPrivateEnterDataHelper(
    private val complete: () -> Unit
) {

    companion object {
        const val TAG = "ChatPrivateEnterDataHelper:"
    }

    private val dataInput: ChatItemFlags = ChatItemFlags()


    /**
     * While isMuted() is false this only logs at debug level and returns. onDataChanged sets the
     * pinned flag and never reaches this check.
     */
    private fun completeIfAuditPassed() {
        if (dataInput.isMuted().not()) {
            Logz.tag(TAG).d("chatPrivateEnterDataInput UserAuditInit")
            return
        }
        complete()
    }

    fun inputData(dataInit: Int) {
        dataInput.setMuted(dataInit)
        completeIfAuditPassed()
    }

    fun onDataChanged(dataChanged: Int) {
        dataInput.setPinned(dataChanged)
    }
}
