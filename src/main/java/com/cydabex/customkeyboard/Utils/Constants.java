/*
 * Holds the integer codes shared across the keyboard: a negative microphone key code, command
 * codes 1000 to 1002, three numbered key-code blocks, two negative emoji codes, and an array of
 * flag drawable ids. Each numbered block takes 1100 plus the constant's suffix as its value. The
 * blocks therefore sit in separate ranges above 1100 and never meet the command codes or the
 * negative codes. The int fields are static final with constant values, so switch statements can
 * use them as case labels.
 */
package com.cydabex.customkeyboard.Utils;

public class Constants {

    /**
     * Negative like the emoji codes, so it cannot collide with any positive code in this class.
     */
    public static final int KEYCODE_MIC = -100;
    /**
     * The command codes sit below the numbered blocks; a new command code must stay under 1101 to
     * avoid colliding with KEYCODE_E_1.
     */
    public static final int SETTING = 1000;
    public static final int TRANSLATION = 1001;
    public static final int SWITCH_KEYBOARD = 1002;

    /**
     * E block of 55 codes, where KEYCODE_E_n equals 1100 + n; for example KEYCODE_E_1 is 1101 and
     * KEYCODE_E_55 is 1155.
     */
    public static final int KEYCODE_E_1 = 1101;
    public static final int KEYCODE_E_2 = 1102;
    public static final int KEYCODE_E_3 = 1103;
    public static final int KEYCODE_E_4 = 1104;
    public static final int KEYCODE_E_5 = 1105;
    public static final int KEYCODE_E_6 = 1106;
    public static final int KEYCODE_E_7 = 1107;
    public static final int KEYCODE_E_8 = 1108;
    public static final int KEYCODE_E_9 = 1109;
    public static final int KEYCODE_E_10 = 1110;
    public static final int KEYCODE_E_11 = 1111;
    public static final int KEYCODE_E_12 = 1112;
    public static final int KEYCODE_E_13 = 1113;
    public static final int KEYCODE_E_14 = 1114;
    public static final int KEYCODE_E_15 = 1115;
    public static final int KEYCODE_E_16 = 1116;
    public static final int KEYCODE_E_17 = 1117;
    public static final int KEYCODE_E_18 = 1118;
    public static final int KEYCODE_E_19 = 1119;
    public static final int KEYCODE_E_20 = 1120;
    public static final int KEYCODE_E_21 = 1121;
    public static final int KEYCODE_E_22 = 1122;
    public static final int KEYCODE_E_23 = 1123;
    public static final int KEYCODE_E_24 = 1124;
    public static final int KEYCODE_E_25 = 1125;
    public static final int KEYCODE_E_26 = 1126;
    public static final int KEYCODE_E_27 = 1127;
    public static final int KEYCODE_E_28 = 1128;
    public static final int KEYCODE_E_29 = 1129;
    public static final int KEYCODE_E_30 = 1130;
    public static final int KEYCODE_E_31 = 1131;
    public static final int KEYCODE_E_32 = 1132;
    public static final int KEYCODE_E_33 = 1133;
    public static final int KEYCODE_E_34 = 1134;
    public static final int KEYCODE_E_35 = 1135;
    public static final int KEYCODE_E_36 = 1136;
    public static final int KEYCODE_E_37 = 1137;
    public static final int KEYCODE_E_38 = 1138;
    public static final int KEYCODE_E_39 = 1139;
    public static final int KEYCODE_E_40 = 1140;
    public static final int KEYCODE_E_41 = 1141;
    public static final int KEYCODE_E_42 = 1142;
    public static final int KEYCODE_E_43 = 1143;
    public static final int KEYCODE_E_44 = 1144;
    public static final int KEYCODE_E_45 = 1145;
    public static final int KEYCODE_E_46 = 1146;
    public static final int KEYCODE_E_47 = 1147;
    public static final int KEYCODE_E_48 = 1148;
    public static final int KEYCODE_E_49 = 1149;
    public static final int KEYCODE_E_50 = 1150;
    public static final int KEYCODE_E_51 = 1151;
    public static final int KEYCODE_E_52 = 1152;
    public static final int KEYCODE_E_53 = 1153;
    public static final int KEYCODE_E_54 = 1154;
    /**
     * Codes 1156 to 1159 are left free between this block and the T block.
     */
    public static final int KEYCODE_E_55 = 1155;


    /**
     * T block of 11 codes, mapped the same way: suffix 60 gives 1160 and suffix 70 gives 1170.
     */
    public static final int KEYCODE_T_60 = 1160;
    public static final int KEYCODE_T_61 = 1161;
    public static final int KEYCODE_T_62 = 1162;
    public static final int KEYCODE_T_63 = 1163;
    public static final int KEYCODE_T_64 = 1164;
    public static final int KEYCODE_T_65 = 1165;
    public static final int KEYCODE_T_66 = 1166;
    public static final int KEYCODE_T_67 = 1167;
    public static final int KEYCODE_T_68 = 1168;
    public static final int KEYCODE_T_69 = 1169;
    public static final int KEYCODE_T_70 = 1170;

    /**
     * H block of 8 codes, from KEYCODE_H_80 at 1180 to KEYCODE_H_87 at 1187; codes 1171 to 1179
     * stay free before it.
     */
    public static final int KEYCODE_H_80 = 1180;
    public static final int KEYCODE_H_81 = 1181;
    public static final int KEYCODE_H_82 = 1182;
    public static final int KEYCODE_H_83 = 1183;
    public static final int KEYCODE_H_84 = 1184;
    public static final int KEYCODE_H_85 = 1185;
    public static final int KEYCODE_H_86 = 1186;
    public static final int KEYCODE_H_87 = 1187;


    /**
     * The values -10, -21 and -100 (KEYCODE_MIC) all differ, so a handler can tell the three
     * negative codes apart by value; a new negative code must avoid all three.
     */
    public static final int KEYCODE_EMOJI = -10;
    public static final int KEYCODE_EMOJI_1 = -21;

    // Flag drawable resource ids, one per entry of the languages list
    public static int[] flagDrawables = {
            2131165270,
            2131165272,
            2131165273,
            2131165275,
            2131165274,
            2131165292,
            2131165341,
            2131165345,
            2131165401,
            2131165403,
            2131165404,
            2131165487,
            2131165421,
            2131165487,
            2131165488,
            2131165489,
            2131165490,
            2131165487,
            2131165493,
            2131165487,
            2131165487,
            2131165506,
            2131165403,
            2131165523,
            2131165487,
            2131165526,
            2131165529,
            2131165527,
            2131165528,
            2131165531,
            2131165487,
            2131165487,
            2131165550,
            2131165487,
            2131165553,
            2131165554,
            2131165520
    };
}
