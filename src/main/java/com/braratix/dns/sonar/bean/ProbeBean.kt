package com.braratix.dns.sonar.bean

/** A probe's result: the address and the cost of each try in ms. */
data class ProbeBean(val dest: String, val probeCost: List<Double>)
