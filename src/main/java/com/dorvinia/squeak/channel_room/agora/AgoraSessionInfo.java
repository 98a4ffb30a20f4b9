/*
 * Mutable session fields shared with the engine manager, which writes uid on join.
 */
package com.dorvinia.squeak.channel_room.agora;

public class AgoraSessionInfo {
    public int uid;
    public String token;
    public int status;

    /**
     * Package-private, so only code in this package can create one.
     */
    AgoraSessionInfo() {
    }

    public void clearToken(){
        token = null;
    }
}
