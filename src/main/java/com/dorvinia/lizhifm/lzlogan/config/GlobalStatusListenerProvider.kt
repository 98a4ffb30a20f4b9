/*
 * Returns a newly constructed GlobalLoganProtocolStatus on every invoke, giving each caller its
 * own protocol status listener.
 */
package com.dorvinia.lizhifm.lzlogan.config

import com.dorvinia.lizhifm.lzlogan.config.LogzConfig.GlobalLoganProtocolStatus

/**
 * 创建全局的协议流程监听器
 */
internal object GlobalStatusListenerProvider : () -> GlobalLoganProtocolStatus {

  override fun invoke(): GlobalLoganProtocolStatus {
    return GlobalLoganProtocolStatus()
  }
}
