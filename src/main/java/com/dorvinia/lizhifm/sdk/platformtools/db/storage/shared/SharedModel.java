/*
 * Holds one key and text value row of the shared table.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.storage.shared;

public class SharedModel {
  public String key;
  public String value;
}
