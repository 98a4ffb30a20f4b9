package com.zentezo.component.paylauncher.launch.scheme;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 云闪付 Scheme
 */
public final class UpwrpLaunchScheme implements LaunchScheme {

  @NotNull
  @Override
  public List<String> getScheme() {
    // Unlike the Alipay entries, this prefix carries the double slash.
    return CollectionsKt.listOf("upwrp://");
  }

}
