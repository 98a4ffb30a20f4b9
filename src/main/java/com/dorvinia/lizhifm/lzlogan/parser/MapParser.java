package com.dorvinia.lizhifm.lzlogan.parser;

import java.util.Map;

/**
 * Prints a map as "{key=value, ...}", one entry after the other in the map's order.
 */
public class MapParser implements IParser<Map> {

    @Override
    public String parseString(Map map) {
        StringBuilder builder = new StringBuilder("{");
        boolean first = true;
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.append('}').toString();
    }
}
