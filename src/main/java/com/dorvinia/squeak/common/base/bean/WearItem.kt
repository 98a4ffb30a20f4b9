package com.dorvinia.squeak.common.base.bean

import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf
import java.io.Serializable

/**
 * An item a user wears (wearType 3 is the avatar box effect, shown from effectImg); kept with the
 * stored user.
 */
data class WearItem(
    var itemId: Long = 0L,
    var wearType: Int = 0,
    var effectImg: String? = null
) : Serializable {
    companion object {
        fun covertFromProtocol(protocolWearItem: ZYCommonModelPtlbuf.UserWearItem): WearItem {
            return WearItem(
                protocolWearItem.itemId,
                protocolWearItem.wearType,
                if (protocolWearItem.hasEffectImg()) protocolWearItem.effectImg else null
            )
        }
    }
}
