package com.branefen.other.baseokhttp.listener;

import com.branefen.other.baseokhttp.util.JsonMap;

/**
 * Gets the parsed reply, or an empty map and the error when the request failed.
 */
public interface JsonResponseListener {
    void onResponse(JsonMap response, Exception error);
}
