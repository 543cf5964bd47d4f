/*
 * Returns the registry entry stored under the key fixed at construction, or null when the map
 * lacks that key.
 */
package app.config;

import app.config.model.Registry;

import java.util.Map;
import java.util.function.Function;

public final class MapValueFunction implements Function<Map<String, Registry.Entry>, Registry.Entry> {
	public final String key;

	public MapValueFunction(String key) {
		this.key = key;
	}

	@Override
	public final Registry.Entry apply(Map<String, Registry.Entry> map) {
		return map.get(key);
	}
}
