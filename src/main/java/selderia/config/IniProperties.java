/*
 * Reads an INI file: "[section]" headers followed by "key=value" lines. Blank lines and lines
 * starting with ';' or '#' are skipped, and names and values are trimmed. Each value is kept under
 * its section, so the same key may appear in several sections.
 */
package selderia.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class IniProperties {

    private HashMap<String, HashMap<String, String>> sections = new HashMap<String, HashMap<String, String>>();

    /**
     * Adds the sections and keys read from the stream; a later value replaces an earlier one.
     */
    public void load(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        HashMap<String, String> section = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                section = sections.get(name);
                if (section == null) {
                    section = new HashMap<String, String>();
                    sections.put(name, section);
                }
            } else if (section != null && line.indexOf('=') > 0 && !line.startsWith(";") && !line.startsWith("#")) {
                int split = line.indexOf('=');
                section.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        }
    }

    /**
     * Returns the value of the key in the section, or null when either is absent.
     */
    public String getProperty(String section, String key) {
        HashMap<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }
}
