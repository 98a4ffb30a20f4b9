/*
 * Keeps the proxy addresses a connection pool tries, in three lists: an in-memory list from which
 * failing addresses are removed or moved to the end, a disk list that is stored under "cache_key",
 * and an index list whose order fixes each address's position. saveDiskProxyList fills all three
 * from one array. saveProxyAddress writes the disk list in a background coroutine, and the
 * constructor reads it back the same way. removeToLast rotates a failing address and, once the
 * retry count equals the disk list size, clears the lists and the stored cache and requests a
 * reset. Most members lock on the instance.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool

import com.dorvinia.lizhifm.quasafen.services.stn.NetSource
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.lizhifm.quasafen.util.NetContext
import com.dorvinia.lizhifm.quasafen.util.SerializeUtil
import com.dorvinia.socket.network.util.NetUtil
import kotlinx.coroutines.launch

class InAddrHost(val host: Array<String>, val port: IntArray, private val mExtraAddr: ExtraInAddress) {

    var curAddr: InAddress? = null
    var timeout: Int = 0
        set(tout) {
            // Values under 2500 keep the current value: setting 1000 leaves it unchanged, while
            // setting 3000 stores 3000.
            field = if (tout < 2500) {
                NetUtil.info(NetUtil.logger, "ignore dangerous timeout from server")
                timeout
            } else {
                tout
            }
        }
    var mHcAddress: MutableList<InAddress>
    var mDiskAddress: MutableList<InAddress>

    var mIndexAddress: MutableList<InAddress>

    private var mResolvTime: Long = 0

    /**
     * Clears only the in-memory list, and at most once per 24 hours counted from construction or
     * the last clear; the disk and index lists stay as they are.
     */
    @Synchronized
    fun expired() {
        val resolvTime = 24 * 60 * 60 * 1000L
        if (NetUtil.now() - mResolvTime > resolvTime) {
            mResolvTime = NetUtil.now()
            mHcAddress.clear()
        }
    }

    @Synchronized
    fun extraTcpRouter(): Array<InAddress> {
        return mExtraAddr.extraTcpRouter()
    }

    /**
     * Gives the address's position in the order last passed to saveDiskProxyList, or -1 if it is
     * not there.
     */
    fun getAddrIndex(address: InAddress): Int {
        return mIndexAddress.indexOf(address)
    }

    /**
     * Returns a copy, so callers can iterate it while the lists change.
     */
    val addrsArray: Array<InAddress>
        @Synchronized
        get() = mHcAddress.toTypedArray()

    val diskAddrArray: Array<InAddress>
        @Synchronized
        get() = mDiskAddress.toTypedArray()

    @Synchronized
    fun getInAddrInPos(inAddress: InAddress): Int {
        return mIndexAddress.indexOf(inAddress)
    }

    init {
        mHcAddress = ArrayList()
        mDiskAddress = ArrayList()
        mIndexAddress = ArrayList()

        // This goes through the setter, so a tcpTimeout below 2500 leaves timeout at its starting
        // value of 0.
        timeout = NetSource.tcpTimeout

        mResolvTime = NetUtil.now()


        mDiskAddress.clear()

        // The load finishes after the constructor returns, so mDiskAddress stays empty until then
        // and is then replaced by the stored list; the other two lists are not filled from it.
        NetContext.launch { 
            val cacheObject = SerializeUtil.readProxyObject("cache_key")
            if (cacheObject != null) {
                val diskArray = SerializeUtil.unserialize(cacheObject as ByteArray) as MutableList<InAddress>
                mDiskAddress = diskArray
                NetUtil.info(NetUtil.logger, "EVENT_NET  hcArray is $diskArray,the disk cache size is ${diskArray.size}")
            } else {
                NetUtil.info(NetUtil.logger, "EVENT_NET  proxyObject is null")
            }
        }
    }


    @Synchronized
    fun hasAddr(): Boolean {
        return !mHcAddress.isEmpty()
    }


    /**
     * Returns true when no in-memory address is left; with a null curAddr it only reports that.
     */
    @Synchronized
    fun removeCurAddr(): Boolean {
        curAddr?.let {
            mHcAddress.remove(it)
        }
        return mHcAddress.isEmpty()
    }

    /**
     * Moving the address to the tail of each list that holds it makes it the last one tried.
     */
    @Synchronized
    fun removeToLast(address: InAddress) {
        if (mHcAddress.contains(address)) {
            mHcAddress.remove(address)
            mHcAddress.add(address)
        }

        if (mDiskAddress.contains(address)) {
            mDiskAddress.remove(address)
            mDiskAddress.add(address)
        }
        NetUtil.info(NetUtil.logger, "EVENT_NET  remove address,memory cache is ${mHcAddress.size},disk cache size is ${mDiskAddress.size},retryCount is ${ITHttpUtils.retryCount}")
        NetUtil.info(
            NetUtil.logger,
            "EVENT_NET  th remove address is $address"
        )
        NetUtil.info(NetUtil.logger, "EVENT_NET  the  proxy list sequence:")
        for (addr in mDiskAddress) {
            NetUtil.info(NetUtil.logger, "EVENT_NET  $addr \n")
        }
        // For example, 3 retries with 3 disk entries means every proxy has failed. clear() leaves
        // mIndexAddress as it is.
        if (ITHttpUtils.retryCount == mDiskAddress.size) {
            clear()
            NetUtil.info(NetUtil.logger,"EVENT_NET  remove all cache:start mutual new connect")
            SerializeUtil.clear()
            ITHttpUtils.retryCount = 0
            NetSource.netCoreCallback?.startReset()
        }
    }

    @Synchronized
    fun saveDiskProxyList(array: Array<InAddress>) {
        // An empty array keeps the current lists instead of wiping them.
        if (array.isEmpty()) {
            return
        }
        NetUtil.info(NetUtil.logger, "EVENT_NET  src proxy list is:\n")
        for (address in array) {
            NetUtil.info(NetUtil.logger, "EVENT_NET  $address \n")
        }
        mDiskAddress.clear()
        mHcAddress.clear()
        mIndexAddress.clear()
        val listHc = array.toList()
        mHcAddress.addAll(listHc)
        // mDiskAddress holds its own copy, so removals and clears on mHcAddress leave it intact.
        mDiskAddress = ArrayList(listHc)
        // The index list keeps the given order, since removeToLast and expired never change it.
        mIndexAddress.addAll(ArrayList(listHc))
        NetUtil.info(
            NetUtil.logger,
            "EVENT_NET  saveDiskProxyList ,the size is ${array.size},mHcAddress address sizeis " +
                    "${mHcAddress.size},mDiskAddress is ${mDiskAddress.size},mIndexAddress size is ${mIndexAddress.size}"
        )
    }

    @Synchronized
    fun saveProxyAddress() {
        NetUtil.info(NetUtil.logger, "EVENT_NET  the  proxy list sequence:")
        for (addr in mDiskAddress) {
            NetUtil.info(NetUtil.logger, "EVENT_NET  $addr \n")
        }
        saveProxyList()
    }

    @Synchronized
    fun clear() {
        mHcAddress.clear()
        mDiskAddress.clear()
    }

    private fun saveProxyList() {
        NetContext.launch {
            // The list is read when the coroutine runs, not when it is scheduled; null or empty
            // bytes are not written, so the earlier cache stays.
            val bytes = SerializeUtil.serialize(mDiskAddress)
            if (bytes != null && bytes.isNotEmpty()) {
                SerializeUtil.saveProxyObject("cache_key", bytes)
            }
        }
    }
}
