/*
 * Finds Initializer implementations named in the meta-data of
 * AppStateWatcher.ComponentContextProvider, creates them by reflection and calls create with the
 * stored context. readProviderMetadata is the entry point. It loads the provider's info and hands
 * the meta-data to collectInitializers, which fills initializerClasses and then runs
 * initializeComponent on each class. getInstance shares one object, which keeps the context from
 * the first call.
 */
package com.zentezo.component.basetool.startup

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.util.Log
import com.zentezo.component.basetool.common.AppStateWatcher
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 初始化控制器
 */
class ComponentInitializer(private val mContext: Context) {

    companion object {
        private const val TAG = "ComponentInitializer"
        /**
         * LOCK makes sure that concurrent first calls build only one instance.
         */
        private val LOCK = Any()

        /**
         * Volatile lets the unsynchronized first read in getInstance see a fully built instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var mInstance: ComponentInitializer? = null

        /**
         * Only meta-data entries whose value equals this marker count, and the entry's key is
         * taken as the class name.
         */
        private const val COMPONENT_MARKER: String = "basetool.startup"

        fun getInstance(context: Context): ComponentInitializer {
            BlockTracer2.enter(37441)
            try {
                // This is double-checked creation. Later calls with another context still get the
                // first instance and its original context.
                return mInstance ?: synchronized(LOCK) {
                    mInstance ?: ComponentInitializer(context).also { mInstance = it }
                }
            } finally {
                BlockTracer2.exit(37441)
            }
        }
    }

    private val initializerClasses: HashSet<Class<out Initializer<*>>> = HashSet()

    /**
     * 收集并且初始Initializer实现类
     * @param data provider 的 metaData
     */
    private fun collectInitializers(data: Bundle?) {
        BlockTracer2.enter(37457)
        if (data != null) {
            try {
                for (key in data.keySet()) {
                    // Bundle.getString returns the null default for a non-String value, so such
                    // entries never match the marker.
                    val tag = data.getString(key, null)
                    if (COMPONENT_MARKER == tag) {
                        // 不同模块下实现的Initializer的实现类不管在哪个包路径下
                        // 都可以被反射生成
                        val clazz: Class<*> = Class.forName(key)
                        // Named classes that do not implement Initializer are ignored.
                        if (Initializer::class.java.isAssignableFrom(clazz)) {
                            val component = clazz as Class<out Initializer<*>>
                            initializerClasses.add(component)
                        }
                    }
                }
                // HashSet iteration order is unspecified, so initializers must not depend on
                // running in a particular order. The set is never cleared, so a second call runs
                // every class that was collected before.
                for (component in initializerClasses) {
                    initializeComponent(component)
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
        BlockTracer2.exit(37457)
    }

    /**
     * 实例对应的.create(context)初始化方法
     */
    private fun initializeComponent(component: Class<out Initializer<*>>) {
        BlockTracer2.enter(37458)
        try {
            Log.d(TAG, "doInitialize " + component.canonicalName)
            // Each class needs a no-argument constructor. Any Throwable from construction or
            // create is caught and printed here, so the remaining components still run.
            val initializer: Initializer<*>? = component.getDeclaredConstructor().newInstance()
            initializer?.create(mContext)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        BlockTracer2.exit(37458)
    }

    /**
     * 只支持从provider源注册的
     */
    fun readProviderMetadata() {
        BlockTracer2.enter(37456)
        // 1) 读取AppStateWatcher.ComponentContextProvider的信息
        // 2) 从provider的Metadata中收集、并实例化Initializer实现类
        // 3) 调用.create()方法开始初始化
        try {
            val packageName = mContext.packageName
            val provider = ComponentName(
                packageName,
                AppStateWatcher.ComponentContextProvider::class.java.name
            )
            val providerInfo: ProviderInfo =
                mContext.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA)
            // metaData is null when the provider declares none, and collectInitializers then does
            // nothing.
            collectInitializers(providerInfo.metaData)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the provider is not registered for this package, nothing is initialized.
            e.printStackTrace()
        }
        BlockTracer2.exit(37456)
    }

    fun getInitializerClasses(): HashSet<Class<out Initializer<*>>> {
        // Returns the live set, not a copy, so callers that change it change what a later call
        // runs.
        return initializerClasses
    }

}
