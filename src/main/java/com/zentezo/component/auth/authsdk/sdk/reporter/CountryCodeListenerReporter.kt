/*
 * Wraps a QueryCountryCodeListener so each country-code query result reaches the wrapped listener
 * first and is then reported through reportCountryCodeSent.
 */
package com.zentezo.component.auth.authsdk.sdk.reporter

import com.zentezo.component.auth.authsdk.sdk.bean.CountryCodeBean
import com.zentezo.component.auth.authsdk.sdk.listener.QueryCountryCodeListener
import com.zentezo.component.auth.base.statistics.AuthStatistics

class CountryCodeListenerReporter(
    private val queryCountryCodeListener: QueryCountryCodeListener
) : QueryCountryCodeListener {
    override fun onQueryCountryCodeFailed(code: Int, message: String?) {
        queryCountryCodeListener.onQueryCountryCodeFailed(code, message)
        AuthStatistics.INSTANCE.reportCountryCodeSent(
            // 1: 失败
            1,
            code,
            message
        )
    }

    override fun onQueryCountryCodeSuccess(countryCodeList: List<CountryCodeBean>) {
        queryCountryCodeListener.onQueryCountryCodeSuccess(countryCodeList)
        // Success reports status 0 with a null code and message. The list is not reported, so an
        // empty list still counts as success.
        AuthStatistics.INSTANCE.reportCountryCodeSent(
            // 0: 成功
            0,
            null,
            null
        )
    }
}
