package com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a WHERE clause for one entity class; every value goes in as a bound argument.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /**
     * Appends a raw condition whose "?" marks take whereArgs in order.
     */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where.append(where);
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                args.add(arg);
            }
        }
        return this;
    }

    public WhereBuilder equals(String column, Object value) {
        appendCondition(where, args, column, "=", value);
        return this;
    }

    public WhereBuilder lessThan(String column, Object value) {
        appendCondition(where, args, column, "<", value);
        return this;
    }

    public WhereBuilder and() {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return this;
    }

    public WhereBuilder andEquals(String column, Object value) {
        return and().equals(column, value);
    }

    public String createWhereString() {
        return where.toString();
    }

    public String[] transToStringArray() {
        return toStringArgs(args);
    }

    List<Object> getArgs() {
        return args;
    }

    /**
     * column op ?; an array value becomes column IN (?, ...).
     */
    static void appendCondition(StringBuilder where, List<Object> args, String column, String op, Object value) {
        if (value != null && value.getClass().isArray()) {
            int n = Array.getLength(value);
            where.append(column).append("=".equals(op) ? " IN (" : " NOT IN (");
            for (int i = 0; i < n; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(Array.get(value, i));
            }
            where.append(")");
        } else {
            where.append(column).append(op).append("?");
            args.add(value);
        }
    }

    static String[] toStringArgs(List<Object> args) {
        if (args.isEmpty()) {
            return null;
        }
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object arg = args.get(i);
            if (arg instanceof Boolean) {
                out[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                out[i] = String.valueOf(arg);
            }
        }
        return out;
    }
}
