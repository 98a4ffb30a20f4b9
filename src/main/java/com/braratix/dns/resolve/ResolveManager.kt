/*
 * Resolves domains by querying a list of resolve methods and merging their answers into one ranked
 * list of records. queryIps sends each domain over a channel. The consumer that init starts
 * launches one child coroutine per domain, and that coroutine runs doQuery on Dispatchers.IO.
 * doQuery asks every method in order, merges the records, sorts and trims them, reports the
 * outcome and emits once. runningQueue holds the domains in flight so that repeat requests are
 * dropped, and runningJob holds the launched jobs, all of which are cancelled when a result is
 * collected.
 */
package com.braratix.dns.resolve

import com.braratix.dns.model.ResolveRecord
import com.braratix.dns.resolve.method.ResolveMethod
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.RDStatUtils
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The given methods are copied into methodList at construction, so later changes to the methods
 * property do not affect which methods are queried.
 */
class ResolveManager(override val coroutineContext: CoroutineContext, methods: MutableList<ResolveMethod>?) : CoroutineScope {

    internal val TAG = "QUASAFEN_DNS.ResolveManager"
    internal val methodList = mutableListOf<ResolveMethod>()
    /**
     * A rendezvous channel, so send in queryIps suspends until the consumer in resolve takes the
     * domain.
     */
    internal val hostChannel = Channel<String>()
    var methods = methods
    /**
     * Domains being resolved: added in queryIps, removed by reset or when a lookup job ends with a
     * cause.
     */
    private var runningQueue = ConcurrentLinkedQueue<String>()
    internal var runningJob = ConcurrentLinkedQueue<Job>()
    /**
     * Upper bound on the number of records that sorted returns.
     */
    private val maxSize = 6

    init {
        methods?.let {
            methodList.addAll(it)
        }
        // The consumer must run before any send can complete.
        resolve()
    }

    fun queryIps(domain: String) {
        CoroutineScope(coroutineContext).launch {
            // A domain already in flight is ignored, so repeated queries during a lookup start no
            // second one.
            if (runningQueue.contains(domain)) {
                NetUtil.logger.log(5, TAG, "the $domain is resolving!")
                return@launch
            }
            NetUtil.logger.log(4, TAG, "queryIps() domain=$domain")
            runningQueue.offer(domain)
            hostChannel.send(domain)
        }
    }

    private fun resolve() {
        CoroutineScope(coroutineContext).launch {
            // Domains are taken one at a time, but each lookup runs in its own child coroutine, so
            // lookups overlap.
            hostChannel.consumeEach { domain ->
                launch {
                    doQuery(domain)
                        .flowOn(Dispatchers.IO)
                        .catch {
                            NetUtil.logger.log(6, TAG, "resolve() catch exception, domain = $domain , ${it.toString()}")
                            reset(domain)
                        }
                        .collect {
                            cancelJob()
                            save(domain, it)
                            reset(domain)
                        }
                }.also {
                    runningJob.offer(it)
                    // A cancelled or failed job frees its domain so it can be queried again.
                    it.invokeOnCompletion { cause -> if (cause != null) runningQueue.remove(domain) }
                }
            }
        }
    }

    private fun cancelJob() {
        for (job in runningJob) {
            job.cancel()
            NetUtil.logger.log(5, TAG, "resultCorrect() cancel job=$job. isActive=${job.isActive}, isCancelled=${job.isCancelled}, isCompleted=${job.isCompleted}")
        }
    }

    private suspend fun doQuery(domain: String): Flow<List<ResolveRecord>> = flow {
        val finishList = LinkedHashSet<ResolveRecord>()
        val correctStatus = AtomicInteger(0)
        val startTime = System.currentTimeMillis()
        for (method in methodList) {
            // Methods are awaited in list order, each after the previous one returns.
            resultCorrect(method.resolve(domain), finishList, correctStatus)
        }
        val resultList = sorted(finishList)
        correctReport(domain, correctStatus.get(), resultList, System.currentTimeMillis() - startTime)
        emit(resultList)
    }

    private fun resultCorrect(
        newList: List<ResolveRecord>?,
        recordList: LinkedHashSet<ResolveRecord>,
        correctStatus: AtomicInteger
    ) {
        NetUtil.logger.log(4, TAG, "resultCorrect() recordList.size=${recordList.size}, newList=$newList")
        if (newList.isNullOrEmpty()) {
            NetUtil.logger.log(5, TAG, "newList is null or empty")
            return
        }
        // The first non-empty answer seeds the set without any weight merging.
        if (recordList.isEmpty()) {
            recordList.addAll(newList)
            NetUtil.logger.log(4, TAG, "resultCorrect() first correct.")
            return
        }
        for (it in recordList) {
            for (record in newList) {
                if (it.ip == record.ip) {
                    // Matching IPs add weight to the stored record, for example weight 2 plus 3
                    // gives 5.
                    it.weight = it.weight + record.weight
                    // Status 1 means at least two methods returned a common IP, and it stays 0
                    // otherwise.
                    correctStatus.set(1)
                    NetUtil.logger.log(4, TAG, "resultCorrect() has same ip. ip=${record.ip}, it.method=${it.method}, record.method=${record.method}")
                }
            }
        }
        recordList.addAll(newList)
    }

    /**
     * For IPs a and b the string becomes "a,b,", and "a,b" is reported; an empty list reports "".
     */
    internal fun correctReport(domain: String, status: Int, resultList: List<ResolveRecord>, cost: Long) {
        var newResult = ""
        for (it in resultList) {
            newResult += "${it.ip},"
        }
        // drop the trailing separator before reporting
        RDStatUtils.postEventNetResolveCorrection(domain, status, newResult.substringBeforeLast(","), cost)
    }

    internal fun reset(domain: String) {
        runningQueue.remove(domain)
        // Clears every tracked job, not only this domain's.
        runningJob.clear()
    }

    internal fun save(domain: String, resultList: List<ResolveRecord>) {
        launch {
        }
    }

    internal fun sorted(recordSet: LinkedHashSet<ResolveRecord>): List<ResolveRecord> {
        // Uses ResolveRecord's natural ordering and keeps at most the first six records.
        return recordSet.toList().sorted().take(maxSize)
    }

}
