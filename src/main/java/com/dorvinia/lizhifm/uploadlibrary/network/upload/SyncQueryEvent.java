/*
 * Declares an empty class with no fields, state or methods.
 */
package com.dorvinia.lizhifm.uploadlibrary.network.upload;

public class SyncQueryEvent {
}
