package com.braratix.dns.sonar

import com.braratix.dns.model.ResolveRecord

/** A way of measuring a resolved address: scores the record (lower is better), null when it couldn't. */
interface ISonar {
    suspend fun probe(config: SonarConfig, record: ResolveRecord): ResolveRecord?
}
