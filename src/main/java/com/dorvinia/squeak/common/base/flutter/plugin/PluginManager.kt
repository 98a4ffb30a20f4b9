package com.dorvinia.squeak.common.base.flutter.plugin

import com.zentezo.app_lzflutter.AppLzFlutterPlugin
import com.zentezo.bugly_lzflutter.BuglyFlutterPlugin
import com.zentezo.data_lzflutter.DataLzflutterPlugin
import com.zentezo.log_lzflutter.LogLzflutterPlugin
import com.zentezo.navigator_lzflutter.NavigatorLzflutterPlugin
import com.zentezo.net_lzflutter.NetLzflutterPlugin
import com.zentezo.tracking_lzflutter.TrackingLzflutterPlugin
import com.zentezo.user_lzflutter.IUserUpdatePluginListener
import com.zentezo.user_lzflutter.UserLzflutterPlugin
import com.dorvinia.squeak.common.base.flutter.plugin.app.AppFlutterPluginListener
import com.dorvinia.squeak.common.base.flutter.plugin.user.UserFlutterPluginListener
import fpm.flutter.FpmFlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry

/**
 * Adds the app's Flutter plugins to an engine's registry (each once per registry) with their
 * native listeners, and keeps the user plugin, through which the native side tells Flutter about
 * the signed-in user. The user plugin is given out only once an engine has it (its channel exists
 * from then on); before that user updates are dropped.
 */
object PluginManager {

    private val userPlugin = UserLzflutterPlugin().apply { setListener(UserFlutterPluginListener()) }

    private var userPluginAttached = false

    @JvmStatic
    fun registerPlugins(registry: PluginRegistry?) {
        if (registry == null) return
        addOnce(registry, AppLzFlutterPlugin().apply { setListener(AppFlutterPluginListener()) })
        addOnce(registry, userPlugin)
        userPluginAttached = registry.has(UserLzflutterPlugin::class.java) || userPluginAttached
        addOnce(registry, NavigatorLzflutterPlugin())
        addOnce(registry, NetLzflutterPlugin())
        addOnce(registry, DataLzflutterPlugin())
        addOnce(registry, LogLzflutterPlugin())
        addOnce(registry, TrackingLzflutterPlugin())
        addOnce(registry, BuglyFlutterPlugin())
        addOnce(registry, FpmFlutterPlugin())
    }

    private fun addOnce(registry: PluginRegistry, plugin: FlutterPlugin) {
        if (!registry.has(plugin.javaClass)) {
            registry.add(plugin)
        }
    }

    /** the user plugin, or null while no engine has it */
    fun getUserUpdatePluginListener(): IUserUpdatePluginListener? =
        if (userPluginAttached) userPlugin else null

    fun updateUser(userJson: String) {
        getUserUpdatePluginListener()?.updateUser(userJson)
    }
}
