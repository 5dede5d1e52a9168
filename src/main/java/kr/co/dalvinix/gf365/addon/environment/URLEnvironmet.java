/*
 * Builds each server URL from the zone held by GFEnvironment. It reads the zone on every call, so
 * a later setZone takes effect at once. Only WORKS selects the DEV addresses. LIVE, and a null
 * zone left by setZone with an unknown name, both fall to the LIVE addresses.
 */
package kr.co.dalvinix.gf365.addon.environment;

import static kr.co.dalvinix.gf365.addon.environment.Constants.*;

import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.GFZoneType;

public class URLEnvironmet {

    public URLEnvironmet() {}

    public static String getStateUrl(GFStoreType storeType) {
        GFZoneType zone = GFEnvironment.getZone();

        if (zone == GFZoneType.WORKS) {
            // The store code is appended, so Google Play in the works zone gives the dev appstate
            // address ending in 20100.
            return GF_ADDON__API__URL_APPSTATE_DEV + storeType.getCode();
        } else {
            return GF_ADDON__API__URL_APPSTATE_LIVE + storeType.getCode();
        }
    }

    public static String getUdidUrl() {
        GFZoneType zone = GFEnvironment.getZone();

        if (zone == GFZoneType.WORKS) {
            return GF_ADDON__API__URL_UDID_DEV;
        } else {
            return GF_ADDON__API__URL_UDID_LIVE;
        }
    }

    public static String getPmUrl() {
        GFZoneType zone = GFEnvironment.getZone();

        if (zone == GFZoneType.WORKS) {
            return GF_ADDON__WEB__URL_PM_DEV;
        } else {
            return GF_ADDON__WEB__URL_PM_LIVE;
        }
    }

    public static String getEvtTokenUrl() {
        GFZoneType zone = GFEnvironment.getZone();

        if (zone == GFZoneType.WORKS) {
            return GF_ADDON__API__EVENTTOKEN_DEV;
        } else {
            return GF_ADDON__API__EVENTTOKEN_LIVE;
        }
    }

    public static String getEventIdUrl() {
        GFZoneType zone = GFEnvironment.getZone();

        if (zone == GFZoneType.WORKS) {
            return GF_ADDON__API__EVENT_IDNEX_DEV;
        } else {
            return GF_ADDON__API__EVENT_IDNEX_LIVE;
        }
    }

}
