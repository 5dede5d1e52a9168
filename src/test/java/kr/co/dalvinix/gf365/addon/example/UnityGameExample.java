package kr.co.dalvinix.gf365.addon.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.dalvinix.gf365.addon.AndroidHost;
import kr.co.dalvinix.gf365.addon.GFLauncher;
import kr.co.dalvinix.gf365.addon.extension.NativeProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Unity game's part under Robolectric, the Android host here: an example, not a test.
 * It asserts nothing, and the normal test run leaves it out (its name does not end in Test).
 *   mvn -q test -Dtest=UnityGameExample -Dzone=works -Dcall=launch -Dparams='{"storeType":"googleplay","gameId":7}'
 * call is launch or getGameRegId.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void run() throws Exception {
        Activity activity = AndroidHost.activity();
        // UnitySendMessage, and in the works zone GFLog's lines, show on the console
        ShadowLog.stream = System.out;
        String call = System.getProperty("call", "launch");
        String params = System.getProperty("params", "{\"storeType\":\"googleplay\",\"gameId\":7}");

        System.out.println("GFLauncher.getVersion(): " + GFLauncher.getVersion());
        // The zone is set before the call, since it selects the URLs of every request.
        NativeProxy.setZone(System.getProperty("zone", "live"));
        if (call.equals("getGameRegId")) {
            NativeProxy.getGameRegId(activity, params, "GF365", "OnGameRegId");
        } else {
            NativeProxy.launchGF365(activity, params, "GF365", "OnLaunchGF365");
        }

        // The result is not checked: after ten seconds the run goes on with whatever arrived.
        AndroidHost.idleUntil(() -> !AndroidHost.unityMessages().isEmpty());
        List<Intent> started = new ArrayList<>();
        BooleanSupplier anyStarted = () -> {
            // Each call removes one intent, so the loop drains the queue and keeps every intent
            // seen across calls.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return !started.isEmpty();
        };
        // Only a launch answered with code 0 goes on to start an intent. Otherwise the run ends
        // with what it has.
        if (!anyStarted.getAsBoolean() && call.equals("launch") && AndroidHost.unityMessages().get(0).contains("\"code\":0,")) {
            // a successful launch starts an intent, after the device's registration when the app is not installed
            AndroidHost.idleUntil(anyStarted);
        }
        for (Intent intent : started) {
            System.out.println("started intent: " + intent.getAction() + " " + intent.getDataString());
        }
    }
}
