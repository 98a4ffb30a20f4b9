/*
 * Cleans user text by trimming both ends and collapsing each run of newlines into one. It then
 * caps the text at 20 lines by deleting the 20th newline and every later one. A null argument
 * throws from trim.
 */
package com.dorvinia.squeak.live.party.utils;

import java.util.regex.Pattern;

public class PartyTextUtils {
    public static String trimContent(String content) {
        Pattern pattern = Pattern.compile("\n+");
        content = pattern.matcher(content.trim()).replaceAll("\n");
        int enterNum = 0;
        int trimEnterStartIndex = -1;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '\n') {
                enterNum++;
            }
            if (enterNum >= 20) {
                trimEnterStartIndex = i;
                break;
            }
        }
        if (trimEnterStartIndex >= 0) {
            content = content.substring(0, trimEnterStartIndex) + content.substring(trimEnterStartIndex).replace("\n", "");
        }
        return content;
    }
}
