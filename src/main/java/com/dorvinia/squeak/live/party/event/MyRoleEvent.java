/*
 * Carries a list of integer role codes in a public field; the constructor stores the list as given
 * and does not copy it.
 */
package com.dorvinia.squeak.live.party.event;

import java.util.List;

public class MyRoleEvent {
    public List<Integer> rolesListList;

    public MyRoleEvent(List<Integer> rolesListList) {
        this.rolesListList = rolesListList;
    }
}
