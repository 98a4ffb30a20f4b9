/*
 * Empty final class with no fields, methods or behavior.
 */
package com.dorvinia.squeak.channel_forum.reserved;

public final class Placeholder {}
