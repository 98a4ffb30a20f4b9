/*
 * Base state with a label, whose constructor calls the overridable, empty reset(), so a subclass
 * override runs before that subclass's own field initializers.
 */
package com.dorvinia.squeak.channel_room.agora;

public class BaseAgoraState {

    public String label;

    public BaseAgoraState() {
        reset();
    }

    public void reset() {

    }
}
