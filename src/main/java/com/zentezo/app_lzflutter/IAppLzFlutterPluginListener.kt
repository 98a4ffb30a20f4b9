package com.zentezo.app_lzflutter

/**
 * What the app does for the app plugin's Flutter calls (AppLzFlutterPlugin.setListener).
 */
interface IAppLzFlutterPluginListener {
    /** closes the Flutter page that asked */
    fun dismissFlutterVC()
}
