/*
 * Declares two single-bit int constants, 1 and 2, inside an annotation type.
 */
package com.dorvinia.squeak.common.base.manager.friendlist;

public @interface FriendListConstants {
    int FLAG_ONE = 0x00000001;
    int FLAG_TWO = 0x00000002;
}
