/*
 * Holds the author of a party comment, built from a protobuf PartyCommentUser or from a bare user
 * id. Only the fields the message actually carries are copied; the others keep Java defaults
 * (null, 0). Role checks read the roles list, which stays null when the message has no roles.
 */
package com.dorvinia.squeak.live.party.models.bean.partyComments;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.io.Serializable;
import java.util.List;

public class CommentUser implements Serializable {

    public final static int COMMENT_ROLE_NORMAL_USER = 0; // 普通用户
    public final static int COMMENT_ROLE_MANAGER = 2; // 管理员
    public final static int COMMENT_ROLE_HOSTESS = 3; // 主持人
    public final static int COMMENT_ROLE_ROOMER_OWNER = 4; // 房主

    public String portrait;
    public long id;
    public String name;
    public int age;
    public int gender;
    public List<Integer> roles;

    /**
     * Only the id is set; roles stays null, so getRole returns 0 and isNormalUser returns false.
     */
    public CommentUser(long userId) {
        this.id = userId;
    }

    /**
     * Each has-check keeps a default (0 or null) for an absent field instead of the protobuf
     * default value.
     */
    public CommentUser(ZYPartyModelPtlbuf.PartyCommentUser commentUser) {
        if (commentUser.hasId()) {
            id = commentUser.getId();
        }
        if (commentUser.hasName()) {
            name = commentUser.getName();
        }
        if (commentUser.hasGender()) {
            gender = commentUser.getGender();
        }
        if (commentUser.hasPortrait()) {
            portrait = commentUser.getPortrait();
        }
        if (commentUser.hasAge()) {
            age = commentUser.getAge();
        }
        if (commentUser != null && commentUser.getRolesCount() > 0) {
            roles = commentUser.getRolesList();
        }
    }

    public boolean isMan() {
        return gender == 1;
    }

    /**
     * Only the first role counts, so roles [2, 4] gives 2; null or empty roles give 0, the same
     * value as COMMENT_ROLE_NORMAL_USER.
     */
    public int getRole() {
        return (roles != null && roles.size() > 0) ? roles.get(0) : 0;
    }

    /**
     * Returns true as soon as one role differs from COMMENT_ROLE_NORMAL_USER, so [0, 3] gives
     * true; null, empty or all-zero roles give false.
     */
    public boolean isNormalUser() {
        if (roles != null && roles.size() > 0) {
            for (int role : roles) {
                if (role != COMMENT_ROLE_NORMAL_USER) {
                    return true;
                }
            }
        }
        return false;
    }
}
