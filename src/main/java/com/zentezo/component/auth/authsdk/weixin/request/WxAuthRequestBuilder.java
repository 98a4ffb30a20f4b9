/*
 * Builds the request for an authorization call through the WeChat open SDK, filling in scope,
 * state and a transaction id. If the SDK's own argument check rejects the request, it throws
 * IllegalArgumentException. Callers reach it through the single INSTANCE because the constructor
 * is private.
 */
package com.zentezo.component.auth.authsdk.weixin.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.jetbrains.annotations.NotNull;

public final class WxAuthRequestBuilder {

  public static final WxAuthRequestBuilder INSTANCE = new WxAuthRequestBuilder();

  private WxAuthRequestBuilder() {
  }

  @NotNull
  public final SendAuth.Req buildAuthRequest() {
    BlockTracer2.enter(36856);
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "lizhifm";
    // A new transaction id is requested on every call rather than stored and reused.
    req.transaction = TransactionUtils.INSTANCE.generateTransactionId("auth");
    if (!req.checkArgs()) {
      IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
          "wxAuthBuilder checkArgs failed");
      // The tracer block is closed before throwing so every enter(36856) has a matching exit(36856) on
      // both exits.
      BlockTracer2.exit(36856);
      throw illegalArgumentException;
    }
    BlockTracer2.exit(36856);
    return req;
  }
}
