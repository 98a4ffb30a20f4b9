// Stand-in for Huawei HMS push's TokenResult (not served): a token request's answer (no token here).
package com.huawei.hms.support.api.push;

public class TokenResult {
}
