package com.dorvinia.squeak.guild.setting.bean;

/**
 * A colour a member group can take: its "#RRGGBB" value, its name, and whether it is the one chosen (the
 * colour dialog sets check, its row reads isCheck()).
 */
public class MemberGroupColorBean {
    private final String color;
    private final String colorText;
    public boolean check;

    public MemberGroupColorBean(String color, String colorText, boolean check) {
        this.color = color;
        this.colorText = colorText;
        this.check = check;
    }

    public String getColor() {
        return color;
    }

    public String getColorText() {
        return colorText;
    }

    public boolean isCheck() {
        return check;
    }
}
