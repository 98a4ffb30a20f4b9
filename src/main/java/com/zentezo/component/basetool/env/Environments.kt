package com.zentezo.component.basetool.env

import android.content.Context
import com.zentezo.component.cloudconfig.CloudConfigTestListener
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList

internal val gson = Gson()

/**
 * The server environment the app talks to (online unless switched, e.g. by the debug server
 * switcher) and the components' configs: each component's config is the JSON file
 * assets/component_config/NAME.json, parsed as a Component.
 */
object Environments {
    const val ONLINE = "online"
    const val DOCKER = "docker"
    private const val PREFS = "basetool_environments"
    private const val KEY_ENV = "env"
    private const val CONFIG_DIR = "component_config"

    private val envChangeCallbacks = CopyOnWriteArrayList<(String) -> Unit>()

    @JvmStatic
    fun getEnv(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ENV, ONLINE) ?: ONLINE
    }

    /** Stores the new environment and tells the callbacks, when it differs from the current one. */
    @JvmStatic
    fun changeEnv(context: Context, env: String) {
        if (env == getEnv(context)) return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ENV, env).apply()
        envChangeCallbacks.forEach { it(env) }
    }

    @JvmStatic
    fun addEnvChangeCallback(callback: (String) -> Unit) {
        envChangeCallbacks.add(callback)
    }

    /** The component's config, or null when the app holds none for it or it can't be read. */
    @JvmStatic
    fun readComponentConfigSync(context: Context, name: String): Component? {
        return try {
            val json = context.assets.open("$CONFIG_DIR/$name.json").bufferedReader().use { it.readText() }
            Component.parseComponentConfig(json)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun readComponentConfig(context: Context, name: String, callback: (Component?) -> Unit) {
        callback(readComponentConfigSync(context, name))
    }

    /** Hands the component config's extra values to the listener (null when there is no config). */
    @JvmStatic
    fun readComponentConfig(context: Context, name: String, listener: CloudConfigTestListener) {
        listener.callback(readComponentConfigSync(context, name)?.extra)
    }
}
