/*
 * Mutable holder for an authorization error: a nullable message and a nullable integer code, both
 * settable after construction and printed by toString.
 */
package com.zentezo.component.auth.base.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class AuthErrorInfo {

  @org.jetbrains.annotations.Nullable
  private Integer errCode;
  @org.jetbrains.annotations.Nullable
  private String errMsg;

  /**
   * Takes the message first and the code second, the reverse of the field declaration order.
   */
  public AuthErrorInfo(@org.jetbrains.annotations.Nullable String errMsg, @org.jetbrains.annotations.Nullable Integer errCode) {
    this.errMsg = errMsg;
    this.errCode = errCode;
  }

  @org.jetbrains.annotations.Nullable
  public final Integer getErrCode() {
    return this.errCode;
  }

  @org.jetbrains.annotations.Nullable
  public final String getErrMsg() {
    return this.errMsg;
  }

  public final void setErrCode(@org.jetbrains.annotations.Nullable Integer errCode) {
    this.errCode = errCode;
  }

  public final void setErrMsg(@org.jetbrains.annotations.Nullable String errMsg) {
    this.errMsg = errMsg;
  }

  @Override
  @org.jetbrains.annotations.NotNull
  public String toString() {
    BlockTracer2.enter(38606);
    // Null fields print as the text null, so new AuthErrorInfo(null, 20) gives (errMsg=null,
    // errCode=20).
    String stringBuilder = "(errMsg=" +
        this.errMsg +
        ", errCode=" +
        this.errCode +
        ")";
    BlockTracer2.exit(38606);
    return stringBuilder;
  }
}
