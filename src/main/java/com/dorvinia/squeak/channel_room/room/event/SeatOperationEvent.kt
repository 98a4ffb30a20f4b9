package com.dorvinia.squeak.channel_room.room.event

/**
 * Posted when a seat of the room changed by an operation (taken, given up, a guest managed): the room and its
 * seats are read again (RoomSeatsManagerBlock).
 */
class SeatOperationEvent
