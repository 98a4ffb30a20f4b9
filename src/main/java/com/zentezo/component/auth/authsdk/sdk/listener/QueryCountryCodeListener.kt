package com.zentezo.component.auth.authsdk.sdk.listener

import com.zentezo.component.auth.authsdk.sdk.bean.CountryCodeBean

/**
 * Result of the country calling-code query.
 */
interface QueryCountryCodeListener {
    fun onQueryCountryCodeFailed(code: Int, message: String?)

    fun onQueryCountryCodeSuccess(countryCodeList: List<CountryCodeBean>)
}
