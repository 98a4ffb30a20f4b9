package com.dorvinia.myip.`interface`

import com.dorvinia.myip.bean.LocationModel

/** Told of the client's outer ip and place once MyIpUtils.start has it. */
interface MyIpCallback {
    fun myipCallbackSuccess(model: LocationModel)
}
