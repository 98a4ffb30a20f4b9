package cn.com.projectx.archDemo.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A block: one part of a page's view logic, held by the activity or fragment that owns it and
 * following the owner's lifecycle. onResume runs on each resume of the owner and onDestroy when the
 * owner is destroyed; initBlock is the set-up step the owner calls once the block is built.
 *
 * The block starts observing the owner after its constructor has run (one main-loop turn later),
 * so a subclass hook never sees fields that are not set yet; the owner's current state is then
 * caught up at once.
 */
abstract class BaseBlock(private val lifecycleOwner: LifecycleOwner) {

    private val observer = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume(source)
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    }

    private var destroyed = false

    init {
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) {
                lifecycleOwner.lifecycle.addObserver(observer)
            }
        }
    }

    open fun initBlock() {
    }

    open fun onResume(source: LifecycleOwner) {
    }

    /**
     * Called when the owner is destroyed, or by an owner that drops the block earlier; the block
     * stops observing the owner.
     */
    open fun onDestroy() {
        destroyed = true
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
