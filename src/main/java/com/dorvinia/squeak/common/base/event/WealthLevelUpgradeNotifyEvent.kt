/*
 * Same shape as WealthLevelUpgradeEvent: one WealthLevelUpgradeInfo message in a mutable property.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

class WealthLevelUpgradeNotifyEvent(bean: ZYPartyModelPtlbuf.WealthLevelUpgradeInfo) {

    var wealthLevelUpgradeInfo = bean
}
