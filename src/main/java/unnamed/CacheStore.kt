package unnamed

import android.content.Context
import java.nio.ByteBuffer

/**
 * The cache of protobuf answers (PBCacheRxTask): entries kept for a number of days, put by key
 * and read back as a buffer (null when absent or expired).
 */
interface CacheStore {
    fun init(context: Context, days: Long): Boolean

    fun put(key: String, data: ByteArray): Boolean

    fun get(key: String): ByteBuffer?
}
