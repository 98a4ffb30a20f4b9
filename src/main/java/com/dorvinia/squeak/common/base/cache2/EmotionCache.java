/*
 * Persists the WeShineEmotion list through the shared ZyLiteOrmHelper. getEmotions reads every
 * stored row, and saveEmotions replaces the whole stored set by deleting all rows before inserting
 * the new list. One instance exists, built lazily through the nested Holder class when getInstance
 * is first called.
 */
package com.dorvinia.squeak.common.base.cache2;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.bean.WeShineEmotion;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;

import java.util.List;

public class EmotionCache
{
    private ZyLiteOrmHelper helper;

    public static EmotionCache getInstance()
    {
        return Holder.INSTANCE;
    }

    private EmotionCache()
    {
        helper = ZyLiteOrmHelper.getInstance();
    }

    public List<WeShineEmotion> getEmotions()
    {
        BlockTracer2.enter(59391);
        List<WeShineEmotion> emotions = helper.query(new QueryBuilder<>(WeShineEmotion.class));
        BlockTracer2.exit(59391);
        return emotions;
    }

    public void saveEmotions(List<WeShineEmotion> weShineEmotions)
    {
        BlockTracer2.enter(59392);
        // Clearing first makes the table hold only the list passed in, not a merge with earlier
        // saves.
        helper.deleteAll(WeShineEmotion.class);
        helper.insert(weShineEmotions);
        BlockTracer2.exit(59392);
    }

    private static class Holder
    {
        public static final EmotionCache INSTANCE = new EmotionCache();
    }
}
