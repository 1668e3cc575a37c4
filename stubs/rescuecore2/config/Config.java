/*
 * Stand-in for rescuecore2's Config: string settings by key.
 */
package rescuecore2.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class Config {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** Copies every setting of the other config into this one. */
    public void merge(Config other) {
        values.putAll(other.values);
    }

    public String getValue(String key, String defaultValue) {
        String v = values.get(key);
        return v == null ? defaultValue : v;
    }

    /** The value; a missing key throws NoSuchElementException. */
    public String getValue(String key) {
        String v = values.get(key);
        if (v == null) {
            throw new NoSuchElementException("No value for " + key);
        }
        return v;
    }

    public int getIntValue(String key) {
        return Integer.parseInt(getValue(key).trim());
    }

    public int getIntValue(String key, int defaultValue) {
        return values.containsKey(key) ? getIntValue(key) : defaultValue;
    }
}
