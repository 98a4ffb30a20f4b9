/*
 * Uses reflection to report whether an RDSAgent class has a non-zero init flag, returning true
 * when the flag is set. It first reads the "inited" field from the object returned by the
 * Companion's getInstance(). If that field is absent, it reads "initState" from the object
 * returned by a static delegate accessor. Any reflective failure gives false.
 */
package com.zentezo.component.basetool.common

object RdsChecker {
    @JvmStatic
    fun needsRdsInit(): Boolean {
        return try {
            val rdsAgentCls = Class.forName("com.dorvinia.lizhifm.rds.RDSAgent")
            // A missing "inited" field yields null here instead of throwing, so the delegate path
            // below runs.
            val inited = try {
                rdsAgentCls.getDeclaredField("inited")
            } catch (e: Exception) {
                null
            }
            if (inited != null) {
                inited.isAccessible = true
                // The value of "companion" is the instance returned by getInstance(), not the
                // Companion object itself, and "inited" is read from that instance.
                val companion = rdsAgentCls.getDeclaredField("Companion").let {
                    val com = it.get(null)
                    com.javaClass.getDeclaredMethod("getInstance").invoke(com)
                }
                val value = inited.get(companion)
                (value as Int) != 0
            } else {
                // Without an "inited" field, fall back to the delegate's initState
                val delegate: Any? = try {
                    rdsAgentCls.getDeclaredMethod("access\$getDelegate\$cp").invoke(null)
                } catch (e: Exception) {
                    null
                }
                if (delegate != null) {
                    val field = delegate.javaClass.getDeclaredField("initState")
                    field.isAccessible = true
                    val value = field.get(delegate)
                    (value as Int) != 0
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            // Any failure ends here as false, including a missing class or member and the Int cast
            // of a non-Int value.
            false
        }
    }
}
