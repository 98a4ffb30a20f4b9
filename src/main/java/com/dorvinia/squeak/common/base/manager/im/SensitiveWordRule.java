package com.dorvinia.squeak.common.base.manager.im;

/**
 * One rule of SensitiveWordFilter: a sensitive word and what replaces it. A message matches when it
 * contains the word (matchType MATCH_CONTAINS, the default) or equals it (MATCH_EQUALS).
 */
public class SensitiveWordRule {
    public static final int MATCH_CONTAINS = 0;
    public static final int MATCH_EQUALS = 1;

    /** The way SensitiveWordFilter.matchSensitiveWord matches every rule. */
    public static int matchType = MATCH_CONTAINS;

    private final String word;
    private final String replacementWord;

    public SensitiveWordRule(String word, String replacementWord) {
        this.word = word;
        this.replacementWord = replacementWord;
    }

    public boolean matches(String content, int matchType) {
        if (content == null || word == null || word.isEmpty()) {
            return false;
        }
        return matchType == MATCH_EQUALS ? content.equals(word) : content.contains(word);
    }

    public String getReplacementWord() {
        return replacementWord;
    }
}
