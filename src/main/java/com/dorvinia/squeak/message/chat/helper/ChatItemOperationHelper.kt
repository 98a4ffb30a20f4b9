package com.dorvinia.squeak.message.chat.helper

/**
 * Which long presses the chat items of the open channel allow. The guild's state sets the base level
 * (setDowngradeLevel: guild deleted, room gone; UNABLE_NOTHING when all is normal again), which also resets the
 * current level; the channel's state (readable but not sendable, forbidden, ...) may raise the current level
 * (updateLevel) but never below the base.
 */
object ChatItemOperationHelper {

    /** From least to most restricted. */
    enum class LEVEL {
        UNABLE_NOTHING,
        UNABLE_LONG_CLICK_AVATAR,
        UNABLE_LONG_CLICK_AVATAR_AND_MESSAGE
    }

    enum class Operation {
        /** Long press on a sender's avatar (mentions the sender). */
        LONG_CLICK_AVATAR,
        /** Long press on a message (opens its menu). */
        LONG_CLICK_MESSAGE
    }

    @Volatile
    private var level: LEVEL = LEVEL.UNABLE_NOTHING

    @Volatile
    private var downgradeLevel: LEVEL = LEVEL.UNABLE_NOTHING

    @JvmStatic
    fun updateLevel(level: LEVEL) {
        this.level = if (downgradeLevel.ordinal > level.ordinal) downgradeLevel else level
    }

    @JvmStatic
    fun setDowngradeLevel(level: LEVEL) {
        this.downgradeLevel = level
        this.level = level
    }

    @JvmStatic
    fun couldOperate(operation: Operation): Boolean {
        val current = level
        return when (operation) {
            Operation.LONG_CLICK_AVATAR -> current == LEVEL.UNABLE_NOTHING
            Operation.LONG_CLICK_MESSAGE -> current != LEVEL.UNABLE_LONG_CLICK_AVATAR_AND_MESSAGE
        }
    }
}
