package com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a SELECT over one entity class: conditions (values bound as arguments), order and limit.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private final StringBuilder order = new StringBuilder();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /**
     * Appends a raw condition whose "?" marks take whereArgs in order.
     */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where.append(where);
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                args.add(arg);
            }
        }
        return this;
    }

    public QueryBuilder<T> where(WhereBuilder builder) {
        where.append(builder.createWhereString());
        args.addAll(builder.getArgs());
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        WhereBuilder.appendCondition(where, args, column, "=", value);
        return this;
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        WhereBuilder.appendCondition(where, args, column, "!=", value);
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        WhereBuilder.appendCondition(where, args, column, ">", value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> whereAppendOr() {
        where.append(" OR ");
        return this;
    }

    /**
     * Replaces the order with one ascending column.
     */
    public QueryBuilder<T> orderBy(String column) {
        order.setLength(0);
        order.append(column);
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        if (order.length() > 0) {
            order.append(", ");
        }
        order.append(column).append(" DESC");
        return this;
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public String getWhere() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        return WhereBuilder.toStringArgs(args);
    }

    public String getOrder() {
        return order.length() > 0 ? order.toString() : null;
    }

    public String getLimit() {
        return limit;
    }
}
