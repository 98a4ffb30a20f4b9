/*
 * Holds the fields of one conversation row.
 */
package com.zentezo.im5.sdk.db.entity;

public class ConversationEntity {
    public long id;
    public String formId;
    public String targetId;
    public String name;
    public String lastMsg;
    public long   lastTime;
}
