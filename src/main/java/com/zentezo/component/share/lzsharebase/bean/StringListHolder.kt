/*
 * Adds to ShareBase a mutable string list that starts empty.
 */
package com.zentezo.component.share.lzsharebase.bean

class StringListHolder : ShareBase() {
    var items: MutableList<String> = mutableListOf()
        set(value) {
            field = value
        }
}
