/*
 * Holds two read-only strings, iftText and tagName, with no behaviour.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean

internal class TrendTag(val iftText: String, val tagName: String)
