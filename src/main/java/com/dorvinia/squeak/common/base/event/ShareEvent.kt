/*
 * Holds an owner id, a share id and a share source as mutable properties.
 */
package com.dorvinia.squeak.common.base.event

class ShareEvent(var ownerId: Long, var shareId: Long, var shareSource: String) {
}
