/*
 * Reports whether an option succeeded for a trend id, with an optional share source.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean

data class TrendOperationResponse(
    val trendOption: TrendOption,
    val isSuccess: Boolean,
    val trendId: Long,
    val shareSource: String = ""
)
