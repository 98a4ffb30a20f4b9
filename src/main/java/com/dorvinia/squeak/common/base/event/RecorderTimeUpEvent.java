/*
 * Empty event type with no data; only its class carries meaning.
 */
package com.dorvinia.squeak.common.base.event;

public class RecorderTimeUpEvent {
}
