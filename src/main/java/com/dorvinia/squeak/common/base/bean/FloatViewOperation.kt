package com.dorvinia.squeak.common.base.bean

/**
 * What the floating voice-room view asks the room to do (FloatViewEvent): turn the microphone off or on.
 */
enum class FloatViewOperation {
    CloseMic,
    OpenMic
}
