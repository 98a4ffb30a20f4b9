package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

/**
 * A trend (voice news) the session user is publishing, kept until it is sent so a failed one can be sent
 * again (MyVoiceNewsDao finds it by user and by trend id); the publishing views show its image.
 */
@Table("MyVoiceNews")
public class MyVoiceNews {
    public final static String ID = "id";
    public final static String USER_ID = "userId";
    public final static String TREND_ID = "TREND_ID";
    public final static String IMAGE_PATH = "IMAGE_PATH";
    public final static String IMAGE_URL = "IMAGE_URL";

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column(ID)
    public long id;

    @Column(USER_ID)
    public long userId;

    @Column(TREND_ID)
    public long trendId;

    @Column(IMAGE_PATH)
    public String imagePath;

    @Column(IMAGE_URL)
    public String imageUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
