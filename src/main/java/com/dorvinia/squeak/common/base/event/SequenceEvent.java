/*
 * Carries one int sequence number in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class SequenceEvent
{
    public int sequence;

    public SequenceEvent(int sequence) {
        this.sequence = sequence;
    }
}
