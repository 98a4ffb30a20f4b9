/*
 * Secondary cashier config: build creates an instance, lets initBlock set postData or urlParams on
 * it, then returns it.
 */
package com.zentezo.component.cashier.config

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 二级收银台配置
 */
class CashierSecondaryConfig : BaseConfig() {

    companion object {

        fun build(initBlock: (config: CashierSecondaryConfig) -> Unit): CashierSecondaryConfig {
            BlockTracer2.enter(45023)
            // The exit runs only once initBlock has returned normally; an exception from initBlock
            // leaves this id open.
            return CashierSecondaryConfig().apply(initBlock).apply {
                BlockTracer2.exit(45023)
            }
        }
    }
}
