/*
 * Names the live and works server zones by lowercase string. getZone(String) matches
 * case-insensitively and returns null for unknown names.
 */
package kr.co.dalvinix.gf365.addon;

public enum GFZoneType {
    LIVE {
        @Override public String getZone() { return "live"; }
    },
    WORKS {
        @Override public String getZone() { return "works"; }
    };

    abstract public String getZone();

    public static GFZoneType getZone(String type) {
        GFZoneType zone = null;
        for(GFZoneType z : GFZoneType.values()) {
            if (type.equalsIgnoreCase(z.getZone())) {
                zone = z;
                break;
            }
        }
        return zone;
    }
}
