/*
 * A joined user: userId is fixed, nickName can be reassigned later.
 */
package com.dorvinia.squeak.im.im5.bean

data class ZYIMJoinUser(val userId: String, var nickName: String)
