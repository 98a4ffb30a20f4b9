package com.zentezo.component.share.sharesdk.sina.bean

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 微博多图分享实体
 */
open class SinaMultiImageBean : SinaTextBean() {
    var imageList: List<String> = mutableListOf()
        set(value) {
            BlockTracer2.enter(22740);
            field = value
            BlockTracer2.exit(22740);
        }

    override fun toString(): String {
        BlockTracer2.enter(22741);
        // The string is built before the closing trace call so that each enter call pairs with exactly
        // one exit call before returning.
        val result = "SinaMultiImageBean(imageList=$imageList)"
        BlockTracer2.exit(22741);
        return result
    }
}
