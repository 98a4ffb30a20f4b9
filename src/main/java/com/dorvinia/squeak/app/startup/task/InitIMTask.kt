package com.dorvinia.squeak.app.startup.task

import com.zentezo.im5.netadapter.base.ServerEnv
import com.zentezo.im5.sdk.core.IM5Configure
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.im.agent.IMAgentManager
import com.dorvinia.squeak.im.session.LoginSessionListener
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * IM setup, after the permission task: starts the IM5 client through IMAgentManager, which also
 * registers its auth observer. The app key comes from the manifest meta-data (IM5_APP_KEY); the
 * login itself follows from the session (IMAgentManager.connectService): the IM module's session listener
 * (LoginSessionListener) takes the user changes from here on, after the legacy core has set its RongYun one.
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
        ZySessionDbHelper.getSession().setOnSessionUserChangedListener(LoginSessionListener.getInstance())
    }
}
