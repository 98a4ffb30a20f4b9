package com.dorvinia.squeak.common.base.event;

/**
 * Inviter shown on the login page: name, portrait and invitation code read from the clipboard or
 * from the server. GetInvitationManager posts it; an empty one clears an earlier display.
 */
public class InvitationInfo {

    private String name;
    private String portrait;
    private String code;

    public InvitationInfo() {
    }

    public InvitationInfo(String name, String portrait, String code) {
        this.name = name;
        this.portrait = portrait;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getCode() {
        return code;
    }
}
