/*
 * Keeps one process-wide map from pay method name to PayMethod, and loads pay method modules by
 * reflection. injectSubComponents turns each sub-component's name into an injector class name and
 * calls that class's no-arg inject method through ClassInvoker. registerPayMethod fills the map,
 * and findPayMethod and getPayMethodNames read it. Each method brackets its body with BlockTracer2
 * enter and exit under its own id.
 */
package com.zentezo.component.cashier

import com.zentezo.component.basetool.env.Component
import com.zentezo.component.cashier.interfaces.PayMethod
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.ClassInvoker
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

object PayMethodRegistry {
    /**
     * Keyed by PayMethod.payMethodName, so there is at most one PayMethod per name.
     */
    private val payMethods = HashMap<String, PayMethod>()

    /**
     * 注入收银台组件
     */
    fun injectSubComponents(component: Component) {
        BlockTracer2.enter(41432)
        // A null subComponent list does nothing, and null entries in the list are skipped.
        component.subComponent?.forEach {
            it?.let { subComponent ->
                injectComponent(subComponent)
            }
        }
        BlockTracer2.exit(41432)
    }

    /**
     * 根据收银台组件注入对应支付方式
     *
     * @param component 付款方式组件
     */
    private fun injectComponent(
        component: Component
    ) {
        BlockTracer2.enter(41434)
        // An unsupported name throws IllegalArgumentException here, and nothing catches it, so the
        // sub-components after it are not injected.
        ClassInvoker.invokeNoArgMethod(
            resolveInjectorClass(
                component.name
            ), "inject"
        )
        BlockTracer2.exit(41434)
    }

    /**
     * 根据payMethod 解析付款方式对应inject类全路径，该方法与各付款组件的inject方法强耦合，
     * 增加付款方式时需要同步新增此目表中的付款方式。
     */
    private fun resolveInjectorClass(
        payMethod: String
    ): String {
        BlockTracer2.enter(41436)
        // Only "wechat" maps to an injector; any other name, such as "alipay", goes to the else
        // branch.
        val clazzName = when (payMethod) {
            "wechat" -> {
                "com.zentezo.component.cashier.wechat.inject.WechatInjector"
            }
            else -> {
                // Exit runs before the throw so that this id's enter and exit stay paired.
                BlockTracer2.exit(41436)
                throw IllegalArgumentException(
                    "不支持的支付方式 $payMethod"
                )
            }
        }
        BlockTracer2.exit(41436)
        return clazzName
    }

    /**
     * 添加支付方式代理。
     *
     * @param method 指定的支付方式
     */
    fun registerPayMethod(method: PayMethod) {
        BlockTracer2.enter(41439)
        // Registering a second PayMethod with the same name replaces the first.
        payMethods[method.payMethodName] = method
        CashierLogger.info("成功添加支付方式代理类：${method.payMethodName}")
        BlockTracer2.exit(41439)
    }

    /**
     * 根据 method 获取 payMethod 支付代理类，如果不存在返回 null
     */
    fun findPayMethod(method: String): PayMethod? {
        BlockTracer2.enter(41428)
        val payMethod = payMethods[method]
        BlockTracer2.exit(41428)
        return payMethod
    }

    fun getPayMethodNames(): List<String> {
        BlockTracer2.enter(41430)
        // The names come in HashMap iteration order, not registration order.
        val names = payMethods.map { it.key }
        BlockTracer2.exit(41430)
        return names
    }
}
