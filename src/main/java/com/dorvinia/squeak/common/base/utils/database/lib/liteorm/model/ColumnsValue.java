package com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column names with the values to write into them, for partial updates.
 */
public class ColumnsValue {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ColumnsValue(Map<String, ?> map) {
        if (map != null) {
            values.putAll(map);
        }
    }

    public String[] getColumns() {
        return values.keySet().toArray(new String[0]);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
