/*
 * Turns profile values into fixed Chinese display phrases: one method picks a label from a gender
 * code and an age bracket, and the other maps a voice-tone name to a descriptive phrase.
 */
package com.dorvinia.squeak.pair.base.utils;

public class SwitchStringUtils {
    /**
     * Codes 1 and 2 each select one of five labels by age: below 11, 11 to 19, 20 to 29, 30 to 39,
     * and 40 or more; for example, code 2 with age 25 yields 小仙女. Any other code returns the
     * default label whatever the age.
     */
    public static String getGenderDes(int gender, int age) {
        String strTemp = "小可爱";
        switch (gender) {
            case 1:
                if (age < 11) {
                    strTemp = "小正太";
                } else if (age < 20) {
                    strTemp = "小王子";
                } else if (age < 30) {
                    strTemp = "小哥哥";
                } else if (age < 40) {
                    strTemp = "大哥哥";
                } else {
                    strTemp = "大叔";
                }
                break;
            case 2:
                if (age < 11) {
                    strTemp = "小萝莉";
                } else if (age < 20) {
                    strTemp = "小公主";
                } else if (age < 30) {
                    strTemp = "小仙女";
                } else if (age < 40) {
                    strTemp = "小姐姐";
                } else {
                    strTemp = "大姐姐";
                }
                break;
            default:
                break;
        }
        return strTemp;
    }
    /**
     * Compares the tone against fourteen known names by exact equality; an unrecognized tone is
     * returned unchanged, and a null tone throws at the first equals call.
     */
    public static String getToneDes(String tone) {
        String strTemp = tone;
        if (tone.equals("正太音")) {
            strTemp = "懵懂可爱的";
        } else if (tone.equals("少年音")) {
            strTemp = "阳光灿烂的";
        } else if (tone.equals("青年音")) {
            strTemp = "自在如风的";
        } else if (tone.equals("大叔音")) {
            strTemp = "风度翩翩的";
        } else if (tone.equals("青受音")) {
            strTemp = "傲娇软萌的";
        } else if (tone.equals("萝莉音")) {
            strTemp = "香甜软萌的";
        } else if (tone.equals("少女音")) {
            strTemp = "楚楚动人的";
        } else if (tone.equals("御姐音")) {
            strTemp = "明艳妩媚的";
        } else if (tone.equals("女王音")) {
            strTemp = "一音倾城的";
        } else if (tone.equals("少萝音")) {
            strTemp = "活泼可爱的";
        } else if (tone.equals("少御音")) {
            strTemp = "率性真我的";
        } else if (tone.equals("观世音")) {
            strTemp = "大慈大悲的";
        } else if (tone.equals("噪音")) {
            strTemp = "不明觉厉的";
        } else if (tone.equals("走音")) {
            strTemp = "解放天性的";
        }
        return strTemp;
    }
}
