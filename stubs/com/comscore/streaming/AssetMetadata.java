// Stand-in for the audience measurement SDK's metadata of a played asset: its labels.
package com.comscore.streaming;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AssetMetadata {
    /** The labels set by the builder, by builder method name. */
    public final Map<String, Object> values;

    AssetMetadata(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
