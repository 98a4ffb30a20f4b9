/*
 * Receives the CDN list API result or its error report, plus CDN list and speed test results, each
 * with the fastest response time, the winning index and the run count.
 */
package com.dorvinia.lizhifm.cdn.callback;

public interface CdnRdsCallback {
    void onGetCdnListApiResult(int callerType, int respCode, String cdnHost, String cdnIP);
    void onGetCdnListApiResultError(String errorPeport);
    void onGetCdnListTestResult(String testResult, String testInfo,
                                float minTrespSec, int bestIndex,
                                int testCount, String bestResponse,
                                String bestHost);
    void onGetSpeedTestResult(String testResult, String testInfo,
                              String urlString, float minTrespSec, int bestIndex,
                              int testCount, String bestResponse);
}
