// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model.HttpHeaders): named header values, in order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /** Sets the header; a null value is not kept. */
    public synchronized void put(String name, String value) {
        if (name != null && value != null) headers.put(name, value);
    }

    public synchronized void put(HttpHeaders other) {
        if (other != null && other != this) {
            for (Map.Entry<String, String> e : other.entries().entrySet()) put(e.getKey(), e.getValue());
        }
    }

    public synchronized String remove(String name) {
        return headers.remove(name);
    }

    /** A copy of the headers, in the order they were put. */
    public synchronized Map<String, String> entries() {
        return new LinkedHashMap<>(headers);
    }

    @Override
    public synchronized String toString() {
        return "HttpHeaders" + headers;
    }
}
