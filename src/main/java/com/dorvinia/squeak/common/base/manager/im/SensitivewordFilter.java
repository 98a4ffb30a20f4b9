package com.dorvinia.squeak.common.base.manager.im;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One category of sensitive words (SensitiveWordManager keeps one filter per category the server sends): the
 * words are kept as a character tree, and isContaintSensitiveWord tells whether a text holds one of them.
 * minMatchTYpe stops at the shortest word that matches, maxMatchType looks for the longest.
 */
public class SensitivewordFilter {

    public static final int minMatchTYpe = 1;
    public static final int maxMatchType = 2;

    private static final String END_KEY = "isEnd";

    private final Map<Object, Object> wordTree = new HashMap<>();
    private String sensitiveTypeName;

    public SensitivewordFilter(Set<String> keyWordSet) {
        if (keyWordSet == null) {
            return;
        }
        for (String word : keyWordSet) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            Map<Object, Object> node = wordTree;
            for (int i = 0; i < word.length(); i++) {
                Character c = word.charAt(i);
                @SuppressWarnings("unchecked")
                Map<Object, Object> next = (Map<Object, Object>) node.get(c);
                if (next == null) {
                    next = new HashMap<>();
                    next.put(END_KEY, "0");
                    node.put(c, next);
                }
                node = next;
            }
            node.put(END_KEY, "1");
        }
    }

    public String getSensitiveTypeName() {
        return sensitiveTypeName;
    }

    public void setSensitiveTypeName(String sensitiveTypeName) {
        this.sensitiveTypeName = sensitiveTypeName;
    }

    public boolean isContaintSensitiveWord(String txt, int matchType) {
        if (txt == null) {
            return false;
        }
        for (int i = 0; i < txt.length(); i++) {
            if (checkSensitiveWord(txt, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The length of the sensitive word starting at beginIndex, 0 when none starts there.
     */
    @SuppressWarnings("unchecked")
    private int checkSensitiveWord(String txt, int beginIndex, int matchType) {
        int matchLength = 0;
        int wordLength = 0;
        Map<Object, Object> node = wordTree;
        for (int i = beginIndex; i < txt.length(); i++) {
            node = (Map<Object, Object>) node.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            matchLength++;
            if ("1".equals(node.get(END_KEY))) {
                wordLength = matchLength;
                if (matchType == minMatchTYpe) {
                    break;
                }
            }
        }
        return wordLength;
    }
}
