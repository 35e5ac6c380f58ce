// Stand-in for ItheimaHttp's Request: a path relative to the base URL plus its parameters.
package com.itheima.retrofitutils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    final String path;
    final Map<String, Object> params = new LinkedHashMap<>();

    Request(String path) {
        this.path = path;
    }

    public Request putParams(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
