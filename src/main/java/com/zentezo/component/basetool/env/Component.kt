/*
 * Describes a component parsed from JSON by Gson, with lookups into its serverEnv list and extra
 * map. Each env lookup takes the first entry whose env matches, or null when the list is null or
 * nothing matches.
 */
package com.zentezo.component.basetool.env

/**
 * @param version     当前组件的版本
 * @param name        当前组件名称
 * @param subComponent 子组件的信息
 * @param serverEnv   当前组件拥有的ServerEnvList JsonArray形式
 * @param extra     当前组件额外信息 存放一些其他使用的属性
 */
data class Component(
    val version: String,
    val name: String,
    val subComponent: List<Component>?,
    val serverEnv: List<ServerEnv>?,
    val extra: HashMap<String, Any>?
) {

    fun getServerHostOnEnv(env: String): String? {
        return serverEnv?.firstOrNull { it?.env == env }?.serverHost
    }

    fun getServerConfigOnEnv(env: String): HashMap<String, Any>? {
        return serverEnv?.firstOrNull { it?.env == env }?.serverConfig
    }

    /**
     * T is erased, so as? T does not check the value's type here; null comes back only for a
     * missing key, a null value or a null extra map.
     */
    fun <T> getExtra(key: String): T? {
        return try {
            extra?.get(key) as? T
        } catch (e: Exception) {
            null
        }
    }

    companion object {

        @JvmStatic
        fun parseComponentConfig(config: String): Component {
            return gson.fromJson(config, Component::class.java)
        }
    }
}
