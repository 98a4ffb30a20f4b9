/*
 * Adapts a net-check result for the prediagnosis task. On success it measures the time since the
 * task began and posts that duration, the response code and the result JSON to the optional RDS
 * callback on the main thread, then forwards the result to the task's own listener. Failures are
 * only forwarded.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckResultListener;
import com.dorvinia.lizhifm.netcheck.checker.model.CheckAddressBean;
import com.dorvinia.lizhifm.netcheck.checker.model.NetCheckConfig;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;

import org.json.JSONObject;

class DiagnosisResultListener implements NetCheckResultListener {
    final PrediagnosisTask outer;
    final long startTime;

    DiagnosisResultListener(PrediagnosisTask outer, long startTime) {
        this.outer = outer;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(JSONObject netCheckResult, final String hostName, final String responseIp, final int responseCode, int receiveDataLin) {
        // Elapsed milliseconds since the startTime captured in PrediagnosisTask.startDiagnosis; a
        // start of 1000 and a current time of 1350 gives 350.
        final long endTile = System.currentTimeMillis() - startTime;
        if (NetCheckConfig.getNetCheckRdsCallback() != null) {
            // The callback is fetched again inside the lambda because the lambda runs later on the
            // main handler, not on the checking thread.
            ApplicationUtils.mMainHandler.post(() -> NetCheckConfig.getNetCheckRdsCallback().postEventNetHttpPrenetchecker(CheckAddressBean.PREDIAGNOSIS_URL, responseCode, endTile, netCheckResult.toString()));
        }
        if (outer.mNetCheckResultListener != null) {
            outer.mNetCheckResultListener.onSuccess(netCheckResult, hostName, responseIp, responseCode, receiveDataLin);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (outer.mNetCheckResultListener != null) {
            outer.mNetCheckResultListener.onFail(e);
        }
    }
}
