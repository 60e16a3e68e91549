// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a section of keys and values, read and written by paths that split on '.'.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.util.Vector;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** The section holding the last key of the path: an empty segment stays in the same section. */
	private ConfigurationSection holder(String[] keys, boolean create) {
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			if (keys[i].isEmpty()) {
				continue;
			}
			Object child = section.values.get(keys[i]);
			if (!(child instanceof ConfigurationSection) && create) {
				section.values.put(keys[i], child = new ConfigurationSection());
			}
			section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
		}
		return section;
	}

	public Object get(String path) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = holder(keys, false);
		return section == null ? null : section.values.get(keys[keys.length - 1]);
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = holder(keys, value != null);
		if (value != null) {
			section.values.put(keys[keys.length - 1], value);
		} else if (section != null) {
			section.values.remove(keys[keys.length - 1]);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public Vector getVector(String path) {
		Object value = get(path);
		return value instanceof Vector ? (Vector) value : null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * The deep flag is ignored here, so only this section's own keys come back; Bukkit, given
	 * true, also lists every nested path.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	/** Plain maps for YAML: a Vector becomes a map marked "==: Vector". */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof ConfigurationSection) {
				value = ((ConfigurationSection) value).toMap();
			} else if (value instanceof Vector) {
				Vector v = (Vector) value;
				Map<String, Object> vector = new LinkedHashMap<>();
				vector.put("==", "Vector");
				vector.put("x", v.getX());
				vector.put("y", v.getY());
				vector.put("z", v.getZ());
				value = vector;
			}
			map.put(entry.getKey(), value);
		}
		return map;
	}

	/** Reads back what toMap wrote; keys become strings, as YAML reads 1: as a number. */
	protected void fromMap(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map && "Vector".equals(((Map<?, ?>) value).get("=="))) {
				Map<?, ?> v = (Map<?, ?>) value;
				value = new Vector(((Number) v.get("x")).doubleValue(), ((Number) v.get("y")).doubleValue(), ((Number) v.get("z")).doubleValue());
			} else if (value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.fromMap((Map<?, ?>) value);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}
}
