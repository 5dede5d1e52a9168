/*
 * Runs the launch, game registration id and event token jobs end to end. Each test starts a
 * GF365ApiServer with a launch state for each store code, makes the call, and idles the main
 * Looper until an answer comes. It then checks what UnityPlayer got, which intent started, and
 * what the server issued or recorded. Google Play goes out as store code 20100 and ONE store as
 * 20200, so a code left out of the map gets UNKNOWN_STORE from the server.
 */
package kr.co.dalvinix.gf365.addon;

import static kr.co.dalvinix.gf365.addon.AndroidHost.ANDROID_ID;
import static kr.co.dalvinix.gf365.addon.AndroidHost.idleUntil;
import static kr.co.dalvinix.gf365.addon.AndroidHost.unityMessages;
import static kr.co.dalvinix.gf365.addon.environment.Constants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import gf365.server.GF365ApiServer;

import java.util.List;
import java.util.Map;

import kr.co.dalvinix.gf365.addon.environment.URLEnvironmet;
import kr.co.dalvinix.gf365.addon.extension.NativeProxy;
import kr.co.dalvinix.gf365.addon.launcher.GFLauncherImpl;
import kr.co.dalvinix.gf365.addon.network.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs that reach the GF365 API server, each against the replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * The params that Unity passes to NativeProxy. The udid the server issues an id for is
     * ANDROID_ID followed by this game id 7, as the issuedId lookups below show.
     */
    private static final String GOOGLEPLAY_7 = "{\"storeType\":\"googleplay\",\"gameId\":7}";
    private static final String ONESTORE_7 = "{\"storeType\":\"onestore\",\"gameId\":7}";

    private GF365ApiServer server;
    private Activity activity;
    /**
     * Kept by awaitStarted because getNextStartedActivity hands each started intent out only once.
     */
    private Intent started;

    @Before
    public void setUp() {
        // Every test starts in the live zone, and the PM-page test switches to works.
        NativeProxy.setZone("live");
        activity = AndroidHost.activity();
    }

    @After
    public void tearDown() {
        // Frees port 9000, which GF365ApiServer fixes, for the next test's server. Tests that
        // start no server leave this null.
        if (server != null) {
            server.stop();
        }
    }

    private void serve(Map<String, Integer> states) throws Exception {
        server = new GF365ApiServer(states);
    }

    private Intent awaitStarted() throws InterruptedException {
        assertTrue("no intent started", idleUntil(() -> (started = shadowOf(activity).getNextStartedActivity()) != null));
        return started;
    }

    @Test
    public void launchOpensTheMarketAndRegistersTheDevice() throws Exception {
        // No app is installed, so the launch opens the Google Play market link and the server
        // records a registration for this device.
        serve(Map.of("20100", 1, "20200", 1));
        NativeProxy.launchGF365(activity, GOOGLEPLAY_7, "GF365", "OnLaunch");

        assertEquals(GF_ADDON__APP__GF365_GOOGLEPLAY_MLINK, awaitStarted().getDataString());
        assertEquals(List.of("GF365.OnLaunch {\"code\":0,\"msg\":\"Success\"}"), unityMessages());
        Map<String, String> registration = server.registrations().get(0);
        assertEquals(ANDROID_ID, registration.get("udid"));
        // Without a token, the registration's udid is the bare ANDROID_ID, while its event id is
        // the one issued for ANDROID_ID + "7" under 20100.
        assertEquals(server.issuedId(ANDROID_ID + "7", "20100"), registration.get("eventid"));
    }

    @Test
    public void launchOpensTheInstalledAppWithTheIssuedId() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = GF_ADDON__APP__GF365_ONESTORE_PNAME;
        // With the ONE store app installed, the launch opens it by its scheme instead of the
        // market. The issued id and the store code travel as query parameters, and no registration
        // is sent.
        shadowOf(activity.getPackageManager()).installPackage(app);
        serve(Map.of("20200", 1));
        NativeProxy.launchGF365(activity, ONESTORE_7, "GF365", "OnLaunch");

        Uri uri = awaitStarted().getData();
        assertEquals(GF_ADDON__APP__GF365_ONESTORE_SCHEME, uri.getScheme());
        assertEquals(server.issuedId(ANDROID_ID + "7", "20200"), uri.getQueryParameter("eventid"));
        assertEquals("20200", uri.getQueryParameter("storeType"));
        assertTrue(server.registrations().isEmpty());
    }

    @Test
    public void launchOpensThePmPageOfTheZoneWhenTheStateIsNotOne() throws Exception {
        NativeProxy.setZone("works");
        // A launch state other than 1 sends the user to the current zone's PM web page, here the
        // works (DEV) one, and Unity still hears success.
        serve(Map.of("20100", 2));
        NativeProxy.launchGF365(activity, GOOGLEPLAY_7, "GF365", "OnLaunch");

        assertEquals(GF_ADDON__WEB__URL_PM_DEV, awaitStarted().getDataString());
        assertEquals(List.of("GF365.OnLaunch {\"code\":0,\"msg\":\"Success\"}"), unityMessages());
    }

    @Test
    public void launchReportsAFailedEventIdRequest() throws Exception {
        // Only 20100 is served, so a ONE store launch gets UNKNOWN_STORE (101) from the server,
        // and that code, not 0, is what Unity receives.
        serve(Map.of("20100", 1));
        NativeProxy.launchGF365(activity, ONESTORE_7, "GF365", "OnLaunch");

        assertTrue(idleUntil(() -> !unityMessages().isEmpty()));
        assertEquals(List.of("GF365.OnLaunch {\"code\":" + GF365ApiServer.UNKNOWN_STORE + ",\"msg\":\"EventID Request Error\"}"),
                unityMessages());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void getGameRegIdAnswersTheIssuedId() throws Exception {
        serve(Map.of("20100", 1));
        NativeProxy.getGameRegId(activity, GOOGLEPLAY_7, "GF365", "OnRegId");

        assertTrue(idleUntil(() -> !unityMessages().isEmpty()));
        String id = server.issuedId(ANDROID_ID + "7", "20100");
        assertEquals(List.of("GF365.OnRegId {\"code\":0,\"msg\":\"Success\",\"gameRegId\":\"" + id + "\"}"), unityMessages());
    }

    @Test
    public void launchWithATokenRegistersTheIssuedIdAndTheToken() throws Exception {
        serve(Map.of("20100", 1));
        GFResult[] result = new GFResult[1];
        GFLauncherImpl.getInstance().launchGF365App(activity, GFStoreType.GooglePlay, 7, "token-1", r -> result[0] = r);

        assertEquals(GF_ADDON__APP__GF365_GOOGLEPLAY_MLINK, awaitStarted().getDataString());
        assertTrue(result[0].isSuccess());
        String id = server.issuedId(ANDROID_ID + "7", "20100");
        Map<String, String> registration = server.registrations().get(0);
        assertEquals(id, registration.get("eventid"));
        // With a token, the registration's udid is ANDROID_ID followed by the issued id, unlike
        // the tokenless launch, and evtToken carries the token exactly as given.
        assertEquals(ANDROID_ID + id, registration.get("udid"));
        assertEquals("token-1", registration.get("evtToken"));
    }

    @Test
    public void launchWithATokenReportsAFailedEventIdRequest() throws Exception {
        serve(Map.of("20100", 1));
        GFResult[] result = new GFResult[1];
        // Only 20100 is served, so OneStore gets UNKNOWN_STORE, which getResponse passes on to the
        // caller.
        GFLauncherImpl.getInstance().launchGF365App(activity, GFStoreType.OneStore, 7, "token-1", r -> result[0] = r);

        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals(GF365ApiServer.UNKNOWN_STORE, result[0].getResponse());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sendEvtTokenAnswersTheIssuedId() throws Exception {
        serve(Map.of("20100", 1));
        Object[] answer = new Object[2];
        // The body goes straight through Network with storetype as a JSON number. The server keys
        // the id by the udid as sent, with no game id appended.
        Network.getInstance().sendEvtToken(URLEnvironmet.getEvtTokenUrl(), "{\"udid\":\"device9\",\"storetype\":20100}",
                (code, gameRegId) -> { answer[0] = code; answer[1] = gameRegId; });

        assertTrue(idleUntil(() -> answer[0] != null));
        assertEquals(0, answer[0]);
        assertEquals(server.issuedId("device9", "20100"), answer[1]);
    }

    @Test
    public void noServerGivesTheTransportError() throws Exception {
        GFResult[] result = new GFResult[1];
        // No server listens on port 9000 in this test, so the request fails in transport and the
        // result carries 4113 rather than a server reply code.
        GFLauncher.getGameRegId(activity, GFStoreType.GooglePlay, 7, (r, gameRegId) -> result[0] = r);

        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals(4113, result[0].getResponse());
        assertFalse(result[0].isSuccess());
    }
}
