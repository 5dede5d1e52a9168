/*
 * Keeps the process-wide server zone, LIVE until setZone changes it; URLEnvironmet reads it on
 * each call.
 */
package kr.co.dalvinix.gf365.addon.environment;

import kr.co.dalvinix.gf365.addon.GFZoneType;

public class GFEnvironment {

    private static GFZoneType currentZone = GFZoneType.LIVE;

    public static void setZone(GFZoneType zone) {
        currentZone = zone;
    }

    public static GFZoneType getZone() {
        return currentZone;
    }

}
