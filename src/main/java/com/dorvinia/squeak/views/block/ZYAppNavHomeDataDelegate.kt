package com.dorvinia.squeak.views.block

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.router.RouterManager
import com.dorvinia.squeak.common.base.event.TextEvent
import com.dorvinia.squeak.common.base.event2.StringPreference
import com.dorvinia.squeak.guild.home.manager.JoinedGuildManager
import com.dorvinia.squeak.sdk.push.ZYPushManager
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home's data: the joined servers (JoinedGuildManager, shown by AppHomeTabBlock), and
 * what the entry flow left for the home: the push or share action recorded in NotificationState,
 * and the sticky jump and share-code events (see EventBusIndex), each used once. Subscribed to
 * EventBus while the activity lives.
 */
class ZYAppNavHomeDataDelegate(val activity: ZYAppNavHomeActivity) {

    companion object {
        private const val TAG = "ZYAppNavHomeDataDelegate"
    }

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        })
    }

    /**
     * Loads the joined servers, opens the action the entry flow recorded (push or share callback),
     * then subscribes, which delivers the sticky events posted before the home existed.
     */
    fun loadData() {
        JoinedGuildManager.load()
        ZYPushManager.handleNotifyAction(activity)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * A share callback (its action is also the recorded tag) or, pinned, a promote link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onNotificationJumpEvent(event: TextEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        Logz.tag(TAG).i("onNotificationJumpEvent ${event.text} pinned=${event.isPinned}")
        if (event.isPinned) {
            if (!TextUtils.isEmpty(event.text)) {
                RouterManager.getInstance().openAction(activity, event.text)
            }
        } else {
            ZYPushManager.handleNotifyAction(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventShareCodeAction(event: StringPreference) {
        EventBus.getDefault().removeStickyEvent(event)
        val action = event.value
        if (!TextUtils.isEmpty(action)) {
            RouterManager.getInstance().openAction(activity, action)
        }
    }
}
