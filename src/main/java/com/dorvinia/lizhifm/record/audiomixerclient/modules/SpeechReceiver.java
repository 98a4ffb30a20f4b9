/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

public class SpeechReceiver {
}
