/*
 * Runs the stored start action each time it is invoked.
 */
package com.dorvinia.squeak.channel_room.room.manager

internal class RoomUsersStartRequest(private val startRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        startRequest.invoke()
    }

}
