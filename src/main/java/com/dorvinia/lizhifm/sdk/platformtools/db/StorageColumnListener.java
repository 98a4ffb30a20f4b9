/*
 * Receives the column name passed to a notifier's fire methods.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

public interface StorageColumnListener {
   void notify(String column);
}
