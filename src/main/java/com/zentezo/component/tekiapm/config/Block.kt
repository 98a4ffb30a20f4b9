/*
 * Block-monitoring settings; slowCodeStartUp defaults to 5000 and the JSON parser never sets it.
 */
package com.zentezo.component.tekiapm.config

data class Block(
    val enable: Boolean,
    val customBlock: Int = 0,
    val idleHandlerCheck: Boolean = false,
    val slowCodeStartUp: Int = 5000
)
