/*
 * Implements the app plugin listener with an empty dismissFlutterVC, so that callback does
 * nothing.
 */
package com.dorvinia.squeak.common.base.flutter.plugin.app;

import com.zentezo.app_lzflutter.IAppLzFlutterPluginListener;

public final class AppFlutterPluginListener implements IAppLzFlutterPluginListener {
    @Override
    public void dismissFlutterVC() {
    }
}
