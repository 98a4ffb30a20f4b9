/*
 * Declares hooks for a check run (start, progress by type, error, all-OK, end) and for reporting
 * (start, end, error).
 */
package com.dorvinia.lizhifm.netcheck.checker.callback;

public interface PromptDiagnosisCallback {

    void onCheckStart();

    void onCheckEnd();

    void onCheckError(String result);

    void onCheckAllOK();

    void onChecking(int type, CharSequence msg);

    void onReportStart();

    void onReportEnd();

    void onReportError();
}
