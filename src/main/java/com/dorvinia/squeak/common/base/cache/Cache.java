package com.dorvinia.squeak.common.base.cache;

/**
 * 当前类注释:缓存标记接口<br>
 */
public interface Cache {
}
