/*
 * Finishes a resolve for one domain by logging the gathered records, then calling the manager's
 * reset, sorted and save steps and reporting the result. The Ref holders are read at call time, so
 * the latest values stored in them are used.
 */
package com.braratix.dns.resolve

import android.util.Log
import com.braratix.dns.model.ResolveRecord
import com.dorvinia.socket.network.util.NetUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

internal fun onResolveCompletion(
    manager: ResolveManager,
    resultList: Ref.ObjectRef<LinkedHashSet<ResolveRecord>>,
    domain: Ref.ObjectRef<String>,
    correctStatus: Ref.ObjectRef<AtomicInteger>,
    startTime: Ref.LongRef
) {
    NetUtil.logger.log(Log.INFO, manager.TAG, "resolve() onCompletion. recordList=${resultList.element}")
    manager.reset(domain.element)
    // The sorted list, not the raw set, is what gets saved and reported, with elapsed time in
    // milliseconds: start 1000 and now 1350 give 350.
    val recordList = manager.sorted(resultList.element)
    manager.save(domain.element, recordList)
    // 解析上报
    manager.correctReport(domain.element, correctStatus.element.get(), recordList, System.currentTimeMillis() - startTime.element)
}
