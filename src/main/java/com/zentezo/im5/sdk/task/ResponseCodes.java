/*
 * Plain int constants for task response codes, each named after its own value, so the name alone
 * shows the number. The values form small contiguous runs plus a few large positive and negative
 * codes. The class holds no behavior, and nothing here maps a code to a meaning.
 */
package com.zentezo.im5.sdk.task;

public class ResponseCodes {
    /**
     * Because the names spell out their values, changing a value also means renaming the constant;
     * otherwise every reference will read a misleading number.
     */
    public static final int CODE_NEG_268435456 = -268435456;
    public static final int CODE_NEG_268435454 = -268435454;
    public static final int CODE_134 = 134;
    public static final int CODE_135 = 135;

    public static final int CODE_137 = 137;
    public static final int CODE_138 = 138;
    public static final int CODE_139 = 139;
    public static final int CODE_NEG_268435200 = -268435200;
    public static final int CODE_1879048448 = 1879048448;
    public static final int CODE_1879048193 = 1879048193;

    public static final int CODE_1610612736 = 1610612736;

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;

    /**
     * 64 through 78 run without gaps, and the later runs start at 128, 192 and 224.
     */
    public static final int CODE_64 = 64;
    public static final int CODE_65 = 65;
    public static final int CODE_66 = 66;
    public static final int CODE_67 = 67;
    public static final int CODE_68 = 68;
    public static final int CODE_69 = 69;
    public static final int CODE_70 = 70;
    public static final int CODE_71 = 71;
    public static final int CODE_72 = 72;
    public static final int CODE_73 = 73;
    public static final int CODE_74 = 74;
    public static final int CODE_75 = 75;
    public static final int CODE_76 = 76;
    public static final int CODE_77 = 77;

    public static final int CODE_78 = 78;


    public static final int CODE_128 = 128;
    public static final int CODE_129 = 129;
    public static final int CODE_130 = 130;
    public static final int CODE_131 = 131;
    public static final int CODE_132 = 132;
    public static final int CODE_133 = 133;

    public static final int CODE_192 = 192;

    public static final int CODE_193 = 193;
    public static final int CODE_194 = 194;
    public static final int CODE_195 = 195;


    public static final int CODE_224 = 224;
    public static final int CODE_225 = 225;
    public static final int CODE_226 = 226;
    public static final int CODE_227 = 227;
    public static final int CODE_228 = 228;
}
