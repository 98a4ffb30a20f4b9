/*
 * Converts between single-letter log level names (V, D, I, W, E, in either case) and
 * android.util.Log priority constants, falling back to INFO in both directions.
 */
package com.dorvinia.lizhifm.lzlogan.utils;

import android.util.Log;

public class ConverLevelUtils {
    /**
     * Any other input yields Log.INFO, including null, an empty string or a word such as "warn".
     * equals is called on the literal, so null is accepted.
     */
    public static int StringLevel2Int(String level){
        int levelInt = Log.INFO;
        String che = "V";
        if (che.equals(level) || "v".equals(level)){
            levelInt = Log.VERBOSE;
        }else if ("D".equals(level)||"d".equals(level)){
            levelInt = Log.DEBUG;
        }else if ("I".equals(level)||"i".equals(level)){
            levelInt = Log.INFO;
        }else if ("W".equals(level)||"w".equals(level)){
            levelInt = Log.WARN;
        }else if ("E".equals(level)||"e".equals(level)){
            levelInt = Log.ERROR;
        }

        return levelInt;
    }


    /**
     * Levels outside the five handled, such as Log.ASSERT, map to "I". A round trip is therefore
     * lossless only for V, D, I, W and E.
     */
    public static String IntLevel2String(int level){
        String levelStr = "I";
        if (level == Log.VERBOSE){
            levelStr = "V";
        }else if (level == Log.DEBUG){
            levelStr = "D";
        }else if (level == Log.INFO){
            levelStr = "I";
        }else if (level == Log.WARN){
            levelStr = "W";
        }else if (level == Log.ERROR){
            levelStr = "E";
        }

        return levelStr;
    }

}
