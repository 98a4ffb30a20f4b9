/*
 * Callback that hands over a CdnDNS once a result has been parsed.
 */
package com.dorvinia.lizhifm.cdn.callback;

import com.dorvinia.lizhifm.cdn.checker.CdnDNS;

public interface ResultParseListener {
    void onParse(CdnDNS cdnDNS);
}
