/*
 * Holds the two type tags "GUILD" and "CHANNEL" as string constants; the class has no other state.
 */
package com.dorvinia.squeak.common.base.manager.guild.util;

import org.jetbrains.annotations.NotNull;

public final class GuildConstants {

  public static final GuildConstants instance = new GuildConstants();

  @NotNull
  public static final String TYPE_GUILD = "GUILD";

  @NotNull
  public static final String TYPE_CHANNEL = "CHANNEL";

  private GuildConstants() {
  }
}
