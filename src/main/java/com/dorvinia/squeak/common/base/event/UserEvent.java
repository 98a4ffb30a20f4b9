/*
 * Pairs a User with an int type; the no-argument constructor leaves user null and type 0, which
 * matches none of TYPE_ONE to TYPE_THREE.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.squeak.common.base.utils.database.db.User;

public class UserEvent
{
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public int type;
    public User user;

    public UserEvent() {
    }

    public UserEvent(User user, int type) {
        this.user = user;
        this.type = type;
    }
}
