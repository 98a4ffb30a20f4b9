/*
 * Holds the default channel ID string and a shared instance; the private constructor blocks
 * outside construction.
 */
package com.zentezo.component.push.lzpushbase.constant;

/**
 * 渠道默认配置对象
 *
 */
public final class ChannelDefaults {

  private ChannelDefaults() {}

  /** 默认渠道 ID */
  public static final String DEFAULT_CHANNEL = "lz_channel_default";

  public static final ChannelDefaults INSTANCE = new ChannelDefaults();
}
