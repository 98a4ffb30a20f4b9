/*
 * Sets the common head on a wallet request builder, either by a direct call or as an RxJava
 * Consumer that can be passed to PBCoTask.lazySetParam.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.RequestMyWallet
import io.reactivex.functions.Consumer

internal object MyWalletRequestFiller : Consumer<RequestMyWallet.Builder> {

    fun fillRequest(requestBuilder: RequestMyWallet.Builder) {
        requestBuilder.head = RequestHeaderFactory.buildHead()
    }

    override fun accept(t: RequestMyWallet.Builder) {
        fillRequest(t)
    }
}
