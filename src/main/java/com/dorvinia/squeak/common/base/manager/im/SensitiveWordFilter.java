/*
 * Holds a lazily created shared filter that checks text against a list of rules and maps words to
 * replacement values. matchSensitiveWord returns the replacement word of the first rule that
 * matches; getReplacement looks a key up in the map. Each returns null while the data it reads is
 * null, and clear does nothing.
 */
package com.dorvinia.squeak.common.base.manager.im;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.zhiya.protocol.ZYIMModelPtlbuf;

import java.util.HashMap;
import java.util.List;

public class SensitiveWordFilter {

    private SensitiveWordFilter() {

    }

    /**
     * 敏感词过滤器s
     */
    private List<SensitiveWordRule> filters = null;
    private static SensitiveWordFilter instance = null;

    /**
     * 获取敏感词过滤器实例
     *
     * @return SensitiveWordFilter
     */
    public static synchronized SensitiveWordFilter getInstance() {
        BlockTracer2.begin(48648);
        if (instance == null) {
            instance = new SensitiveWordFilter();
        }
        BlockTracer2.end(48648);
        return instance;
    }

    /**
     * 保存过滤规则集合
     */
    private List<ZYIMModelPtlbuf.SensitiveWords> sensitiveWords;

    /**
     * 保存过滤词以及对应的敏感词替换词型
     */
    private HashMap<String, String> replacements = null;

    /**
     * 查找指定过滤规则
     *
     * @return 匹配到的规则的替换词
     */
    public String matchSensitiveWord(String content) {
        BlockTracer2.begin(48649);
        // With no rule set stored, null is returned before the filters are checked.
        if (this.sensitiveWords == null) {
            BlockTracer2.end(48649);
            return null;
        }
        String replacedSensitiveWord = null;
        //有敏感词的规则集合时
        if (this.filters != null && this.replacements != null) {
            for (int i = 0; i < this.filters.size(); i++) {
                SensitiveWordRule filter = this.filters.get(i);
                // Every rule is matched with the same matchType read from SensitiveWordRule, not a
                // type of its own.
                boolean result = filter.matches(content, SensitiveWordRule.matchType);
                if (result) {
                    replacedSensitiveWord = filter.getReplacementWord();
                    break;
                }
            }
        }
        BlockTracer2.end(48649);
        return replacedSensitiveWord;
    }

    /**
     * 获取敏感词被替换的值
     *
     * @return String
     */
    public String getReplacement(String replacement) {
        BlockTracer2.begin(48650);
        // A null key returns null without a lookup, as does a map that was never set.
        if (replacement == null || this.replacements == null) {
            BlockTracer2.end(48650);
            return null;
        }
        String value = this.replacements.get(replacement);
        BlockTracer2.end(48650);
        return value;
    }

    public void clear() {

    }
}
