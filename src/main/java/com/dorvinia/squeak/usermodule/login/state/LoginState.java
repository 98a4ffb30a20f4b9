/*
 * Mutable holder for the current user plus the login, guide and protocol-agreement flags, with no
 * logic.
 */
package com.dorvinia.squeak.usermodule.login.state;

import com.dorvinia.squeak.common.base.utils.database.db.User;

public class LoginState {
    public User user;
    public boolean loggedIn;
    public boolean needGuide;
    public boolean agreedProtocol;
}
