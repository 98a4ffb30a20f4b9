/*
 * Holds a relation between two user IDs with two int flags; it has no accessors.
 */
package com.dorvinia.squeak.live.party.models.bean;

public class UserRelationBean {
    private long aUser;
    private long bUser;
    private int checkFlag;
    private int relationFlag;

    public UserRelationBean() {

    }

}
