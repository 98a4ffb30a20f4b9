/*
 * Runs a one-off network diagnosis. startDiagnosis records the start time and, when called on the
 * main thread, moves the work to the IO executor. diagnosis then loads the address data and
 * returns silently unless that data exists, has result code 200 and has non-empty diagnosis
 * entries. Otherwise it drives a NetCheckTask whose results reach mNetCheckResultListener through
 * DiagnosisResultListener.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import android.content.Context;

import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckResultListener;
import com.dorvinia.lizhifm.netcheck.checker.model.CheckAddressBean;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

public class PrediagnosisTask {

    /**
     * Package-private so DiagnosisResultListener can reach it; when null, results and failures are
     * dropped.
     */
    NetCheckResultListener mNetCheckResultListener;

    private NetCheckTask netCheckTask;

    public void startDiagnosis(Context context, NetCheckResultListener netCheckResultListener) {
        mNetCheckResultListener = netCheckResultListener;
        startDiagnosis(context);
    }

    /**
     * The start time is taken before any thread hop, so the time spent queued on the IO executor
     * counts in the reported duration.
     */
    public void startDiagnosis(final Context context) {
        final long startTime = System.currentTimeMillis();
        if (Thread.currentThread() == ApplicationUtils.mMainThread) {
            ThreadExecutor.IO.execute(new Runnable() {
                @Override
                public void run() {
                    diagnosis(context, startTime);
                }
            });
        } else {
            diagnosis(context, startTime);
        }
    }

    private void diagnosis(Context context, final long startTime) {
        Ln.i("NetCheckTaskManager Thread = %s", Thread.currentThread());
        CheckAddressBean diagnosisCheakAddressData = CheckAddressBean.getDiagnosisCheakAddressData(context);
        if (diagnosisCheakAddressData == null)
            return;
        if (diagnosisCheakAddressData.getResultCode() != 200) {
            return;
        }
        if (diagnosisCheakAddressData.isDiagnosisIsEmpty()) {
            return;
        }

        netCheckTask = new NetCheckTask(context, null);
        netCheckTask.setCheckAddressData(diagnosisCheakAddressData);
        netCheckTask.setResultListener(new DiagnosisResultListener(this, startTime));
        netCheckTask.executeNetTask();
    }
}
