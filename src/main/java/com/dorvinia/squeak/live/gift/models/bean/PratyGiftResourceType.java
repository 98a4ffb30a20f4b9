/*
 * Source-only int codes for how a gift effect renders; PartyGiftEffect.getGiftResourceType chooses
 * among them.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PratyGiftResourceType {

    /**
     * webp 图片
     */
    int IMAGE = 1;

    /**
     * h5 运行
     */
    int H5 = 2;

    /**
     * svga
     */
    int SVGA = 3;
}
