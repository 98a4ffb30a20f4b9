package com.zentezo.component.basetool.startup

import android.content.Context

/**
 * A component's start-up step. ComponentInitializer finds the classes named in the manifest
 * meta-data of AppStateWatcher's provider, makes each with its no-argument constructor and calls
 * create with the application context.
 */
interface Initializer<T> {
    fun create(context: Context): T
}
