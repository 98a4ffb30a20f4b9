/*
 * Stores search hot words as SearchHotWord rows and hands them out as a set of strings.
 * saveHotWords clears the table, then wraps each string in a new entity. getHotWords unwraps every
 * row back into a HashSet. Both methods go through the single ZyLiteOrmHelper fetched in the
 * constructor.
 */
package com.dorvinia.squeak.common.base.cache2;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.cache.db.entity.SearchHotWord;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HotWordCache
{
    private ZyLiteOrmHelper helper;

    public static HotWordCache getInstance()
    {
        return Holder.INSTANCE;
    }

    private HotWordCache()
    {
        helper = ZyLiteOrmHelper.getInstance();
    }

    public Set<String> getHotWords()
    {
        BlockTracer2.enter(70946);
        Set<String> hotWords = new HashSet<>();
        List<SearchHotWord> searchHotWords = helper.query(new QueryBuilder<>(SearchHotWord.class));
        // A null or empty query result yields an empty set, never null; exit is called on this
        // path too, so each enter stays paired.
        if (searchHotWords == null || searchHotWords.size() == 0)
        {
            BlockTracer2.exit(70946);
            return hotWords;
        }

        for (SearchHotWord searchHotWord : searchHotWords)
        {
            // Rows with equal text collapse into one set entry.
            hotWords.add(searchHotWord.hotWord);
        }

        BlockTracer2.exit(70946);
        return hotWords;
    }

    public void saveHotWords(Set<String> hotWords)
    {
        BlockTracer2.enter(70947);
        // Deletion runs before the loop, so a null set throws in the for-each only after the table
        // has already been emptied.
        helper.deleteAll(SearchHotWord.class);
        List<SearchHotWord> searchHotWords = new ArrayList<>();
        for (String hotWord : hotWords)
        {
            // rowId is left at its default; only hotWord is filled.
            SearchHotWord searchHotWord = new SearchHotWord();
            searchHotWord.hotWord = hotWord;
            searchHotWords.add(searchHotWord);
        }
        helper.insert(searchHotWords);
        BlockTracer2.exit(70947);
    }

    private static class Holder
    {
        public static final HotWordCache INSTANCE = new HotWordCache();
    }
}
