/*
 * Returns a newly constructed default GlobalLoganFileModify on every invoke, so no instance is
 * shared.
 */
package com.dorvinia.lizhifm.lzlogan.config

import com.dorvinia.lizhifm.lzlogan.config.LogzConfig.GlobalLoganFileModify

internal object GlobalLoganFileModifyProvider : () -> GlobalLoganFileModify {

  override fun invoke(): GlobalLoganFileModify {
    return GlobalLoganFileModify()
  }
}
