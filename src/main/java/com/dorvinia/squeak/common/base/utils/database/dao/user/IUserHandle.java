/*
 * Declares the user-record operations: read the signed-in user or any user by id, and insert,
 * save, batch-save or update user rows.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.user;

import com.dorvinia.squeak.common.base.utils.database.db.User;

import java.util.List;

public interface IUserHandle {
    /**
     * 查询自己的userInfo
     */
    User getMineUserInfo();

    /**
     * 通过用户ID查询一个用户
     */
    User getUserByUid(long userId);

    /**
     * 插入新的user到数据库
     */
    void insertNewUser(User user);

    /**
     * 保存用户信息
     */
    void saveUser(User user);

    /**
     * 批量
     */
    void saveUser(List<User> users);

    /**
     * 更新用户信息
     */
    void updateUser(User user);

}
