/*
 * Contract for a module's database service: it adds its table definitions to the shared map keyed
 * by name.
 */
package com.dorvinia.squeak.base.base.router.provider;

import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;

import java.util.HashMap;

/**
 * 数据库
 * 每个业务发布的业务module，可以实现这个接口，初始化表结构
 */
public interface IBaseDBService extends IBaseService {
    void initBuildTable(HashMap<String, BuildTable> buildTableHashMap);
}
