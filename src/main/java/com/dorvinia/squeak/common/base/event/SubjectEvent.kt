/*
 * Identifies a subject by type and id strings, with no behavior of its own.
 */
package com.dorvinia.squeak.common.base.event

class SubjectEvent(var subjectType: String, var subjectId: String) {
}
