/*
 * Bridges string-based calls from a Unity game into the GF365 launcher. Each request arrives as
 * JSON text with optional storeType and gameId, which are parsed and passed to GFLauncher. The
 * result comes back through a listener that serialises the code, the message and, for tokens,
 * gameRegId into JSON. It then delivers that JSON with UnityPlayer.UnitySendMessage to the named
 * game object and method. setZone switches the server zone used for later URLs.
 */
package kr.co.dalvinix.gf365.addon.extension;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import kr.co.dalvinix.gf365.addon.GFLauncher;
import kr.co.dalvinix.gf365.addon.GFResult;
import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.GFZoneType;
import kr.co.dalvinix.gf365.addon.environment.GFEnvironment;
import kr.co.dalvinix.gf365.addon.listener.OnGFGameRegIdListener;
import kr.co.dalvinix.gf365.addon.listener.OnGFLauncherListener;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeSDK extends Activity {

    private static final String TAG = NativeSDK.class.getName();

    private static final String RES_CODE = "code";
    private static final String RES_MSG = "msg";
    private static final String RES_EVENT_TOKEN = "gameRegId";

    public void setZone(final String zone) {
        try {
            // An unrecognised zone name makes GFZoneType.getZone return null, which is stored as
            // the zone, and URLEnvironmet then uses the live addresses. A null name throws inside
            // getZone and is caught here, leaving the zone unchanged.
            GFEnvironment.setZone(GFZoneType.getZone(zone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchGF365(Activity activity, final String recvmessage, String gm_name, final String callback) {
        GFLog.d(TAG, "Android launchGF365 recvmessage : " + recvmessage + ", " + gm_name + ", " + callback);

        try {
            // Copied into final locals so the anonymous listener can capture them; the reply goes
            // to game object gm_name, method callback.
            final String mUnityCall = gm_name;
            final String mUnityCallback = callback;
            final OnGFLauncherListener mNativeListener = new OnGFLauncherListener() {
                @Override
                public void onLauncher(GFResult result) {
                    JSONObject jsonObject = new JSONObject();

                    int code = result.getResponse();
                    String message = result.getMessage();

                    try {
                        jsonObject.put(RES_CODE, code);
                        jsonObject.put(RES_MSG, message);
                    } catch (JSONException e) {
                        // A JSONException is only printed, so the reply may still be sent without
                        // some fields.
                        e.printStackTrace();
                    }

                    GFLog.d(TAG ,"Android sendmessage : " + jsonObject.toString());

                    UnityPlayer.UnitySendMessage(mUnityCall, mUnityCallback, jsonObject.toString());
                }
            };

            // Defaults used when a key is absent. An empty store name matches no GFStoreType, so
            // null is passed on to the launcher, and gameId stays 0.
            String storeType = "";
            int gameId = 0;

            JSONObject jsonObject = null;
            // Malformed JSON throws here and the catch below only prints it, so no launch happens
            // and no Unity reply is sent.
            jsonObject = new JSONObject(recvmessage);

            if (jsonObject.has("storeType")) {
                storeType = jsonObject.optString("storeType");
            }

            if (jsonObject.has("gameId")) {
                // optInt converts a numeric string such as "42" to 42 and returns 0 for a value it
                // cannot convert.
                gameId = jsonObject.optInt("gameId");
            }

            GFLauncher.launchGF365(activity, GFStoreType.getType(storeType), gameId, mNativeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getEvtToken(Activity activity, String recvmessage, String gm_name, final String callback) {
        GFLog.d(TAG, "Android getEvtToken recvmessage : " + recvmessage + ", " + gm_name + ", " + callback);

        try {

            final String mUnityCall = gm_name;
            final String mUnityCallback = callback;
            OnGFGameRegIdListener listener = new OnGFGameRegIdListener() {
                @Override
                public void onGameRegId(GFResult result, String evtToken) {
                    JSONObject jsonObject = new JSONObject();

                    int code = result.getResponse();
                    String message = result.getMessage();

                    try {
                        jsonObject.put(RES_CODE, code);
                        jsonObject.put(RES_MSG, message);
                        // With org.json, putting a null value removes the key, so a null token
                        // leaves gameRegId out of the reply.
                        jsonObject.put(RES_EVENT_TOKEN, evtToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GFLog.d(TAG, "Android sendmessage : " + jsonObject.toString());

                    UnityPlayer.UnitySendMessage(mUnityCall, mUnityCallback, jsonObject.toString());
                }
            };

            // Same parsing and defaults as launchGF365, including null for an unknown or absent
            // store name.
            String storeType = "";
            int gameId = 0;

            JSONObject jsonObject = null;
            jsonObject = new JSONObject(recvmessage);

            if (jsonObject.has("storeType")) {
                storeType = jsonObject.optString("storeType");
            }

            if (jsonObject.has("gameId")) {
                gameId = jsonObject.optInt("gameId");
            }

            // The listener passed here is the one whose reply also carries gameRegId.
            GFLauncher.getGameRegId(activity, GFStoreType.getType(storeType), gameId, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
