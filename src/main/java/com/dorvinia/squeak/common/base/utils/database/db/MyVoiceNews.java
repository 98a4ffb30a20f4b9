package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * A trend (voice post) of the session user that is being published or failed to publish, kept so
 * it can be shown and released again: MyVoiceNewsDao finds it by TREND_ID and lists them by
 * userId; the publishing views show its picture, the local file first, else the uploaded URL.
 */
@Table("MyVoiceNews")
public class MyVoiceNews {

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("TREND_ID")
    public long trendId;

    @Column("userId")
    public long userId;

    @Column("imagePath")
    public String imagePath;

    @Column("imageUrl")
    public String imageUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
