/*
 * Compile-time build constants for the DNS library; they are inlined wherever they are read.
 */
package com.dorvinia.quasafen.dns;

/**
 * Build configuration constants.
 */
public final class DnsConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.dorvinia.quasafen.dns";
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
