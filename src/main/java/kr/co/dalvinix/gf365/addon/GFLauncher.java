/*
 * Static entry point that passes the activity, store type, game id and listener unchanged to the
 * shared GFLauncherImpl instance. Both calls return void, so results are reported only through the
 * given listener.
 */
package kr.co.dalvinix.gf365.addon;

import android.app.Activity;

import kr.co.dalvinix.gf365.addon.launcher.GFLauncherImpl;
import kr.co.dalvinix.gf365.addon.listener.OnGFGameRegIdListener;
import kr.co.dalvinix.gf365.addon.listener.OnGFLauncherListener;

public class GFLauncher {
    private static final String TAG = GFLauncher.class.getName();

    /**
     * Fixed version string that getVersion returns as is.
     */
    private static final String VERSON = "1.3.2";

    /**
     * Get GFLauncher Version
     */
    public static String getVersion() {
        return VERSON;
    }

    /**
     * Launch GF365 App
     */
    public static void launchGF365(Activity activity, GFStoreType storeType, int gameId, OnGFLauncherListener listener) {
        GFLauncherImpl.getInstance().launchGF365App(activity, storeType, gameId, listener);
    }

    /**
     * Get evtoken from GF365 Server
     */
    public static void getGameRegId(Activity activity, GFStoreType storeType, int gameId, OnGFGameRegIdListener listener) {
        // The listener receives the token result produced by GFLauncherImpl's getEvtToken.
        GFLauncherImpl.getInstance().getEvtToken(activity, storeType, gameId, listener);
    }

}
