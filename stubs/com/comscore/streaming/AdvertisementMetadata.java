// Stand-in for the audience measurement SDK's advertisement metadata.
package com.comscore.streaming;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdvertisementMetadata extends AssetMetadata {
    AdvertisementMetadata(Map<String, Object> values) {
        super(values);
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder mediaType(int type) {
            values.put("mediaType", type);
            return this;
        }

        public Builder length(long length) {
            values.put("length", length);
            return this;
        }

        public Builder relatedContentMetadata(ContentMetadata metadata) {
            values.put("relatedContentMetadata", metadata);
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata(values);
        }
    }
}
