/*
 * Builds the property Bundle that describes a remote task, on top of the QuasaFenTaskWrapper Stub
 * base. At construction, a subclass annotated with TaskProperty gets its host, path and op as
 * defaults. Each setter then writes one key into mProperties and returns this, so calls can be
 * chained. getProperties returns that same Bundle rather than a copy, so setter calls made later
 * change what an earlier caller already holds. Timeouts are clamped through getSafeTimeout, and
 * most bodies are wrapped in BlockTracer2 enter and exit pairs.
 */
package com.dorvinia.lizhifm.quasafen.remote

import android.os.Bundle

import androidx.annotation.Keep

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.base.QuasaFenTaskWrapper
import com.zentezo.im5.netadapter.utils.print.BundleFormat

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

abstract class AbstractTaskWrapper : QuasaFenTaskWrapper.Stub() {
    /**
     * Stays -1 unless the annotation or setOP sets it; the init block assigns only this field,
     * while setOP also writes the "op" key into the Bundle.
     */
    var op: Int = -1
        protected set
    protected var mProperties: Bundle = Bundle()
        set(value) {
            BlockTracer2.enter(37547)
            field = value
            BlockTracer2.exit(37547)
        }

    init {
        // Defaults come from the subclass's @TaskProperty, if present
        val anno = javaClass.getAnnotation(TaskProperty::class.java)
        // Without the annotation, the "host" and "cgiPath" keys stay absent and op keeps -1.
        if (anno != null) {
            setHttpRequest(anno.host, anno.path)
            this.op = anno.op
        }
    }

    override fun getProperties(): Bundle = this.mProperties

    val taskId: Int
        get() {
            BlockTracer2.enter(37549)
            // Yields -1 when the "taskId" key is absent.
            val i = this.mProperties.getInt("taskId", -1)
            BlockTracer2.exit(37549)
            return i
        }

    fun limit(flow: Boolean, freq: Boolean): AbstractTaskWrapper {
        BlockTracer2.enter(37558)
        this.mProperties.putBoolean("limitFlow", flow)
        this.mProperties.putBoolean("limitFreq", freq)
        BlockTracer2.exit(37558)
        return this
    }

    /**
     * An empty host is stored as null.
     */
    fun setHttpRequest(host: String, path: String): AbstractTaskWrapper {
        BlockTracer2.enter(37557)
        this.mProperties.putString("host", if ("" == host) null else host)
        this.mProperties.putString("cgiPath", path)
        BlockTracer2.exit(37557)
        return this
    }

    /**
     * The property form of setNeedAuth (task.needAuth = true), as LiveRoomApi sets it.
     */
    var needAuth: Boolean
        get() = this.mProperties.getBoolean("needAuth")
        /**
         * Renaming the JVM setter keeps it from clashing with setNeedAuth(Boolean), which has the
         * same JVM parameter signature but returns AbstractTaskWrapper.
         */
        @JvmName("putNeedAuth") set(value) {
            setNeedAuth(value)
        }

    fun setNeedAuth(needAuth: Boolean): AbstractTaskWrapper {
        BlockTracer2.enter(37556)
        this.mProperties.putBoolean("needAuth", needAuth)
        BlockTracer2.exit(37556)
        return this
    }

    fun setNetworkStatusSensitive(networkStatusSensitive: Boolean): AbstractTaskWrapper {
        BlockTracer2.enter(37552)
        this.mProperties.putBoolean("networkStatusSensitive", networkStatusSensitive)
        BlockTracer2.exit(37552)
        return this
    }

    fun setOP(op: Int): AbstractTaskWrapper {
        BlockTracer2.enter(37548)
        this.op = op
        this.mProperties.putInt("op", op)
        BlockTracer2.exit(37548)
        return this
    }

    fun setPriority(@TaskPriority priority: Int): AbstractTaskWrapper {
        BlockTracer2.enter(37550)
        this.mProperties.putInt("priority", priority)
        BlockTracer2.exit(37550)
        return this
    }

    fun setRetry(count: Int): AbstractTaskWrapper {
        BlockTracer2.enter(37551)
        this.mProperties.putInt("retry", count)
        BlockTracer2.exit(37551)
        return this
    }

    fun setSendOnly(sendOnly: Boolean): AbstractTaskWrapper {
        BlockTracer2.enter(37554)
        this.mProperties.putBoolean("sendOnly", sendOnly)
        BlockTracer2.exit(37554)
        return this
    }

    fun setServerCost(timeout: Int): AbstractTaskWrapper {
        BlockTracer2.enter(37553)
        this.mProperties.putInt("serverTimeout", timeout)
        BlockTracer2.exit(37553)
        return this
    }

    fun setTimeout(timeout: Long): AbstractTaskWrapper {
        BlockTracer2.enter(37555)
        // The stored value is clamped, so setTimeout(1000) stores 5000 and setTimeout(120000)
        // stores 90000.
        this.mProperties.putLong("timeout", getSafeTimeout(timeout))
        BlockTracer2.exit(37555)
        return this
    }

    override fun toString(): String {
        BlockTracer2.enter(37559)
        val result = "AbstractTaskWrapper: " + BundleFormat.toString(this.mProperties)
        BlockTracer2.exit(37559)
        return result
    }

    @Keep
    companion object {
        @JvmField
        val EMPTY_BUF = byteArrayOf()

        @JvmStatic
        fun getSafeTimeout(timeout: Long): Long{
            BlockTracer2.enter(34272)
            // Both bounds are inclusive: 5000 and 90000 pass through unchanged.
            val safeTimeout = getRange(timeout, 5000L, 90000L)
            BlockTracer2.exit(34272)
            return safeTimeout
        }

        // Clamps value into [min, max]
        internal fun getRange(value: Long, min: Long, max: Long): Long{
            var result = value
            // The lower bound is checked first, so if min were greater than max, a value below min
            // would still come back as min.
            if (value < min) {
                result = min
            } else if (value > max) {
                result = max
            }
            return result
        }
    }

    /**
     * SOURCE retention means the marker exists only at compile time, and it lists no allowed
     * values, so it does not restrict the priority at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @MustBeDocumented
    annotation class TaskPriority
}
