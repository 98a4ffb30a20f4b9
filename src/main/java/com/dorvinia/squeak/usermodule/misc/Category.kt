/*
 * Holds a section title, a type chosen from three private constants read through the getters, and
 * a showMore flag defaulting to false.
 */
package com.dorvinia.squeak.usermodule.misc

data class Category(val title: String, val type: Int = typeDefault, val showMore: Boolean = false) {
    companion object {
        private const val typeDefault = 0
        private const val typeGroup = 1
        private const val typeBanner = 2
        fun getTypeDefault() = typeDefault
        fun getTypeGroup() = typeGroup
        fun getTypeBanner() = typeBanner
    }
}
