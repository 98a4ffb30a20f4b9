package com.zentezo.component.cashier.jsbridge.method

import android.content.Context
import com.zentezo.component.cashier.interfaces.CashierView
import com.zentezo.component.cashier.jsbridge.JsBridgeTrigger
import java.lang.ref.SoftReference

/**
 * JSB执行所需要的上下文
 * @param context application-context
 * @param pageRef Cashier页面软引用
 * @param url 原始url
 * @param jsBridgeTrigger Jsb触发器
 * @param funcImplMap Jsb方法实现表
 */
data class ExtraInfo(
    val contextValue: Context,
    val pageReference: SoftReference<CashierView>,
    val urlValue: String,
    val trigger: JsBridgeTrigger,
    val funcMap: JsBridgeMethodRegistry
)
