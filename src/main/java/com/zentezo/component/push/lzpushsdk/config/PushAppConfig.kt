package com.zentezo.component.push.lzpushsdk.config

/**
 * The app's push channel config (JSON, read by PushConfigParser with Gson): for each vendor
 * channel whether it is enabled (1) or not (0), the channel used when the phone's own one is off,
 * and the spare channels registered besides.
 */
data class PushAppConfig(
    val xiaomi: Xiaomi? = null,
    val huawei: Huawei? = null,
    val meizu: Meizu? = null,
    val oppo: Oppo? = null,
    val vivo: Vivo? = null,
    val getui: Getui? = null,
    val google: Google? = null,
    val defaultChanel: Int = 0,
    val spareChanel: List<Int>? = null,
) {
    data class Xiaomi(val enable: Int = 1)

    data class Huawei(val enable: Int = 1)

    data class Meizu(val enable: Int = 1)

    data class Oppo(val enable: Int = 1)

    data class Vivo(val enable: Int = 1)

    data class Getui(val enable: Int = 1)

    data class Google(val enable: Int = 1)
}
