package com.dorvinia.lizhifm.netcheck.checker.model;

/**
 * The check-address list in the ZHIYA format (Gson): the real list is a JSON string in data.json.
 */
public class ZhiyaResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String json;

        public String getJson() {
            return json;
        }
    }
}
