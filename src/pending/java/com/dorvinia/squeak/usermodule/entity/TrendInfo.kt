/*
 * Holds a user id, a count and a TrendBean; every assignment to trendData runs through a setter
 * bracketed by tracer calls.
 */
package com.dorvinia.squeak.usermodule.entity

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.usermodule.usercenter.bean.TrendBean

class TrendInfo(var userId:Long , var count:Long, trendData: TrendBean){
    var trendData: TrendBean = trendData
        set(value) {
            BlockTracer2.enter(54373)
            field = value
            BlockTracer2.exit(54373)
        }
}
