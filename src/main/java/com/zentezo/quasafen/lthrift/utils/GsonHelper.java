/*
 * Builds a single shared Gson instance once, in a static initializer. Byte arrays are written and
 * read as Base64 strings without line breaks. Values typed Map<String, Object> or Map<String, ?>
 * are parsed by MapTypeAdapter into nested lists, ordered maps, strings, booleans, nulls and
 * numbers narrowed to Integer, Long or Double.
 */
package com.zentezo.quasafen.lthrift.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonHelper {
    public static final Gson gson;

    private static class MapTypeAdapter extends TypeAdapter<Object> {

        @Override
        public void write(JsonWriter out, Object value) throws IOException {

        }

        @Override
        public Object read(JsonReader in) throws IOException {
            BlockTracer2.enter(26047);
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    BlockTracer2.exit(26047);
                    return list;
                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in document order; a repeated key keeps only its
                    // last value.
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    BlockTracer2.exit(26047);
                    return map;
                case STRING:
                    String text = in.nextString();
                    BlockTracer2.exit(26047);
                    return text;
                case NUMBER:
                    // integral numbers become Integer when they fit, else Long
                    String temp = in.nextString();
                    if (temp.contains(".") || temp.contains("e") || temp.contains("E")) {
                        Double doubleValue = Double.parseDouble(temp);
                        BlockTracer2.exit(26047);
                        return doubleValue;
                    } else {
                        // An integer outside the long range makes parseLong throw
                        // NumberFormatException.
                        long longValue = Long.parseLong(temp);
                        if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE) {
                            Integer intValue = Integer.parseInt(temp);
                            BlockTracer2.exit(26047);
                            return intValue;
                        } else {
                            Long boxedLong = Long.parseLong(temp);
                            BlockTracer2.exit(26047);
                            return boxedLong;
                        }
                    }
                case BOOLEAN:
                    Boolean bool = in.nextBoolean();
                    BlockTracer2.exit(26047);
                    return bool;
                case NULL:
                    in.nextNull();
                    BlockTracer2.exit(26047);
                    return null;
                // Reached for tokens that cannot start a value, such as END_DOCUMENT.
                default:
                    IllegalStateException exception = new IllegalStateException();
                    BlockTracer2.exit(26047);
                    throw exception;
            }
        }
    }

    /**
     * NO_WRAP keeps the Base64 text on one line, so it fits in a single JSON string value.
     */
    private static class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        public byte[] decode(JsonElement json,Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BlockTracer2.enter(26040);
            byte[] bytes = Base64.decode(json.getAsString(), Base64.NO_WRAP);
            BlockTracer2.exit(26040);
            return bytes;
        }

        public JsonElement encode(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            BlockTracer2.enter(26041);
            JsonPrimitive primitive = new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
            BlockTracer2.exit(26041);
            return primitive;
        }

        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BlockTracer2.enter(26043);
            byte[] bytes = decode(json, typeOfT, context);
            BlockTracer2.exit(26043);
            return bytes;
        }

        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            BlockTracer2.enter(26042);
            JsonElement element = encode(src, typeOfSrc, context);
            BlockTracer2.exit(26042);
            return element;
        }

    }
    static {
        // The hierarchy adapter covers all byte[] values, while each TypeToken registration
        // matches only its exact map type, so a type like Map<String, String> still uses Gson's
        // default handling.
        gson = new GsonBuilder().registerTypeHierarchyAdapter(byte[].class,new ByteArrayToBase64TypeAdapter()).registerTypeAdapter(new TypeToken<Map<String, Object>>() {
        }.getType(), new MapTypeAdapter()).registerTypeAdapter(new TypeToken<Map<String, ?>>() {
        }.getType(), new MapTypeAdapter()).create();
    }
}
