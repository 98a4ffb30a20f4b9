/*
 * Declares how to look up and save the label stored for an ordered pair of user ids.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.user;

import com.dorvinia.squeak.common.base.utils.database.db.UsersRelationLabel;

public interface IRelationLabelHandle {

    /**
     * 通过用户ID查询一个用户的标签
     */
    UsersRelationLabel getRelationByUid(long aUserId, long bUserId);

    /**
     * 保存用户关系标签
     */
    void saveRelationLabel(UsersRelationLabel usersRelationLabel);

}
