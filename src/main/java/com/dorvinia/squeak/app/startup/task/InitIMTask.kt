package com.dorvinia.squeak.app.startup.task

import com.zentezo.im5.netadapter.base.ServerEnv
import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.core.IM5Configure
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.model.IM5RecallMessage
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.im.agent.IMAgentManager
import com.dorvinia.squeak.message.chat.helper.RecallMessageHelper
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * IM setup, after the permission task: starts the IM5 client through IMAgentManager, which also
 * registers its auth observer. The app key comes from the manifest meta-data (IM5_APP_KEY); the
 * login itself follows from the session (IMAgentManager.connectService).
 */
class InitIMTask : Task(TAG) {
    companion object {
        const val TAG = "InitIMTask"
    }

    override fun run() {
        val configure = IM5Configure.Builder()
            .setServerEnv(ServerEnv.PRODUCT_DOMESTIC)
            .build()
        IMAgentManager.init(ApplicationContext.getContext(), configure)
        // a message its sender recalled: RecallMessageHelper tells the open chat
        IM5Client.getInstance().addRecallMessageListener(object : IM5Observer<IMessage> {
            override fun onEvent(message: IMessage?) {
                (message?.content as? IM5RecallMessage)?.let { RecallMessageHelper.onMessageRecalled(it) }
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
            }
        })
    }
}
