/*
 * Builds and splits keys of the form subjectType_subjectId. Splitting accepts exactly two parts,
 * so an underscore inside either part makes the key unsplittable.
 */
package com.dorvinia.squeak.common.base.manager.guild.util

object UniqueKeyUtil {
    private const val SEPARATOR = "_"

    fun buildUnique(subjectType: String, subjectId: String): String {
        return "$subjectType$SEPARATOR$subjectId"
    }

    fun splitUnique(userUnique: String): Array<String>? {
        val parts = userUnique.split(SEPARATOR.toRegex()).toTypedArray()
        return if (parts.size == 2) parts else null
    }

    /**
     * A null list gives false.
     */
    fun containsPermission(target: String, list: List<String>?): Boolean {
        return list?.any { it == target } == true
    }
}
