/*
 * Adapts a Kotlin lambda to IFile.Callback, passing each onFinish result to it.
 */
package com.zentezo.component.externalscoped

internal class FunctionCallback(private val callback: (OperationResult) -> Unit) : IFile.Callback {
    override fun onFinish(result: OperationResult) {
        callback.invoke(result)
    }
}
