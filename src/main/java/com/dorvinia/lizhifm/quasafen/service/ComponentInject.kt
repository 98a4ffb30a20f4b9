/*
 * Builds the long-link, short-link and proxy network components through reflection, so they are
 * used only when their classes are present at runtime. Each of the three factories looks up a
 * class by name, finds the constructor with the exact parameter types, creates an instance and
 * casts it to a shared interface; any exception ends in a null return. injectTCP and injectHTTP
 * only test whether the same two classes load, so callers can check availability before asking for
 * a manager. Each return shown here calls BlockTracer2.exit with the same number as the enter
 * above it.
 */
package com.dorvinia.lizhifm.quasafen.service

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.quasafen.proxycheck.IConnection
import com.dorvinia.lizhifm.quasafen.services.stn.ActiveLogic
import com.dorvinia.lizhifm.quasafen.services.stn.Callback
import com.dorvinia.lizhifm.quasafen.services.stn.DynamicTimeout
import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.socket.network.task.INetHook
import com.dorvinia.socket.network.task.TaskManager
import com.dorvinia.socket.network.util.NetUtil
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

/**
 * 适配版本动态加载管理
 * 1- 长链接通道
 * 2- 短链接通道
 * 3- 代理连接
 */
object ComponentInject{



    /**
     * 获取长链接管理器
     */
    fun getLongTaskManager(dynamicTimeout: DynamicTimeout?,activeLogic: ActiveLogic?,callback: Callback?,
                           netSource: NetSource?, netHook: INetHook?, context: CoroutineContext?): TaskManager?{
        BlockTracer2.enter(39478)
        try{
            val cls = Class.forName("com.dorvinia.tcp.LongLinkTaskManager")
            // Parameter types must match the constructor's declared order exactly, otherwise
            // NoSuchMethodException is thrown and the catch turns it into null.
            val method = cls.getConstructor(DynamicTimeout::class.java,ActiveLogic::class.java, Callback::class.java,NetSource::class.java, INetHook::class.java,CoroutineContext::class.java)
            method.isAccessible = true
            // Null arguments are passed straight through, so the created manager receives whatever
            // nulls the caller supplied.
            val methodObject = method.newInstance(dynamicTimeout,activeLogic,callback,netSource,netHook,context)
            // If the loaded class does not implement TaskManager, the ClassCastException is caught
            // below and the caller gets null.
            val manager = methodObject as TaskManager
            BlockTracer2.exit(39478)
            return manager
        }catch (e:Exception){
            // This failure is not logged, unlike the short-link factory, so a missing long-link
            // class shows up only as a null result.
            BlockTracer2.exit(39478)
            return null
        }
    }

    /**
     * 获取短链接的管理器
     */
    fun getShortTaskManager(callback: Callback?, netSource: NetSource?, netHook: INetHook?, context: CoroutineContext?): TaskManager?{
        BlockTracer2.enter(39480)
        try{
            val cls = Class.forName("com.dorvinia.lizhi.sdk.network.http.manager.ShortLinkTaskManager")
            val method = cls.getConstructor(Callback::class.java,NetSource::class.java, INetHook::class.java,CoroutineContext::class.java)
            method.isAccessible = true
            val methodObject = method.newInstance(callback,netSource,netHook,context)
            val manager = methodObject as TaskManager
            BlockTracer2.exit(39480)
            return manager
        }catch (e:Exception){
            // Only the exception message is logged before returning null.
            NetUtil.info(NetUtil.getLogger(), "发生异常了信息为${e.message}")
            BlockTracer2.exit(39480)
            return null
        }
    }

    fun injectTCP():Boolean{
        BlockTracer2.enter(39477)
        try {
            val cls = Class.forName("com.dorvinia.tcp.LongLinkTaskManager")
            // Class.forName throws instead of returning null for a missing class, so false is
            // reached only through the catch.
            if(cls != null){
                BlockTracer2.exit(39477)
                return true
            }
        }catch (e:Exception){
            NetUtil.getLogger().log(6,"EVENT_NET ", "ComponentInject injectTCP() Exception:"+e)
        }
        BlockTracer2.exit(39477)
        return false
    }

    fun injectHTTP():Boolean{
        BlockTracer2.enter(39479)
        try {
            val cls = Class.forName("com.dorvinia.lizhi.sdk.network.http.manager.ShortLinkTaskManager")
            if(cls != null){
                BlockTracer2.exit(39479)
                return true
            }
        }catch (e:Exception){
            NetUtil.getLogger().log(6,"EVENT_NET ", "ComponentInject injectHTTP() Exception:"+e)
        }
        // Reached after the catch logs, keeping the enter/exit pair balanced before returning
        // false.
        BlockTracer2.exit(39479)
        return false
    }

    fun getProxyManager(context: CoroutineContext?, jsonObject: JSONObject?): IConnection? {
        BlockTracer2.enter(39482)
        try {
            val cls = Class.forName("com.dorvinia.tcp.proxy.ProxyManager")
            // This expects a constructor taking (CoroutineContext, JSONObject), and the JSONObject
            // is handed over unchanged.
            val method = cls.getConstructor(CoroutineContext::class.java, JSONObject::class.java)
            method.isAccessible = true
            val methodObject = method.newInstance(context, jsonObject)
            val connection = methodObject as IConnection
            BlockTracer2.exit(39482)
            return connection
        } catch (e: Exception) {
            BlockTracer2.exit(39482)
            return null
        }
    }


}
