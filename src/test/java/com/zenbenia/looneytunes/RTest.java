/*
 * Checks that every id in R's attr, drawable, integer, string and style classes matches the id
 * aapt assigns when packaging the manifest and res directory: it builds a resource apk, dumps its
 * table as text, and searches that text for one line per field.
 */
package com.zenbenia.looneytunes;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    /**
     * Merges stderr into the output, which becomes the failure message on a nonzero exit.
     */
    String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(out, p.waitFor() == 0);
        return out;
    }

    @Test
    public void eachIdNamesItsResource() throws Exception {
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", "target/res.apk");
        String table = run("aapt", "dump", "resources", "target/res.apk");
        for (Class<?> type : new Class<?>[] {R.attr.class, R.drawable.class, R.integer.class, R.string.class, R.style.class}) {
            for (Field f : type.getFields()) {
                // Style names keep underscores in Java fields but dots in the table, so Theme_X is
                // looked up as Theme.X.
                String name = type == R.style.class ? f.getName().replace('_', '.') : f.getName();
                // Pads the id to eight hex digits.
                String line = String.format("resource 0x%08x %s:%s/%s:", f.getInt(null), R.class.getPackageName(), type.getSimpleName(), name);
                assertTrue(line, table.contains(line));
            }
        }
    }
}
