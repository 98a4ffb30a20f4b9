package com.zentezo.component.cashier.config

/**
 * What a cashier page config takes from its caller: the body to post to the page and the
 * parameters added to its URL (BaseConfig keeps them).
 */
interface CommonConfig {
    fun setPostData(data: ByteArray)

    fun setUrlParams(params: Map<String, String>)
}
