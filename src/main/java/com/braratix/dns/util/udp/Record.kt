package com.braratix.dns.util.udp

/** One answer of a UDP resolver (IResolver): the address. */
class Record(val value: String)
