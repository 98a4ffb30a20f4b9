/*
 * Picks which relation list to load: liked users or fans.
 */
package com.dorvinia.squeak.common.base.bean;

/**
 * 关系列表的特殊类型需要用不同的接口
 */
public @interface RelationType {
    int LIKE_LIST = 1;
    int FANS_LIST = 2;
}
