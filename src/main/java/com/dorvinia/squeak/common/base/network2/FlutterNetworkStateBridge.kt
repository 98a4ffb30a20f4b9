/*
 * Forwards network state changes from EventBus to Flutter. Call register once before events are
 * expected. Each ModeEvent is then handled on the main thread and reduced to a two-valued state
 * for FlutterToNativeHandler2.
 */
package com.dorvinia.squeak.common.base.network2

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.permission.GuildPermissionBridge
import com.dorvinia.squeak.common.base.event.ModeEvent
import com.dorvinia.squeak.common.base.flutter.channel.FlutterToNativeHandler2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * flutter网络变化状态监听管理
 */
object FlutterNetworkStateBridge {

    const val TAG = "FlutterNetworkStateManager"

    fun register() {
        /*
        * 注册网络状态变化监听
        */
        Logz.tag(GuildPermissionBridge.TAG).d("init")
        // The isRegistered guard makes repeated register calls harmless, because EventBus rejects
        // a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 接受其他页面发出来的网络变化状态更新事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventZYNetStateChanged(event: ModeEvent) {
        // 将网络状态码转换为下发给flutter的状态值
        if (event.code == 1) {
            // Code 1 maps to 0, and every other code, including unexpected ones, maps to 1.
            FlutterToNativeHandler2.notifyNetworkState(0)
        } else {
            FlutterToNativeHandler2.notifyNetworkState(1)
        }
    }

}
