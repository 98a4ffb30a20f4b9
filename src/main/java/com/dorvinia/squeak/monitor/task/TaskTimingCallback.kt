/*
 * Logs, at debug level under the tag given to the constructor, the start and finish timestamps
 * that MonitorCallback reports for each named task. Tasks with a null name are skipped.
 */
package com.dorvinia.squeak.monitor.task

import com.dorvinia.lizhifm.lzlogan.Logz
import taskmanger.lizhifm.yibasan.com.alpha.MonitorCallback

abstract class TaskTimingCallback(val tag: String) : MonitorCallback {
    override fun onTaskStartTime(name: String?, timeStamp: Long) {
        if (null != name) {
            Logz.tag(tag).d("$name - onTaskStartTime:$timeStamp")
        }
    }

    override fun onTaskFinishTime(name: String?, timeStamp: Long) {
        if (null != name) {
            Logz.tag(tag).d("$name - onTaskFinishTime:$timeStamp")
        }
    }

}
