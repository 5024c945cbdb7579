/*
 * An insertion-ordered string map of request fields, with a chainable add and a URL-encoded
 * serialisation.
 */
package com.branefen.other.baseokhttp.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ordered form of request parameters.
 */
public class Parameter extends LinkedHashMap<String, String> {

    public Parameter add(String key, String value) {
        // Adding an existing key replaces its value but keeps the key's original position.
        put(key, value);
        return this;
    }

    /**
     * The URL-encoded form, "k=v&k2=v2".
     */
    public String toParameterString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example, {"a b": "x&y"} becomes "a+b=x%26y", because URLEncoder turns a space
            // into + and & into %26.
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        // A null key or value is written as an empty string.
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
