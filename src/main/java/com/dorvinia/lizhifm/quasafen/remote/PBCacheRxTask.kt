/*
 * Adds a response cache to a protobuf request task, keyed by an MD5 digest. onPostEncode builds
 * the key once, from the params given to setCacheKey or else from the encoded request bytes. It
 * then looks the key up in the shared store and replays any hit through emitCache. Network
 * responses that buf2Resp parses with result zero are saved under the same key. observeCache zips
 * a cache/network flag stream with the response stream, and init must run before any task uses
 * sCacheMgr.
 */
package com.dorvinia.lizhifm.quasafen.remote

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import com.google.protobuf.CodedInputStream
import com.google.protobuf.MessageLite
import com.zentezo.component.basetool.util.DigestUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.NetUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.ReplaySubject
import java.security.MessageDigest
import unnamed.CacheMmkvMgr
import unnamed.CacheStore

@Keep
class PBCacheRxTask<T : MessageLite.Builder, R : MessageLite.Builder>(
    request: T,
    resp: R
) : PBRxTask<T, R>(request, resp) {

    /**
     * Keeps up to three flags so flags pushed before zip subscribes still pair, in order, with
     * their responses.
     */
    protected var mIsCache: ReplaySubject<Boolean> = ReplaySubject.createWithSize(3)
    /**
     * Non-null means the lookup already ran, so later onPostEncode calls return at once.
     */
    protected var mCacheKey: String? = null

    companion object {
        protected lateinit var sCacheMgr: CacheStore
        /**
         * The digest covers the cmdId hex text, then the bytes from offset to the end. For
         * example, cmdId 255 is fed as "ff".
         */
        internal fun getBytesMD5String(cmdId: Int, bytes: ByteArray, offset: Int): String {
            BlockTracer2.enter(38527)
            val md = MessageDigest.getInstance("MD5")
            md.update(Integer.toHexString(cmdId).toByteArray())
            md.update(bytes, offset, bytes.size - offset)
            val result = DigestUtils.bufferToHex(md.digest())
            BlockTracer2.exit(38527)
            return result
        }

        @JvmStatic
        fun init(context: Context): Boolean {
            BlockTracer2.enter(38526)
            sCacheMgr = CacheMmkvMgr()
            val res = sCacheMgr.init(context, 7)
            BlockTracer2.exit(38526)
            return res
        }
    }


    private fun genKey(cmdId: Int, params: Array<out Any>?, data: ByteArray?): String {
        BlockTracer2.enter(37596)
        var bytes: ByteArray? = data
        var offset = 0
        // Params take priority over data. Params a and b give the key text "k&a&b". If both are
        // null, bytes!! throws, and onPostEncode's catch absorbs it.
        if (params != null) {
            val sb = StringBuffer("k")
            params.forEach { param ->
                sb.append('&').append(param.toString())
            }
            bytes = sb.toString().toByteArray()
        } else if (bytes != null) {
            // without params the key covers the encoded request after its first field
            val input = CodedInputStream.newInstance(bytes)
            // Reads the first field's tag and skips its value, so totalBytesRead marks where the
            // rest starts. A one-byte tag with a one-byte varint gives offset 2.
            input.skipField(input.readTag())
            offset = input.totalBytesRead
        }
        val res = getBytesMD5String(cmdId, bytes!!, offset)
        BlockTracer2.exit(37596)
        return res
    }

    private fun onSubScribe(disposable: Disposable) {
        BlockTracer2.enter(37595)
        // A params key needs no encoded bytes, so the lookup can run as soon as observeCache is
        // subscribed.
        if (mParams != null) {
            onPostEncode(null)
        }
        BlockTracer2.exit(37595)
    }

    override fun buf2Resp(taskId: Int, buffer: ByteArray, offset: Int, length: Int): Int {
        BlockTracer2.enter(37617)
        // False is pushed before parsing, so zip pairs this network response with false.
        mIsCache.onNext(false)
        val result = super.buf2Resp(taskId, buffer, offset, length)
        // Only a zero result is stored, and only when a key exists. Only the offset/length slice
        // of the buffer is kept.
        if (result == 0) {
            // Only the offset/length slice of the buffer is copied, so the caller's buffer can be
            // reused.
            mCacheKey?.let { key ->
                sCacheMgr.put(key, buffer.copyOfRange(offset, offset + length))
                NetUtil.info(NetUtil.logger, "EVENT_NET  save cache success")
                NetUtil.debug(
                    NetUtil.logger,
                    "taskId=$taskId;cmdId=$op, params=$mParams, save data to cache!"
                )
            } ?: NetUtil.info(NetUtil.logger, "EVENT_NET  mCacheKey==null")
        } else {
            NetUtil.info(NetUtil.logger, "EVENT_NET  result!=0")
        }
        BlockTracer2.exit(37617)
        return result
    }

    internal fun emitCache(cmdId: Int, buffer: ByteArray, offset: Int, length: Int) {
        BlockTracer2.enter(37611)
        val taskId = properties.getInt("taskId")
        // A negative parse result drops the cached entry without a flag or an emission.
        if (super.buf2Resp(taskId, buffer, offset, length) < 0) {
            BlockTracer2.exit(37611)
            return
        }
        NetUtil.debug(
            NetUtil.logger,
            "taskId=$taskId;cmdId=$cmdId, params=$mParams, use data from cache!"
        )
        mIsCache.onNext(true)
        // A clone is emitted, and mResponse is then cleared so the later network parse starts
        // empty.
        mEmitter.onNext(mResponse.clone() as R)
        mResponse.clear()
        BlockTracer2.exit(37611)
    }

    fun observeCache(): Observable<Pair<Boolean, R>> {
        BlockTracer2.enter(37609)
        val ret = Observable.zip(mIsCache.doOnSubscribe {
            onSubScribe(it)
        }, observe0(), BiFunction<Boolean, R, Pair<Boolean, R>> { t1: Boolean, t2: R ->
            Pair.create(t1, t2)
        }).subscribeOn(NetUtil.IO)
        BlockTracer2.exit(37609)
        return ret
    }

    override fun onPostEncode(data: ByteArray?) {
        BlockTracer2.enter(37614)
        if (mCacheKey != null) {
            BlockTracer2.exit(37614)
            return
        }
        try {
            val cmdId = properties.getInt("op")
            mCacheKey = genKey(cmdId, mParams, data)
            val buffer = sCacheMgr.get(mCacheKey!!)
            if (buffer != null) {
                NetUtil.info(NetUtil.logger, "EVENT_NET  has cache")
                // The stored buffer's position and remaining count bound the cached message.
                emitCache(cmdId, buffer.array(), buffer.position(), buffer.remaining())
            } else {
                NetUtil.info(NetUtil.logger, "EVENT_NET  no cache")
            }
        } catch (e: Exception) {
            NetUtil.info(NetUtil.logger, "EVENT_NET  exception")
        }
        BlockTracer2.exit(37614)
    }

    fun setCacheKey(vararg args: Any): PBCacheRxTask<T, R> {
        BlockTracer2.enter(37604)
        // These params replace the request bytes in the key. Because the key is computed once,
        // they must be set before subscription.
        mParams = args
        BlockTracer2.exit(37604)
        return this
    }
}
