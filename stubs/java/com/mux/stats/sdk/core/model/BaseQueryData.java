// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not serve:
// a set of named values that describe a view.
package com.mux.stats.sdk.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseQueryData {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String get(String key) {
        return values.get(key);
    }

    void putLong(String key, Long value) {
        put(key, value == null ? null : value.toString());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
