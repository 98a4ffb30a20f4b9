/*
 * Holds one interest tag's image, name and mutable selection flag.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest

data class InterestTag(val tagImage: String, val tagName: String, var isSelected: Boolean)
