/*
 * Adapts the service callback into a typed result. onSuccess logs the raw response and passes its
 * data to onData even when it is null. It then calls onResult with the code and non-null data, or
 * onError if either the response or its data is missing.
 */
package com.dorvinia.squeak.usermodule.friendlist.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import fm.zhiya.protocol.common.Prompt

abstract class ResponseCallback<T>(val tag: String = "ResponseCallback") : MethodCallback<ITResponse<T>> {
    open fun onData(data: T?) {}

    abstract fun onResult(code: Int, data: T)

    fun showPrompt(prompt: Prompt?) {
        PromptUtil.getInstance().showLegacyPrompt(prompt)
    }

    /**
     * Overrides should call super to keep the tagged log. The view models here also reach this
     * from onResult for non-zero codes.
     */
    override fun onError(e: Exception?) {
        Logz.tag(tag).d(e)
    }

    // Reports a missing response or missing data as an error, otherwise hands the data to onResult
    final override fun onSuccess(response: ITResponse<T>?) {
        Logz.tag(tag).d(response)
        this.onData(response?.data)
        response?.run {
            data?.run {
                onResult(response.code, this)
            } ?: onError(Exception("data is null"))
        } ?: onError(Exception("response is null"))
    }
}
