package com.weldator.zllintegratedmobileservice.httpservice;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Turns reply JSON into beans with Gson: each field is filled from the JSON key of the same name.
 */
public class JsonUitl {

    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** The JSON text inside a reply that is a JSON string literal; any other reply comes back as it is. */
    public static String unquote(String reply) {
        String text = stringLiteral(reply);
        return text != null ? text : reply;
    }

    /** As unquote, but a reply that is no string literal loses its outer characters and every backslash. */
    public static String unquoteOrStrip(String reply) {
        String text = stringLiteral(reply);
        return text != null ? text : reply.substring(1, reply.length() - 1).replaceAll("\\\\", "");
    }

    private static String stringLiteral(String reply) {
        try {
            Object value = new JSONTokener(reply).nextValue();
            return value instanceof String ? (String) value : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
