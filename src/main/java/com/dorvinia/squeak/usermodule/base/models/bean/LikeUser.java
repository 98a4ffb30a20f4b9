/*
 * Plain mutable holder that pairs a User with one boolean, isEachLike; it has public fields and no
 * behavior.
 */
package com.dorvinia.squeak.usermodule.base.models.bean;

import com.dorvinia.squeak.common.base.utils.database.db.User;

public class LikeUser {
    public User user;
    public boolean isEachLike;
}
