package com.zentezo.component.tekiapm.tracer.block

import android.os.MessageQueue

/**
 * The list IdleHandlerHooker puts in place of the main MessageQueue's idle handler list: every idle
 * handler added (by MessageQueue.addIdleHandler or the hook's copy of the old list) goes in wrapped
 * in an IdleHandlerWrapper, which times it; removing a handler removes its wrapper.
 */
class MyArrayList<T> : ArrayList<T>() {

    override fun add(element: T): Boolean {
        if (element is MessageQueue.IdleHandler && element !is IdleHandlerHooker.IdleHandlerWrapper) {
            @Suppress("UNCHECKED_CAST")
            return super.add(IdleHandlerHooker.IdleHandlerWrapper(element) as T)
        }
        return super.add(element)
    }

    override fun remove(element: T): Boolean {
        if (element is MessageQueue.IdleHandler && element !is IdleHandlerHooker.IdleHandlerWrapper) {
            val wrapper = firstOrNull {
                it is IdleHandlerHooker.IdleHandlerWrapper && it.idleHandler === element
            }
            if (wrapper != null) {
                return super.remove(wrapper)
            }
        }
        return super.remove(element)
    }
}
