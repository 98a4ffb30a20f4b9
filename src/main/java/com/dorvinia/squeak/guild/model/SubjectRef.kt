/*
 * Names a subject by type and id with an integer priority; all three are mutable, and the custom
 * accessors add no logic.
 */
package com.dorvinia.squeak.guild.model

class SubjectRef (subjectType: String, subjectId: String, priority: Int) {

    var subjectType: String = subjectType
        set(subjectType) { field = subjectType }
        get() = field

    var subjectId: String = subjectId
        set(subjectId) { field = subjectId }
        get() = field

    var priority: Int = priority
}
