/*
 * Holds a channel category's id and name with a selection flag that starts unchecked.
 */
package com.dorvinia.squeak.guild.home.bean.guild

data class ChannelCategorySelectBean (

    var id: String,

    var name: String,

    var isCheck: Boolean = false
)
