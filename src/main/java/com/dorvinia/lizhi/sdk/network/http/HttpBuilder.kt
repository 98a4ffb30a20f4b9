/*
 * Reads the entity type a concrete subclass supplies as the first type argument of its direct
 * generic superclass, using reflection; entityClass takes it at construction and may be replaced
 * later.
 */
package com.dorvinia.lizhi.sdk.network.http

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class HttpBuilder<T> protected constructor() {
    // Type argument given by the concrete subclass, e.g. "extends HttpBuilder<Foo>"
    var entityClass: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        set(value) {
            BlockTracer2.start(36215)
            field = value
            BlockTracer2.end(36215)
        }

    protected val genericTypeClass: Type
        get() {
            BlockTracer2.start(36217)
            val type: Type
            try {
                // Only the direct superclass is read, so a class that extends a non-generic
                // intermediate subclass gets a plain Class here and the cast fails.
                type = (javaClass
                    .genericSuperclass as ParameterizedType).actualTypeArguments[0]
            } catch (e: Exception) {
                e.printStackTrace()
                // Ends the trace before rethrowing so every start still has a matching end.
                BlockTracer2.end(36217)
                throw IllegalStateException("Class is not parametrized with generic type!!! Please use extends <> ")
            }
            BlockTracer2.end(36217)
            return type
        }
}
