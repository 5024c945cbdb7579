/*
 * A JSONObject whose typed getters throw the unchecked IllegalArgumentException for a missing key,
 * and whose parse method turns any unparsable text into an empty map instead of throwing.
 */
package com.branefen.other.baseokhttp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object whose getters throw an unchecked exception for a missing key.
 */
public class JsonMap extends JSONObject {

    public JsonMap() {
    }

    private JsonMap(String json) throws JSONException {
        super(json);
    }

    /**
     * Text that is no JSON object gives an empty map.
     */
    public static JsonMap parse(String json) {
        try {
            return new JsonMap(json);
        } catch (Exception e) {
            return new JsonMap();
        }
    }

    /**
     * Returns the raw value so getJsonMap can re-serialise it.
     */
    private Object need(String key) {
        if (!has(key)) {
            throw new IllegalArgumentException("No value for " + key);
        }
        return opt(key);
    }

    @Override
    public String getString(String key) {
        need(key);
        return optString(key);
    }

    @Override
    public int getInt(String key) {
        need(key);
        // For a present key, optInt coerces when it can and otherwise gives 0: "12" yields 12,
        // while "x" yields 0 rather than an error.
        return optInt(key);
    }

    @Override
    public long getLong(String key) {
        need(key);
        return optLong(key);
    }

    @Override
    public double getDouble(String key) {
        need(key);
        return optDouble(key);
    }

    @Override
    public boolean getBoolean(String key) {
        need(key);
        return optBoolean(key);
    }

    public JsonMap getJsonMap(String key) {
        // Re-parses the value's JSON text. A nested object round-trips, but a non-object value
        // such as 5 gives an empty map.
        return parse(need(key).toString());
    }
}
