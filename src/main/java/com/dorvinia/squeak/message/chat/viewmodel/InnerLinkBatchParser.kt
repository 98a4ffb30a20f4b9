/*
 * Sends a batch of links to the server for parsing and adds the returned future to the view
 * model's request list.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import fm.zhiya.guild.protocol.request.RequestBatchParseSpecialUrl
import fm.zhiya.guild.protocol.service.ZyNetTextChannelServiceClient

class InnerLinkBatchParser(
    val viewModel:IMNetViewModel,
    val isSingleRequest:Boolean,
    val urlList:List<String>
) : (List<String>) -> Unit {
    /**
     * Only execList is sent, while urlList is what gets reported as failed on error.
     */
    override fun invoke(execList: List<String>) {
        viewModel.requestFutures.add(
            ZyNetTextChannelServiceClient().batchParseSpecialUrl(RequestBatchParseSpecialUrl(execList),
                InnerLinkParseCallback(this)
            )
        )
    }
}
