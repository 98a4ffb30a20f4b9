/*
 * Holds one charge discount in memory, stores it as JSON in AppPreferences and decides whether to
 * show it. setChargeDiscount assigns the field, then needSaveChargeDiscount compares the incoming
 * discount's timeStamp with the stored copy. The field then either reverts to the stored copy,
 * keeping its old dateline, or gets a fresh dateline of now plus expireDay days.
 * saveChargeDiscount then writes that field. isShowChargeDiscount is true only before the dateline
 * and on a different local day from the recorded display timestamp.
 */
package com.dorvinia.squeak.common.base.manager.wallet

import android.text.TextUtils
import com.google.gson.Gson
import com.dorvinia.squeak.common.base.bean.SyncServerInfo
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.DateUtils2
import java.util.TimeZone

class FirstRechargeManager private constructor() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FirstRechargeManager() }
    }


    private var chargeDiscount: SyncServerInfo.ChargeDiscount? = null

    /**
     * 一天 ms
     */
    val oneDay: Long = 24 * 60 * 60 * 1000

    fun getChargeDiscount(): SyncServerInfo.ChargeDiscount? = chargeDiscount

    val chargeDiscountText: String?
        get() {
            // Both a missing discount and a missing promoteText give "" rather than null.
            return chargeDiscount?.promoteText ?: ""
        }

    fun isShowChargeDiscount(): Boolean {


        if (chargeDiscount == null) {
            return false
        } else {
            chargeDiscount?.let {
                // dateline is absolute epoch milliseconds, set when the discount was accepted, so
                // nothing shows once it passes.
                if (System.currentTimeMillis() < it.dateline) { // 有有效期
                    val ct = System.currentTimeMillis()
                    val recordDate = AppPreferences.getChargeDiscountTimeStamp()
                    // Days are compared in the device's default time zone.
                    if (!DateUtils2.isSameDayInZone(
                            ct,
                            recordDate,
                            TimeZone.getDefault()
                        )
                    ) { //不是同一天
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * 判断与当前数据的最后一次更新的timestamp值是否不同
     */
    fun needSaveChargeDiscount(newChargeDiscount: SyncServerInfo.ChargeDiscount?): Boolean {
        var record = AppPreferences.getChargeDiscount()
        if (record == null) {
            // 第一次赋值，说明需要存一下
            return true
        }
        // An empty stored string skips parsing and takes the fresh-stamp path below.
        if (!TextUtils.isEmpty(record)) {
            val gson = Gson()
            // If the stored JSON fails to parse, the exception is swallowed and control falls
            // through to the fresh-stamp path.
            try {
                val currentChargeDiscount = gson.fromJson(
                    record,
                    SyncServerInfo.ChargeDiscount::class.java
                )
                // 最终是否替换
                // 两个timestamp不一致，或者新值为null
                val needSave =
                    (currentChargeDiscount.timeStamp != newChargeDiscount?.timeStamp || newChargeDiscount == null)
                // With matching timestamps the stored copy replaces the unstamped incoming object,
                // so its earlier dateline is kept.
                if (!needSave) {
                    chargeDiscount = currentChargeDiscount
                } else {
                    newChargeDiscount?.let { curr ->
                        val ct = System.currentTimeMillis() // 当前时间
                        // For example, expireDay 3 gives 3 × 86,400,000 = 259,200,000 ms.
                        val ed = oneDay * curr.expireDay
                        curr.dateline = ct + ed
                        chargeDiscount = curr
                    } ?: run {
                        chargeDiscount = null
                    }
                }
                return needSave
            } catch (e: Exception) {
            }
        }
        // 第一次赋值，说明需要存一下
        newChargeDiscount?.let {
            it.dateline = System.currentTimeMillis() + oneDay * it.expireDay
        }
        chargeDiscount = newChargeDiscount
        return true
    }

    fun saveChargeDiscount() {
        val gson = Gson()
        try {
            // Serializes whatever the field holds, so this must run after needSaveChargeDiscount
            // has set it and stamped its dateline.
            AppPreferences.setChargeDiscount(gson.toJson(chargeDiscount))
        } catch (e: Exception) {

        }
    }

    fun setChargeDiscount(chargeDiscount: SyncServerInfo.ChargeDiscount?) {
        this.chargeDiscount = chargeDiscount
        // The field is assigned first, but needSaveChargeDiscount may then overwrite it with the
        // stored copy or a stamped one.
        if (needSaveChargeDiscount(chargeDiscount))
            saveChargeDiscount()
    }
}
