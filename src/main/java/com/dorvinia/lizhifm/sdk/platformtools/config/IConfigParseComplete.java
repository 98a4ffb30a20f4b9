/*
 * Declares one no-argument callback, onAppConfigParse, for implementers.
 */
package com.dorvinia.lizhifm.sdk.platformtools.config;

public interface IConfigParseComplete {
    void onAppConfigParse();
}
