/*
 * Holds one WealthLevelUpgradeInfo message in a mutable property set from the constructor.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

class WealthLevelUpgradeEvent(bean: ZYPartyModelPtlbuf.WealthLevelUpgradeInfo) {
    var wealthLevelUpgradeInfo = bean
}
