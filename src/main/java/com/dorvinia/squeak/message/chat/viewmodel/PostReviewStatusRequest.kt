/*
 * Wraps a post review status query for one apply record as a function that takes the result
 * callback and returns the request future.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

import fm.zhiya.forum.protocol.request.RequestPostReviewStatus
import fm.zhiya.forum.protocol.response.ResponsePostReviewStatus
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient

class PostReviewStatusRequest(
    private val postApplyRecordId: String
) : (MethodCallback<ITResponse<ResponsePostReviewStatus>>) -> Future {
    /**
     * Each call builds a new client and request, and the caller owns the returned future.
     */
    override fun invoke(callback: MethodCallback<ITResponse<ResponsePostReviewStatus>>) =
        ZyNetPostServiceClient().postReviewStatus(RequestPostReviewStatus(postApplyRecordId), callback)
}
