/*
 * Forwards app, login and memory-pressure events from native code to Dart by invoking fixed method
 * names on the channel passed in, with no arguments.
 */
package com.zentezo.app_lzflutter

import io.flutter.plugin.common.MethodChannel

class AppLzFlutterPluginHandler (private val channel: MethodChannel) {


    public fun appInit() {
        // The empty callback drops every reply, including errors and not-implemented, so callers
        // never learn the outcome.
        channel.invokeMethod("appInit") {}
    }


    public fun getChannel(): MethodChannel {
        return this.channel
    }


    public fun loginOut() {
        channel.invokeMethod("loginOut") {}
    }


    public fun loginSuccess() {
        channel.invokeMethod("loginSuccess") {}
    }


    public fun memoryPressure() {
        channel.invokeMethod("memoryPressure") {}
    }


    public fun resumed() {
        channel.invokeMethod("resumed") {}
    }
}
