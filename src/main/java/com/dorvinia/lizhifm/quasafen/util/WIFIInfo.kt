/*
 * Mutable data holder for ssid and bssid strings, compared by both.
 */
package com.dorvinia.lizhifm.quasafen.util

data class WIFIInfo(var ssid:String,var bssid:String)
