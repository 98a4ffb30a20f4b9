package com.zentezo.component.paylauncher.launch.scheme;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 微信 Scheme
 */
public final class WeixinLaunchScheme implements LaunchScheme {

  @NotNull
  @Override
  public List<String> getScheme() {
    // The prefix includes the double slash, matching the upwrp form rather than the bare Alipay
    // one.
    return CollectionsKt.listOf("weixin://");
  }
}
