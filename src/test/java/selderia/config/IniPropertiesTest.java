/*
 * Loads INI text from a byte stream and reads values by section and key. The same key keeps a
 * separate value in each section, spaces around '=' are dropped, ';' lines are skipped, and a
 * missing section or key gives null.
 */
package selderia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class IniPropertiesTest {

    @Test
    public void readsKeysBySection() throws Exception {
        IniProperties ini = new IniProperties();
        ini.load(new ByteArrayInputStream(
                "; comment\n[center]\nnumberofcenter = 1\n\n[agent]\nnumberofcenter=2\nagentX1=10\n".getBytes("UTF-8")));
        assertEquals("1", ini.getProperty("center", "numberofcenter"));
        assertEquals("2", ini.getProperty("agent", "numberofcenter"));
        assertEquals("10", ini.getProperty("agent", "agentX1"));
        assertNull(ini.getProperty("center", "agentX1"));
        assertNull(ini.getProperty("map", "mapFilePath"));
    }
}
