/*
 * Pairs an operation option with the trend it acts on, as data.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean

data class TrendOperateEvent(val trendOption: TrendOption, val trendBean: TrendBean)
