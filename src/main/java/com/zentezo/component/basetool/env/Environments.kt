package com.zentezo.component.basetool.env

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The app's server environment and the per-component environment configs.
 *
 * The current env name ("productEnv", "preEnv" or "towerEnv") is kept in the shared preferences
 * "component_env"; the default is "productEnv". Component configs are read from the asset
 * [CONFIG_ASSET], a JSON array of components, each with its name, version, serverEnv list (one entry
 * per env) and extra map.
 */
object Environments {

    const val PRODUCT_ENV = "productEnv"
    const val PRE_ENV = "preEnv"
    const val TOWER_ENV = "towerEnv"

    const val CONFIG_ASSET = "component_env.json"
    private const val PREFS_NAME = "component_env"
    private const val KEY_ENV = "env"

    private val envChangeCallbacks = CopyOnWriteArrayList<(String) -> Unit>()
    private val executor by lazy { Executors.newSingleThreadExecutor() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile
    private var components: Map<String, Component>? = null

    @JvmStatic
    fun getEnv(context: Context): String {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_ENV, PRODUCT_ENV) ?: PRODUCT_ENV
    }

    /**
     * Stores [env] as the current environment and tells the registered callbacks when it changed.
     */
    @JvmStatic
    fun changeEnv(context: Context, env: String) {
        val old = getEnv(context)
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ENV, env).commit()
        if (old != env) {
            envChangeCallbacks.forEach { it(env) }
        }
    }

    @JvmStatic
    fun addEnvChangeCallback(callback: (String) -> Unit) {
        envChangeCallbacks.add(callback)
    }

    /**
     * The config of the component [name], or null when the asset has none.
     */
    @JvmStatic
    fun readComponentConfigSync(context: Context, name: String): Component? {
        return loadComponents(context)[name]
    }

    /**
     * Reads the config of [name] off the main thread and posts it to [callback] on the main thread.
     */
    @JvmStatic
    fun readComponentConfig(context: Context, name: String, callback: (Component?) -> Unit) {
        val appContext = context.applicationContext ?: context
        executor.execute {
            val component = readComponentConfigSync(appContext, name)
            mainHandler.post { callback(component) }
        }
    }

    private fun loadComponents(context: Context): Map<String, Component> {
        components?.let { return it }
        synchronized(this) {
            components?.let { return it }
            val map = HashMap<String, Component>()
            try {
                val text = context.assets.open(CONFIG_ASSET).bufferedReader().use { it.readText() }
                val array = JSONArray(text)
                for (i in 0 until array.length()) {
                    val component = Component.parseComponentConfig(array.getJSONObject(i).toString())
                    map[component.name] = component
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            components = map
            return map
        }
    }
}
