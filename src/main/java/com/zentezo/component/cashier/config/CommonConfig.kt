package com.zentezo.component.cashier.config

/**
 * What every cashier page config takes: a POST body and extra url parameters.
 */
interface CommonConfig {
    fun setPostData(data: ByteArray)

    fun setUrlParams(params: Map<String, String>)
}
