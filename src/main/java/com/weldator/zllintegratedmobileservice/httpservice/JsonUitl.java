package com.weldator.zllintegratedmobileservice.httpservice;

import com.google.gson.Gson;

/**
 * Turns reply JSON into beans with Gson: each field is filled from the JSON key of the same name.
 */
public class JsonUitl {

    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
