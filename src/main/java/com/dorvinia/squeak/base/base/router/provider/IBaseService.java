package com.dorvinia.squeak.base.base.router.provider;

public interface IBaseService {
    /**
     * DB 或 model，和外部调用等 发布接口
     */
}
