/*
 * Mutes and restores room playback by setting the channel service's playback signal volume, with a
 * static flag recording whether playback is currently muted.
 */
package com.dorvinia.squeak.common.base.manager.guild;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.preferences.AppPreferences;
import com.dorvinia.squeak.common.base.route.ServiceLocator.ChannelServiceHolder;
import com.dorvinia.squeak.common.base.router.provider.channel.IChannelModuleService;

import kotlin.jvm.JvmStatic;

public final class AudioMuteManager {

  public static final AudioMuteManager instance = new AudioMuteManager();

  private static boolean muted = false;

  @JvmStatic
  public static final void unmuteAudio() {
    BlockTracer2.begin(62888);
    // Acts only after a mute, so calling it twice or without a prior mute leaves the volume
    // untouched.
    if (muted) {
      muted = false;
      // the playback volume comes back to the room volume set in the audio settings
      ChannelServiceHolder.channelModuleService.setAdjustPlaybackSignalVolume(AppPreferences.INSTANCE.getRoomAudioVolume());
    }
    BlockTracer2.end(62888);
  }

  @JvmStatic
  public static final void muteAudio() {
    BlockTracer2.begin(62887);
    // Sets the flag and volume 0 on every call, even when already muted.
    muted = true;
    ChannelServiceHolder.channelModuleService.setAdjustPlaybackSignalVolume(0);
    BlockTracer2.end(62887);
  }

  private AudioMuteManager() {
  }
}
