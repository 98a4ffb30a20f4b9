/*
 * Int codes telling a list load whether to refresh or append.
 */
package com.dorvinia.squeak.common.base.bean;

/**
 * 下拉刷新/上拉加载更多的类型
 */
public @interface FreshType {
    int REFRESH = 1;
    int LOAD_MORE = 2;
}
