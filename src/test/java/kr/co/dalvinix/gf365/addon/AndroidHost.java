package kr.co.dalvinix.gf365.addon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests and the example share of the Android host: an Activity on a device with a known
 * ANDROID_ID, the main Looper idled until an answer comes, and what UnityPlayer was sent.
 */
public final class AndroidHost {
    /**
     * Tests compare the udid that the server receives with this value.
     */
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    public static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must be set before any request, since the library reads the device's ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        return activity;
    }

    /** Idles the main Looper, where each request posts its callback, until done holds or ten seconds pass. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // A single idle may find nothing posted yet, because the reply arrives later. The loop
            // idles again after each short sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** Each UnitySendMessage so far, as "gameObject.method message". */
    public static List<String> unityMessages() {
        // This reads back what the UnityPlayer stub logged under its tag, in the order sent.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
