/*
 * Sets the app icon badge count by choosing the first IBadge implementation in a fixed, ordered
 * list whose isSupport accepts the given context, and falls back to DefaultBadge when none does.
 * One lazily created instance holds the list, which init fills once. setBadgeNum clamps the count
 * before it delegates to the chosen implementation.
 */
package com.zentezo.component.push.lzpushbase.badge

import android.app.Notification
import android.content.Context
import com.zentezo.component.push.lzpushbase.badge.impl.DefaultBadge
import com.zentezo.component.push.lzpushbase.badge.impl.HtcBadge
import com.zentezo.component.push.lzpushbase.badge.impl.HuaweiBadge
import com.zentezo.component.push.lzpushbase.badge.impl.LenovoBadge
import com.zentezo.component.push.lzpushbase.badge.impl.LgBadge
import com.zentezo.component.push.lzpushbase.badge.impl.NovaBadge
import com.zentezo.component.push.lzpushbase.badge.impl.NubiaBadge
import com.zentezo.component.push.lzpushbase.badge.impl.OppoBadge
import com.zentezo.component.push.lzpushbase.badge.impl.SamsungBadge
import com.zentezo.component.push.lzpushbase.badge.impl.SonyBadge
import com.zentezo.component.push.lzpushbase.badge.impl.VivoBadge
import com.zentezo.component.push.lzpushbase.badge.impl.XiaoMiBadge
import com.zentezo.component.push.lzpushbase.badge.impl.ZteBadge
import com.zentezo.component.push.lzpushbase.badge.impl.ZukBadge
import com.zentezo.component.push.lzpushbase.badge.interfaces.IBadge
import com.zentezo.component.push.lzpushbase.util.LzPushLog
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

 class BadgeImpl {
    /**
     * Filled once in init. The order matters because setBadgeNum uses the first entry whose
     * isSupport returns true.
     */
    private val badgeList: MutableList<IBadge> = mutableListOf()

    companion object {
        const val TAG = "BadgeImpl"
        // SYNCHRONIZED mode makes sure that concurrent first accesses build only one BadgeImpl.
        private val instanceLazy: Lazy<BadgeImpl> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BadgeImpl() }

        @JvmStatic
        val instance: BadgeImpl
            get() = instanceLazy.value
    }


    /**
     * Locks on the instance, so concurrent calls run one at a time. Returns false when context is
     * null; otherwise it returns whatever the chosen badge's setBadgeNum reports.
     */
    @Synchronized
    fun setBadgeNum(context: Context?, notification: Notification?, badgeNum: Int): Boolean {
        context?:run{
            LzPushLog.errorFormatted(TAG,"setBadgeNum error :context is NULL")
            return false
        }
        var badge: IBadge? = null
        // The clamped count: below 1 becomes 0, above 99 becomes 100, and anything else is kept.
        // For example, -5 gives 0, 42 stays 42 and 150 gives 100.
        var num = badgeNum
        //数量不能小于0
        if (num < 1) {
            num = 0
        }
        //超过99显示99+
        else if (num > 99) {
            num = 100
        }
        val iterator: Iterator<IBadge> = badgeList.iterator()
        // The first match wins, so a device claimed by more than one entry gets the earlier one.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isSupport(context)) {
                badge = next
                break
            }
        }
        // When no listed entry supports the device, a new DefaultBadge is created for this call
        // only.
        if (badge === null) {
            badge = DefaultBadge()
        }
        return badge?.run {
            setBadgeNum(context, notification, num)
        } ?: false
    }

    /**
     * Runs after badgeList's initializer because Kotlin runs property initializers and init blocks
     * in declaration order.
     */
    init {
        badgeList?.let { list ->
            list.add(HuaweiBadge())
            list.add(XiaoMiBadge())
            list.add(OppoBadge())
            list.add(VivoBadge())
            list.add(SamsungBadge())
            list.add(HtcBadge())
            list.add(LenovoBadge())
            list.add(SonyBadge())
            list.add(ZteBadge())
            list.add(NubiaBadge())
            list.add(NovaBadge())
            list.add(ZukBadge())
            list.add(LgBadge())
        }
    }
}
