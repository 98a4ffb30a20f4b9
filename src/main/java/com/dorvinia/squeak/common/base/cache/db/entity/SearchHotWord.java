/*
 * Maps one stored search hot word to a row of the LiteOrm table seachhotword, with an
 * auto-increment id and a single text column; HotWordCache reads and writes these rows.
 */
package com.dorvinia.squeak.common.base.cache.db.entity;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.NotNull;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

@Table("seachhotword")
public class SearchHotWord
{
    public static final String ID_COLUMN = "_id";
    public static final String HOT_WORD_COLUMN = "hot_word";

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID_COLUMN)
    @NotNull
    public long rowId;

    @Column(HOT_WORD_COLUMN)
    public String hotWord;
}
