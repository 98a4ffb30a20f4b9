package com.zentezo.navigator_lzflutter.router

import io.flutter.embedding.engine.plugins.PluginRegistry

/**
 * What the app gives the Flutter navigator: how a Flutter page opens a native page, and which
 * plugins a new Flutter engine gets.
 */
interface INavigatorlzFlutter {
    fun openNativePage(url: String, params: Map<String, Any>?, requestCode: Int)

    fun registryPlugins(registry: PluginRegistry?)
}
