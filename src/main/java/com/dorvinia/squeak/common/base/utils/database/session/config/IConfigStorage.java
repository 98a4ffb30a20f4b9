package com.dorvinia.squeak.common.base.utils.database.session.config;

/**
 * This interface defines how to store the key:value pair.
 */
public interface IConfigStorage {
    /**
     * Set the uid of current login user.
     */
    void setUid(long uid);

    /**
     * Set the value by key. T parameter in [boolean, int, long, float, double, String]
     */
    <T> void setValue(@SessionKey int key, T value);

    /**
     * get the value by key. T parameter in [boolean, int, long, float, double, String]
     */
    <T> T getValue(@SessionKey int key);

    /**
     * get the value by uid and key. T parameter in [boolean, int, long, float, double, String]
     */
    <T> T getValueByUId(long uId, @SessionKey int key);
}
