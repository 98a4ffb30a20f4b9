package com.zentezo.component.auth.authsdk.sdk.bean

/**
 * One entry of the country calling-code list the server returns (CountryCodeRequest): the code and its title.
 */
class CountryCodeBean {
    var code: String? = null
    var title: String? = null
}
