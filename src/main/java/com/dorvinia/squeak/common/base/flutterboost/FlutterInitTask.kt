/*
 * Runs at startup as a task that initializes the Flutter navigator with the application, a native
 * callback and ZYFlutterFragmentActivity as the Flutter host activity. The nested callback is how
 * Flutter reaches native code: it forwards native page requests to FlutterRouter.openPage and,
 * when handed a plugin registry, adds the page plugin and registers the other bridges. run and
 * both callback methods bracket their work with BlockTracer2 enter and exit calls that share one
 * id per method.
 */
package com.dorvinia.squeak.common.base.flutterboost

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.navigator_lzflutter.router.INavigatorlzFlutter
import com.zentezo.navigator_lzflutter.router.core.navigator.FlutterNavigator
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.flutter.channel.FlutterPagePlugin
import com.dorvinia.squeak.common.base.flutter.channel.boost.FlutterBoostBridge
import com.dorvinia.squeak.common.base.flutter.plugin.PluginManager
import com.dorvinia.squeak.common.base.flutter.view.ZYFlutterFragmentActivity
import com.dorvinia.squeak.common.base.network2.FlutterNetworkStateBridge
import com.dorvinia.squeak.common.base.permission.GuildPermissionBridge
import io.flutter.embedding.engine.plugins.PluginRegistry
import taskmanger.lizhifm.yibasan.com.alpha.Task

class FlutterInitTask : Task(TASK_NAME, true) {

    companion object {
        const val TASK_NAME = "FlutterInitTask"
    }

    override fun processModel(): Int {
        return 1
    }

    override fun run() {
        BlockTracer2.enter(74530)
        FlutterNavigator.initialize(ApplicationContext.getApplication(), FlutterNavigatorCallback(), ZYFlutterFragmentActivity::class.java)
        BlockTracer2.exit(74530)
    }

    class FlutterNavigatorCallback : INavigatorlzFlutter {
        /**
         * The url, params and requestCode are passed unchanged to FlutterRouter.openPage.
         */
        override fun openNativePage(url: String, params: Map<String, Any>?, requestCode: Int) {
            BlockTracer2.enter(65181)
            FlutterRouter.openPage(url, params, requestCode)
            BlockTracer2.exit(65181)
        }

        override fun registryPlugins(registry: PluginRegistry?) {
            BlockTracer2.enter(65180)
            // A null registry skips only this add. PluginManager still receives the null, and the
            // three bridges below register either way.
            registry?.add(FlutterPagePlugin.instance)
            PluginManager.registerPlugins(registry)
            GuildPermissionBridge.register()
            FlutterNetworkStateBridge.register()
            FlutterBoostBridge.instance.registerHandlers()
            BlockTracer2.exit(65180)
        }
    }
}
