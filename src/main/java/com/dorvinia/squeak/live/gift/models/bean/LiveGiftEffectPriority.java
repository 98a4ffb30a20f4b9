/*
 * Source-only int priorities for gift effects; normal and FUN_MODE share 5, so by value neither
 * ranks above the other.
 */
package com.dorvinia.squeak.live.gift.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 礼物特效优先级，优先级高的可以打断优先级低的礼物特效执行
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveGiftEffectPriority {
    int DANMU = 1;//这个类型的礼物会被执行完
    int H5_ANIM = 2;
    int normal = 5;
    int FUN_MODE=5;
    int SVGA=6;//svga优先级高，会直接打断其他普通类型的动画效果
}
