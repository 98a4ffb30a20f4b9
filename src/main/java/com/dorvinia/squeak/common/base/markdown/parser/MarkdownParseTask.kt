/*
 * Renders markdown into a Spanned on whatever thread runs the task, then hands the result back
 * through a Handler to the thread that built the task. The constructor tags the TextView with the
 * source, so if a newer task retags the same view, stale results are discarded on delivery. The
 * view is held weakly, so a pending parse does not keep it alive.
 */
package com.dorvinia.squeak.common.base.markdown.parser

import android.os.Handler
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.LogPrinter
import android.widget.TextView

import java.lang.ref.WeakReference

class MarkdownParseTask(
    private val source: String,
    textView: TextView,
    private val parseMode: Int,
    private val resCollector: ParserListener.ResCollector? = null,
    private val linkCallback: LinkActionCallback? = null
) : Runnable {

    private val textViewRef: WeakReference<TextView>
    private val handler: Handler

    init {
        textViewRef = WeakReference(textView)
        textView.setTag(source)
        // The Handler binds to the constructing thread's Looper, so the task must be created on a
        // thread that has one, usually the main thread.
        handler = Handler()
    }

    fun deliverResult(spanned: Spanned) {
        // 如果MarkdownView已经被销毁不用通知结果了
        val textView = textViewRef.get()
        textView?.let {
            handler.post(MarkdownResultRunnable(it, this, spanned))
        }
    }

    override fun run() {
        val spanned = MarkdownRenderer.parseToSpanned(
            source, textViewRef.get(),
            parseMode, resCollector, linkCallback
        )
        TextUtils.dumpSpans(spanned, LogPrinter(Log.DEBUG, "MarkDownParseTask"), "spans: ")
        deliverResult(spanned)
    }

    private class MarkdownResultRunnable(
        private val textView: TextView,
        private val task: MarkdownParseTask,
        private val spanned: Spanned
    ) : Runnable {

        override fun run() {
            // Only apply the result if the view still shows the same source
            if (task.source == textView.getTag()) {
                textView.setText(spanned)
            }
        }
    }
}
