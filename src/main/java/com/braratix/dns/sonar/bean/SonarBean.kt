/*
 * Holds a destination, an integer score and a resolve method.
 */
package com.braratix.dns.sonar.bean

import com.braratix.dns.resolve.method.ResolveMethod

data class SonarBean(
    var dest: String,
    var score: Int,
    var resolveMethod: ResolveMethod
)
