/*
 * Holds the log tag strings that the shell startup code uses for general, cost and barrier logs.
 */
package com.dorvinia.squeak.launch.startup.shell;

import org.jetbrains.annotations.NotNull;

public final class ShellLogTags {

   @NotNull
   public static final String SHELL_TAG = "shellTag";
   @NotNull
   public static final String SHELL_COST_TAG = "shellCostTag";
   @NotNull
   public static final String BARRIER_TAG = "barrierTag";
}
