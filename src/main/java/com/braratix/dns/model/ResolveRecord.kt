/*
 * Holds one resolved address for a domain, with its method, weight, timestamps and score, and
 * makes it sortable, hashable and passable through an Android Parcel. Each override and companion
 * getter is wrapped in BlockTracer2 begin/end calls with a fixed id, ending through also so the
 * result is returned unchanged. Two records are equal when domain and ip match. writeToParcel and
 * CREATOR use one fixed field order, so both must change together.
 */
package com.braratix.dns.model

import android.os.Parcel
import android.os.Parcelable
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.braratix.dns.resolve.method.ResolveMethod

/**
 * DNS Resolve Record
 */
class ResolveRecord(
        var domain: String,
        var ip: String,
        var type: Int,
        var ttl: Long = 0,
        var method: ResolveMethod? = null,
        var weight: Int = 0,
        var time: Long = 0L,
        var score: Double = 0.0,
        var probeTime: Long = 0L
) : Parcelable, Comparable<ResolveRecord> {

    /**
     * Orders by score ascending when both records have a positive score, otherwise by weight
     * descending. For example, scores 0.5 and 0.8 give -1. Scores 0.5 and 0 fall back to weight,
     * where weights 20 and 10 give -1, so the heavier record sorts first.
     */
    override fun compareTo(other: ResolveRecord): Int {
        BlockTracer2.begin(6972)
        return if (score > 0.000 && other.score > 0.000) {
            if (this.score > other.score) {
                1
            } else if (this.score < other.score) {
                -1
            } else {
                0
            }
        } else {
            if (this.weight < other.weight) {
                1
            } else if (this.weight > other.weight) {
                -1
            } else {
                0
            }
        }.also {
            BlockTracer2.end(6972)
        }
    }

    override fun equals(other: Any?): Boolean {
        BlockTracer2.begin(6970)
            return if (other == null || other !is ResolveRecord) {
                false
            } else {
                // Only domain and ip count, so records that differ in type, method or score are
                // equal; hashCode hashes the same two fields to stay consistent with this.
                other.domain == domain && other.ip == ip
            }.also {
                BlockTracer2.end(6970)
            }
    }

    override fun hashCode(): Int {
        BlockTracer2.begin(6969)
            return "${domain}_${ip}".hashCode().also {
                BlockTracer2.end(6969)
            }
    }

    override fun toString(): String {
        BlockTracer2.begin(6971)
        // probeTime is left out of this text.
        return "{\"domain\":\"${domain}\",\"ip\":\"${ip}\",\"type\":$type,\"ttl\":$ttl,\"method\":\"$method\",\"weight\":$weight,\"time\":$time,\"score\":$score}".also {
            BlockTracer2.end(6971)
        }
    }

    companion object {
        val WEIGHT_UDP = 1
            get() {
                BlockTracer2.begin(6921)
                return field.also {
                    BlockTracer2.end(6921)
                }
            }
        val WEIGHT_HTTP = 10
            get() {
                BlockTracer2.begin(6922)
                return field.also {
                    BlockTracer2.end(6922)
                }
            }
        /**
         * Under the weight fallback in compareTo, a WEIGHT_LOCAL record sorts before a WEIGHT_HTTP
         * one, which sorts before a WEIGHT_UDP one.
         */
        val WEIGHT_LOCAL = 20
            get() {
                BlockTracer2.begin(6924)
                return field.also {
                    BlockTracer2.end(6924)
                }
            }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ResolveRecord> {
            override fun createFromParcel(parcel: Parcel): ResolveRecord {
                BlockTracer2.begin(6941)
                return ResolveRecord(domain = parcel.readString()!!, ip = parcel.readString()!!, type = parcel.readInt(), ttl = parcel.readLong(),
                        method = if (parcel.readInt() != 0) {
                            ResolveMethod.valueOf(parcel.readString()!!)
                        } else null,
                        weight = parcel.readInt(), time = parcel.readLong(), score = parcel.readDouble(), probeTime = parcel.readLong()).also {
                    BlockTracer2.end(6941)
                }
            }

            override fun newArray(size: Int): Array<ResolveRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() : this("", "", 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        BlockTracer2.begin(6978)
        with(dest) {
            writeString(domain)
            writeString(ip)
            writeInt(type)
            writeLong(ttl)
            if (method != null) {
                writeInt(1)
                writeString(method!!.name)
            } else {
                writeInt(0)
            }
            writeInt(weight)
            writeLong(time)
            writeDouble(score)
            writeLong(probeTime)
        }
        BlockTracer2.end(6978)
    }
}
