package com.dorvinia.squeak.base.base.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is a sound console (voice effect) type of the record module, the ordinal of
 * LZSoundConsole.LZSoundConsoleType.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RecordSoundConsoleType {
}
