/*
 * A base activity that subscribes to network-state events from onCreate until onDestroy and
 * receives them on the main thread. On each event it shows or resets the top tips bar and updates
 * the bar's config. It then passes the event to subclasses through onNetStateChanged. onResume
 * reads the network state again each time the screen comes back.
 */
package com.dorvinia.squeak.common.base.views.activities

import android.os.Bundle
import com.dorvinia.squeak.base.base.utils.TopTipsManager
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.event.ZYNetStateChangedEvent
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class NetWorkStateBaseActivity : BaseActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventZYNetStateChanged(event: ZYNetStateChangedEvent) {
        // Code 0 shows the tips bar, and any other code resets it. The config is built once, on
        // the first event, and reused after that.
        if (event.code == 0) {
            TopTipsManager.showTips()
        } else {
            TopTipsManager.reset()
        }
        if (mTopTipsConf == null) mTopTipsConf = generateTopTipsConfig()
        TopTipsManager.updateTips(mTopTipsConf)
        onNetStateChanged(event)
    }

    /**
     * An empty hook that subclasses can override. It is called after the tips bar has been updated
     * for the event.
     */
    open fun onNetStateChanged(event: ZYNetStateChangedEvent) {
    }

    override fun onResume() {
        // The state is refreshed before isNetworkConnected is read, so the check uses a current
        // value.
        ModuleServiceUtil.HostService.module.updateNetworkStateManually()
        if (ModuleServiceUtil.HostService.module.isNetworkConnected) {
            TopTipsManager.reset()
        } else {
            TopTipsManager.showTips()
        }
        super.onResume()
    }
}
