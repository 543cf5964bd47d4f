// Stand-in for the audience measurement SDK's content metadata.
package com.comscore.streaming;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContentMetadata extends AssetMetadata {
    ContentMetadata(Map<String, Object> values) {
        super(values);
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder mediaType(int type) { return set("mediaType", type); }

        public Builder uniqueId(String id) { return set("uniqueId", id); }

        public Builder length(long length) { return set("length", length); }

        public Builder dictionaryClassificationC3(String value) { return set("dictionaryClassificationC3", value); }

        public Builder dictionaryClassificationC4(String value) { return set("dictionaryClassificationC4", value); }

        public Builder dictionaryClassificationC6(String value) { return set("dictionaryClassificationC6", value); }

        public Builder stationTitle(String title) { return set("stationTitle", title); }

        public Builder publisherName(String name) { return set("publisherName", name); }

        public Builder programTitle(String title) { return set("programTitle", title); }

        public Builder episodeTitle(String title) { return set("episodeTitle", title); }

        public Builder episodeNumber(String number) { return set("episodeNumber", number); }

        public Builder episodeSeasonNumber(String number) { return set("episodeSeasonNumber", number); }

        public Builder genreName(String name) { return set("genreName", name); }

        public Builder classifyAsCompleteEpisode(boolean complete) { return set("classifyAsCompleteEpisode", complete); }

        public Builder classifyAsAudioStream(boolean audio) { return set("classifyAsAudioStream", audio); }

        public ContentMetadata build() {
            return new ContentMetadata(values);
        }
    }
}
