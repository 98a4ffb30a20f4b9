/*
 * Holds DNS settings mapped from JSON keys through Gson's @SerializedName. The no-argument
 * constructor gives the defaults enable 0, maxInterval 600 and minInterval 60.
 */
package com.zentezo.quasafen.configure.model

import com.google.gson.annotations.SerializedName
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 类的职责：DNS Config
 *
 */

class DnsConfig() {
    @SerializedName("enable")
    var enable: Int = 0
    @SerializedName("maxInterval")
    var maxInterval:Int = 600
    @SerializedName("minInterval")
    var minInterval:Int = 60
    @SerializedName("test")
    var test: DnsTest = DnsTest()
        set(value) {
            BlockTracer2.enter(28755)
            field = value
            BlockTracer2.exit(28755)
        }
    @SerializedName("model")
    var model: List<Int>? = null
    /**
     * Sets only model, and every other field keeps its default value.
     */
    constructor(model: List<Int>?) : this() {
        this.model = model
    }
}
