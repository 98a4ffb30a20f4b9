/*
 * Keeps byte arrays in an MMKV store, each with an expiry time. Expired entries are hidden on read
 * and swept by a weekly timer. init must run first: it sets the retention days, opens the store
 * and starts the timer that calls cleanExpired. A flag entry records the last sweep time.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV
import com.dorvinia.socket.network.util.NetUtil
import java.nio.ByteBuffer
import java.util.Date

class CacheMmkvMgr : CacheStore {
  private var ttlDays: Long = 0
  private lateinit var mMMKV: MMKV

  // Converts a long to and from 8 big-endian bytes
  companion object LongByteCodec {
    private const val CLEAN_KEY = "___clean_flag___"
    private const val CLEAN_INT = Long.MAX_VALUE
    private const val DAY = 1000L * 24 * 60 * 60
    private const val WEEK = DAY * 7

    /**
     * Rebuilds the value from the first 8 bytes, most significant first: seven zero bytes followed
     * by 01 02 give 258.
     */
    fun decode(input: ByteArray): Long {
      var v: Long = 0
      var i = 0
      repeat(8) {
        v = v shl 8
        v = v or (input[i].toLong() and 0xFF)
        i++
      }
      return v
    }

    /**
     * Fills out[0..7] with the lowest byte at index 7, so out needs at least 8 bytes.
     */
    fun encode(l: Long, out: ByteArray) {
      var a = l
      for (i in 7 downTo 0) {
        out[i] =
          (a and 0xFF).toByte()
        a = a ushr 8
      }
    }
  }

  override fun init(context: Context, days: Long): Boolean {
    ttlDays = days
    MMKV.initialize(context)
    mMMKV = MMKV.mmkvWithID("quasafenCache")
    NetUtil.createTimer(WEEK, null) {
      NetUtil.info(NetUtil.logger, "EVENT_NET  7 days after del cache")
      cleanExpired()
      false
    }
    return null != mMMKV
  }

  fun writeCleanFlag(l: Long) {
    val mi8 = ByteArray(8)
    LongByteCodec.encode(l, mi8)
    // An expiry of Long.MAX_VALUE keeps get from ever treating the flag as expired.
    writeEntry(CLEAN_KEY, CLEAN_INT, mi8)
  }

  fun isCleanedToday(): Boolean {
    val buffer = get(CLEAN_KEY)
    // buffer.long reads big-endian, which matches encode's layout.
    if (buffer == null || buffer.remaining() < 8) return false

    val time = Date()
    val flagTime = Date(buffer.long)
    // Only the day of month and the month are compared.
    return flagTime.date == time.date &&
      flagTime.month == time.month
  }

  fun cleanExpired() {
    if (isCleanedToday()) return
    NetUtil.warn(NetUtil.logger, "cleaning mmkv old data!")
    val time = NetUtil.now()
    val temps = ArrayList<String>()
    val keys = mMMKV.allKeys()
    if (keys != null) {
      for (it in keys) {
        val d = mMMKV.decodeBytes(it)
        // A key with no bytes, or whose bytes decode to a time at or before now, is queued for
        // removal.
        if (time >= (if (d === null) 0L else LongByteCodec.decode(d))) temps.add(it)
      }
      mMMKV.removeValuesForKeys(temps.toTypedArray())
    }
    writeCleanFlag(time)
  }

  override fun put(key: String, data: ByteArray): Boolean {
    // With ttlDays 3, the expiry is now plus 259,200,000 ms, and the method returns true.
    return writeEntry(key, NetUtil.now() + ttlDays * DAY, data).run { true }
  }

  private fun writeEntry(
    k: String,
    expire: Long,
    b: ByteArray,
  ) {
    val item = CacheItem()
    item.expireTime = expire
    item.data = b
    mMMKV.encode(k, item)
  }

  override fun get(key: String): ByteBuffer? =
    mMMKV.decodeParcelable(key, CacheItem::class.java)
      ?.run {
        // An entry is still returned at exactly its expiry time.
        if (NetUtil.now() <= expireTime)
          ByteBuffer.wrap(data)
        else null
      }
}
