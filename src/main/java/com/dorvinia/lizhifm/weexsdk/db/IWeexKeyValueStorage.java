package com.dorvinia.lizhifm.weexsdk.db;

/**
 * 存储键值对的的数据库操作接口
 */
public interface IWeexKeyValueStorage {

    /**
     * 获得Bundle最后一次更新的时间戳
     */
    long getBundleLTS();

    /**
     * 添加一个Bundle列表最后一次更新的时间戳
     *
     * @param timestamp timestamp
     */
    void addBundleLTS(long timestamp);

    /**
     * 获得Weex通栏版本
     */
    int getWeexFrameVersion();

    /**
     * 设置Weex通栏版本
     *
     * @param param param
     */
    void addWeexFrameVersion(int param);

    /**
     * 获得内置Bundle的版本
     */
    int getBuiltinVersion();

    /**
     * 设置内置Bundle的版本
     *
     * @param param param
     */
    void addBuiltinVersion(int param);

    /**
     * 清除表的数据
     */
    void clearTable();

}
