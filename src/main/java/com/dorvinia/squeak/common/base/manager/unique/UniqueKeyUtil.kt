/*
 * Builds and splits keys of the form territory + "_" + uid. Parsing returns null unless the split
 * yields exactly two parts.
 */
package com.dorvinia.squeak.common.base.manager.unique

object UniqueKeyUtil {
    private const val separator = "_"

    // callers also reach the object as UniqueKeyUtil.instance
    val instance: UniqueKeyUtil
        get() = this

    /**
     * 0 是地区前缀
     * 1 是 uid
     * 如果不符合格式则返回空
     */
    fun parseUniqueKey(userUnique: String): Array<String>? =
        userUnique.split(separator.toRegex())
            .toTypedArray()
            .takeIf {
                // A key without "_" gives one part, and one with two or more underscores gives
                // three or more, so both return null.
                it.size == 2
            }

    fun buildUniqueKey(
        territory: String,
        uid: String
    ) = "$territory${separator}${uid}"
}
