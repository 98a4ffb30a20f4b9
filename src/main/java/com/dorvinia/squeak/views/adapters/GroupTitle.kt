/*
 * Holds a mutable group title string and an expanded flag, collapsed by default.
 */
package com.dorvinia.squeak.views.adapters

class GroupTitle(groupTitle: String, expanded: Boolean = false) {
    var title: String = groupTitle
        set(value) {
            field = value
        }
    var expanded: Boolean = expanded
}
