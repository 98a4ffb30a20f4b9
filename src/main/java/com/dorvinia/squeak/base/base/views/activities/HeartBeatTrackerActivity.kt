/*
 * Base activity that reports each instance's lifecycle to PageTrackerManager, keyed by its
 * hashCode. onCreate reads the PageActivityTracker annotation from the concrete class. It then
 * registers the page under the annotation's business type, under "other" when the class has no
 * annotation, or not at all when ignore is set. onResume and onPause report states 1 and 2, and
 * onDestroy unregisters before super.onDestroy. The pageActivityTracker field carries the register
 * decision from onCreate to onDestroy.
 */
package com.dorvinia.squeak.base.base.views.activities

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.managers.heartbeat.PageActivityTracker
import com.dorvinia.squeak.base.managers.heartbeat.PageTrackerManager

open class HeartBeatTrackerActivity : AppCompatActivity() {

    companion object {
        const val TAG = "HeartBeatTrackerActivity"

    }

    /**
     * Set in onCreate and read again in onDestroy, so unregistering follows the same ignore
     * decision as registering.
     */
    private var pageActivityTracker: PageActivityTracker? = null

    /**
     * Reads the annotation from the runtime class of the context, so a subclass's own annotation
     * is the one found; Class.getAnnotation gives null when that class has none.
     */
    private fun getPageTrackerAnnotation(context: Context): PageActivityTracker? {
        BlockTracer2.enter(46174)
        return context.javaClass.getAnnotation(PageActivityTracker::class.java).run {
            BlockTracer2.exit(46174)
            this
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        BlockTracer2.enter(46168)
        super.onCreate(savedInstanceState)
        pageActivityTracker = getPageTrackerAnnotation(this)
        Logz.tag(TAG).i("getPageTrackerAnnotation pagetype = ${pageActivityTracker?.pageBussinessType}, "
                + "pagename = ${this.javaClass.simpleName}, "
                + "ignore = ${pageActivityTracker?.ignore}")
        // The inner if yields Unit, so the elvis branch runs only when there is no annotation,
        // never because ignore is true.
        pageActivityTracker?.let {
            if (!it.ignore) {
                PageTrackerManager.registerPageTracker(hashCode(), this.javaClass.simpleName,
                        it.pageBussinessType)
            }
        } ?: let {
            PageTrackerManager.registerPageTracker(hashCode(), this.javaClass.simpleName, "other")
        }
        BlockTracer2.exit(46168)
    }

    override fun onStart() {
        BlockTracer2.enter(46169)
        super.onStart()
        BlockTracer2.exit(46169)
    }

    /**
     * States are reported for ignored pages too, under the same hashCode key that registration
     * would use.
     */
    override fun onResume() {
        BlockTracer2.enter(46170)
        // page state 1: resumed
        PageTrackerManager.changePageState(hashCode(), 1)
        super.onResume()
        BlockTracer2.exit(46170)
    }

    override fun onPause() {
        BlockTracer2.enter(46171)
        // page state 2: paused
        PageTrackerManager.changePageState(hashCode(), 2)
        super.onPause()
        BlockTracer2.exit(46171)
    }

    override fun onStop() {
        BlockTracer2.enter(46172)
        super.onStop()
        BlockTracer2.exit(46172)
    }

    override fun onDestroy() {
        BlockTracer2.enter(46173)
        pageActivityTracker?.let {
            if (!it.ignore) {
                PageTrackerManager.unregisterPageTracker(hashCode())
            }
        } ?: let {
            PageTrackerManager.unregisterPageTracker(hashCode())
        }
        super.onDestroy()
        BlockTracer2.exit(46173)
    }
}
