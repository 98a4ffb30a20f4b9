package unnamed

import android.os.Parcel
import android.os.Parcelable

/** One cached answer as CacheMmkvMgr stores it in MMKV: the bytes and when they expire (ms). */
class CacheItem() : Parcelable {
    var expireTime: Long = 0
    var data: ByteArray = ByteArray(0)

    constructor(parcel: Parcel) : this() {
        expireTime = parcel.readLong()
        data = parcel.createByteArray() ?: ByteArray(0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(expireTime)
        dest.writeByteArray(data)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheItem> {
            override fun createFromParcel(parcel: Parcel): CacheItem = CacheItem(parcel)
            override fun newArray(size: Int): Array<CacheItem?> = arrayOfNulls(size)
        }
    }
}
