package com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums;

/**
 * Who gives a primary key its value: the caller (BY_MYSELF) or SQLite on insert (AUTO_INCREMENT).
 */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
