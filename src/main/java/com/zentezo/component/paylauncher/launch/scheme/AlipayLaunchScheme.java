/*
 * Supplies the link prefixes tied to Alipay under the LaunchScheme contract, as an immutable-style
 * two-element list.
 */
package com.zentezo.component.paylauncher.launch.scheme;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 支付宝 Scheme
 */
public final class AlipayLaunchScheme implements LaunchScheme {

  @NotNull
  @Override
  public List<String> getScheme() {
    // The list holds a colon-terminated form and a bare form of the prefix, so either spelling is
    // covered.
    return CollectionsKt.listOf(new String[]{"alipays:", "alipay"});
  }

}
