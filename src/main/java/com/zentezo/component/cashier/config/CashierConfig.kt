/*
 * Top-level cashier config: build makes an instance, runs initBlock on it to fill its fields, and
 * returns it.
 */
package com.zentezo.component.cashier.config

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 收银台配置
 */
class CashierConfig : BaseConfig() {

    companion object {

        fun build(initBlock: (config: CashierConfig) -> Unit): CashierConfig {
            BlockTracer2.enter(45020)
            // The second apply runs after initBlock, so the trace exit is skipped if initBlock
            // throws.
            return CashierConfig().apply(initBlock).apply {
                BlockTracer2.exit(45020)
            }
        }
    }
}
