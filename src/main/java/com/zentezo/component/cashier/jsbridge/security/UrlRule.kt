/*
 * Describes a URL rule: a pattern string, no restriction, or blocked. The last two compare equal
 * only to the same instance.
 */
package com.zentezo.component.cashier.jsbridge.security

sealed class UrlRule {
    data class UrlPattern(val urlPattern: String) : UrlRule()

    class Unrestricted : UrlRule() {
        override fun equals(other: Any?): Boolean = this === other

        override fun hashCode(): Int = System.identityHashCode(this)
    }

    class Blocked : UrlRule() {
        override fun equals(other: Any?): Boolean = this === other

        override fun hashCode(): Int = System.identityHashCode(this)
    }
}
