/*
 * Holds the request body bytes and URL parameters shared by the cashier config classes. Both are
 * null until set, and they can only be written through the CommonConfig setters.
 */
package com.zentezo.component.cashier.config

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

abstract class BaseConfig : CommonConfig {

    var postData: ByteArray? = null
        private set

    var urlParams: Map<String, String>? = null
        private set

    override fun setPostData(data: ByteArray) {
        BlockTracer2.enter(44948)
        postData = data
        BlockTracer2.exit(44948)
    }

    override fun setUrlParams(params: Map<String, String>) {
        BlockTracer2.enter(44950)
        urlParams = params
        BlockTracer2.exit(44950)
    }
}
