/*
 * Holds a target's name and id as mutable strings whose accessors only store and return.
 */
package com.dorvinia.squeak.guild.model

class TargetInfo(targetName: String, targetId: String) {

    var targetName: String = targetName
        set(targetName) { field = targetName }
        get() = field

    var targetId: String = targetId
        set(targetId) { field = targetId }
        get() = field
}
