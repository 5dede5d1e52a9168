/*
 * Pins the version string that GFLauncher.getVersion reports, which is 1.3.2.
 */
package kr.co.dalvinix.gf365.addon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GFLauncherTest {
    @Test
    public void getVersionGivesTheLibraryVersion() {
        assertEquals("1.3.2", GFLauncher.getVersion());
    }
}
