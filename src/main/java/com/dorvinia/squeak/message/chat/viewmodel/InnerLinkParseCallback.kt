/*
 * Routes the batch link parse reply back to the view model held by its parser, passing along
 * whether the request was single.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz

import fm.zhiya.guild.protocol.response.ResponseBatchParseSpecialUrl

class InnerLinkParseCallback(
    private val parser:InnerLinkBatchParser
) : MethodCallback<ITResponse<ResponseBatchParseSpecialUrl>>{
    override fun onSuccess(it: ITResponse<ResponseBatchParseSpecialUrl>?) {
        handleResponse(it)
    }

    override fun onError(e: Exception?) {
        Logz.tag("IMNetViewModel_TAG:").i(e?.message)
        // On error, the parser's full urlList is reported as failed, if the view model has an
        // inner link manager.
        parser.viewModel.getInnerLinkManager()?.onParseFailed(parser.urlList)
    }

    private fun handleResponse(response: ITResponse<ResponseBatchParseSpecialUrl>?){
        // Even null replies are forwarded unchecked.
        parser.viewModel.handleParseInnerLinkResponse(response,parser.isSingleRequest)
    }
}
