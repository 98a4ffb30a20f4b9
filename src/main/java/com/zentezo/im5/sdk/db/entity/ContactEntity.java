/*
 * Holds the fields of one contact row.
 */
package com.zentezo.im5.sdk.db.entity;

public class ContactEntity {
    public String userId;
    public String alias;
    public int type;
    public String nickname;
    public long   updateTime;
}
