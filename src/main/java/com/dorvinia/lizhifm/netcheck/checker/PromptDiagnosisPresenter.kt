/*
 * Runs a network diagnosis off the main thread, shows each step's text through the callback, and
 * at the end either reports success or submits the collected output as feedback. startCheck resets
 * the shared buffer and creates an error counter; onFlowNext counts failed steps, and onFlowEnd or
 * onFlowError decides whether startReport runs. Both end paths then flush and send logs.
 * startCheck must run before startReport, because it sets the lifecycle that startReport composes
 * with.
 */
package com.dorvinia.lizhifm.netcheck.checker

import android.content.Context
import android.text.Html
import com.trello.rxlifecycle2.LifecycleTransformer
import com.dorvinia.lizhifm.quasafen.util.ITRDStatUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.netcheck.checker.callback.PromptDiagnosisCallback
import com.dorvinia.lizhifm.netcheck.checker.netchecktask.Feedback
import com.dorvinia.lizhifm.netcheck.checker.netchecktask.LogzFlushDispatch
import com.dorvinia.lizhifm.netcheck.checker.netchecktask.NetCheckTask
import com.dorvinia.lizhifm.netcheck.checker.netchecktask.StepResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class PromptDiagnosisPresenter {

    /**
     * Set only in startCheck; startReport reads it, so reaching startReport first would throw for
     * an uninitialized lateinit property.
     */
    lateinit var mLifecycle: LifecycleTransformer<StepResult>

    private var mCallback: PromptDiagnosisCallback? = null

    /**
     * Holds the text that startReport submits; startCheck clears it on every run, so it never
     * mixes output from two runs.
     */
    private val mOutResult = StringBuffer()

    private var mContext: Context? = null

    private fun setCallback(callback: PromptDiagnosisCallback) {
        mCallback = callback
    }

    private fun onFlowEnd(jsonObj: JSONObject, errorCount: AtomicInteger) {
        endProgress()
        //全部诊断完毕，获取第一步输出
        mOutResult.append(jsonObj.toString(4))
        // For example, if two steps returned a negative status the count is 2 and the output is
        // reported; with 0 the callback only gets onCheckAllOK.
        if (errorCount.get() > 0) {
            startReport()
        } else {
            mCallback?.onCheckAllOK()
        }
        LogzUpload()
    }

    private fun onFlowError(e: Throwable) {
        Ln.d(e)
        endProgress()
        // A stream error always leads to a report, whatever the error count was.
        mOutResult.append(e.localizedMessage)
        mCallback?.onCheckError(e.localizedMessage)
        startReport()
        LogzUpload()
    }

    private fun onFlowNext(result: StepResult, errorCount: AtomicInteger) {
        val outputStr: CharSequence
        // A negative status marks a failed step: its text is shown in red and counted so that
        // onFlowEnd knows to report.
        if (result.status < 0) {
            outputStr = Html.fromHtml(String.format("<font color='red'>%s</font><br/>", result
                    .info))
            errorCount.getAndIncrement()
        } else {
            outputStr = result.info
        }


        mCallback?.onChecking(result.progress, outputStr)
        Ln.d(outputStr)
    }

    private fun LogzUpload() {
        //刷logz
        LogzFlushDispatch.flushDispatch(mContext)
        Logz.send(System.currentTimeMillis(), 16, false, true)
    }

    private fun endProgress() {
        mCallback?.onCheckEnd()
    }

    private fun startReport() {
        // Stays 0 when the feedback request succeeds and becomes 1 when it falls back to email;
        // this value is posted as the statistics type.
        val lastType = AtomicInteger(0)
        Flowable.just(mOutResult.toString())
                .map { t ->
                    val feedbackJson = Feedback.feedBack(t)
                    // A response without respCode counts as a failure; the thrown message comes
                    // from respContent and is handled by onErrorReturn below.
                    if (!feedbackJson.has("respCode")) {
                        throw Exception(feedbackJson.getString("respContent"))
                    }
                    StepResult()
                }
                .onErrorReturn { e ->
                    Ln.d("feedback error!reason=%s", e.message)
                    lastType.set(1)
                    Feedback.sendEmail(mOutResult.toString())
                    StepResult()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .compose(mLifecycle)
                .doOnSubscribe { mCallback?.onReportStart() }
                .doFinally { mCallback?.onReportEnd() }
                .subscribe({
                    //反馈成功
                    ITRDStatUtils.INSTANCE.postEventNetCheckReport(
                            mContext,
                            lastType.get().toLong(),
                            0,
                            ""
                    )
                },
                        { t ->
                            //反馈失败
                            mCallback?.onReportError()
                            ITRDStatUtils.INSTANCE.postEventNetCheckReport(
                                    mContext,
                                    lastType.get().toLong(),
                                    -1,
                                    t.toString()
                            )
                        }
                )
    }


    fun startCheck(context: Context, lifecycle: LifecycleTransformer<StepResult>, callback: PromptDiagnosisCallback?) {
        if (callback != null) {
            setCallback(callback)
            callback.onCheckStart()
        }
        mContext = context
        mLifecycle = lifecycle
        mOutResult.setLength(0)
        val errorCount = AtomicInteger(0)
        //第一步会将文本返回给这里
        val jsonObj = JSONObject()
        // The task runs on an IO thread, and the stream stops when the given lifecycle ends; the
        // JSON object is handed to the task and appended to the output in onFlowEnd.
        NetCheckTask(context, null).startCheck2(jsonObj).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .compose(lifecycle)
                .subscribe({ t -> onFlowNext(t, errorCount) },
                        { e -> onFlowError(e) },
                        { onFlowEnd(jsonObj, errorCount) })
    }
}
