package com.dorvinia.lizhifm.rds.config.sample.data

/**
 * The answer of /rds/get_sample_config: which events are switched off (items with enable false)
 * and which go out in real time (instants).
 */
data class GetSampleConfigResp(
    val code: Int? = null,
    val msg: String? = null,
    val data: RdsSampleConfig? = null
) {
    data class RdsSampleConfig(
        val items: List<SampleItem>? = null,
        val instants: List<String>? = null
    )

    data class SampleItem(
        val name: String? = null,
        val enable: Boolean? = null
    )
}
