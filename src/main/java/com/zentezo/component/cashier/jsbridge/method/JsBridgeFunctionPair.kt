/*
 * Turns a bridge function into a pair keyed by its method name.
 */
package com.zentezo.component.cashier.jsbridge.method

fun JsBridgeFunction.getPair(): Pair<String, JsBridgeFunction> {
    return methodName to this
}
