/*
 * Holds a drawable resource id and a message for an empty-list state, both defaulted.
 */
package com.dorvinia.squeak.usermodule.misc

import com.dorvinia.squeak.usermodule.R

data class EmptyItem(val drawable: Int = R.drawable.common_loading_status_no_friend, val text: String = "朋友们还在赶来的路上，快去寻找他们吧！")
