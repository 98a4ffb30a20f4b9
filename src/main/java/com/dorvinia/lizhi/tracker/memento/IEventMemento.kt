package com.dorvinia.lizhi.tracker.memento

/** A tracking call kept until the tracker is ready; event() makes the call. */
interface IEventMemento {
    fun event()
}
