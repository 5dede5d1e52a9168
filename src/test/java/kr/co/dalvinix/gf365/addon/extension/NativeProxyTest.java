/*
 * Checks two NativeProxy behaviours under Robolectric. Parameters with an unknown store name or a
 * game id of 0 are rejected with code 2 through UnitySendMessage. setZone picks the DEV URL
 * constants for works and the LIVE ones for live.
 */
package kr.co.dalvinix.gf365.addon.extension;

import static kr.co.dalvinix.gf365.addon.environment.Constants.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;

import kr.co.dalvinix.gf365.addon.AndroidHost;
import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.environment.URLEnvironmet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeProxyTest {
    /**
     * The shared head of the rejection JSON, left unclosed because a launch answer closes it at
     * once while a getGameRegId answer first adds an empty gameRegId.
     */
    private static final String INVALID = "{\"code\":2,\"msg\":\"Invailid parameter, Check your parameter.\"";

    @Test
    public void invalidParametersAnswerCodeTwoThroughUnity() {
        Activity activity = AndroidHost.activity();
        // Each call breaks exactly one rule: either the store name is appstore, which is not
        // accepted, or the game id is 0.
        NativeProxy.launchGF365(activity, "{\"storeType\":\"appstore\",\"gameId\":7}", "GF365", "OnLaunch");
        NativeProxy.launchGF365(activity, "{\"storeType\":\"googleplay\",\"gameId\":0}", "GF365", "OnLaunch");
        NativeProxy.getGameRegId(activity, "{\"storeType\":\"appstore\",\"gameId\":7}", "GF365", "OnRegId");
        NativeProxy.getGameRegId(activity, "{\"storeType\":\"onestore\",\"gameId\":0}", "GF365", "OnRegId");

        // These are read without idling the main Looper, where requests post their callbacks, so
        // the rejections are sent during the calls themselves.
        assertEquals(List.of(
                "GF365.OnLaunch " + INVALID + "}",
                "GF365.OnLaunch " + INVALID + "}",
                "GF365.OnRegId " + INVALID + ",\"gameRegId\":\"\"}",
                "GF365.OnRegId " + INVALID + ",\"gameRegId\":\"\"}"), AndroidHost.unityMessages());
    }

    @Test
    public void setZoneSwitchesTheUrls() {
        NativeProxy.setZone("works");
        // The state URL is the zone's base with the store code appended, which is 20200 for
        // OneStore.
        assertEquals(GF_ADDON__API__URL_APPSTATE_DEV + "20200", URLEnvironmet.getStateUrl(GFStoreType.OneStore));
        assertEquals(GF_ADDON__API__EVENT_IDNEX_DEV, URLEnvironmet.getEventIdUrl());
        assertEquals(GF_ADDON__API__URL_UDID_DEV, URLEnvironmet.getUdidUrl());
        assertEquals(GF_ADDON__WEB__URL_PM_DEV, URLEnvironmet.getPmUrl());

        // Switching back shows that the zone setting works in both directions.
        NativeProxy.setZone("live");
        assertEquals(GF_ADDON__API__URL_APPSTATE_LIVE + "20200", URLEnvironmet.getStateUrl(GFStoreType.OneStore));
        assertEquals(GF_ADDON__API__EVENT_IDNEX_LIVE, URLEnvironmet.getEventIdUrl());
        assertEquals(GF_ADDON__API__URL_UDID_LIVE, URLEnvironmet.getUdidUrl());
        assertEquals(GF_ADDON__WEB__URL_PM_LIVE, URLEnvironmet.getPmUrl());
    }
}
