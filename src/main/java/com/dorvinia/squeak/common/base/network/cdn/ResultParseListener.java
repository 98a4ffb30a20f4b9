/*
 * Callback that is handed a DnsParseResult through its single onParse method.
 */
package com.dorvinia.squeak.common.base.network.cdn;

public interface ResultParseListener {
    void onParse(DnsParseResult result);
}
