package com.braratix.dns.util.udp

/** The domain a UDP resolver (IResolver) is asked about. */
class Domain(val domain: String)
