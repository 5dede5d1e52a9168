/*
 * Static entry points that forward zone, launch and token requests to one NativeSDK. That SDK is
 * created lazily inside a single, lazily created NativeProxy held in theInstance. Each request
 * goes through checkSdkNative first, so the SDK exists before it is first used.
 */
package kr.co.dalvinix.gf365.addon.extension;

import android.app.Activity;

/**
 * Native Android Library Proxy
 */
public class NativeProxy extends Activity {

    private static final String TAG = NativeProxy.class.getName();

    private NativeSDK sdkNative = null;

    static NativeProxy theInstance;

    /**
     * get() always creates an instance when none exists, so the null branch is never taken and
     * callers use the result without a check.
     */
    private static NativeProxy checkSdkNative() {
        NativeProxy proxy = NativeProxy.get();

        if (proxy == null) {
            return null;
        }

        if (proxy.sdkNative == null) {
            proxy.sdkNative = new NativeSDK();
        }

        return proxy;
    }

    public static void setZone(String zone) {
        NativeProxy proxy = NativeProxy.checkSdkNative();
        proxy.sdkNative.setZone(zone);
    }

    public static void launchGF365(Activity activity, String params, String gm_name, String callback) {
        NativeProxy proxy = NativeProxy.checkSdkNative();
        proxy.sdkNative.launchGF365(activity, params, gm_name, callback);
    }

    public static void getGameRegId(Activity activity, String params, String gm_name, String callback) {
        NativeProxy proxy = NativeProxy.checkSdkNative();
        // The launcher-facing name getGameRegId maps to NativeSDK.getEvtToken.
        proxy.sdkNative.getEvtToken(activity, params, gm_name, callback);
    }

    private static NativeProxy get() {
        if(null == theInstance) {
            theInstance = new NativeProxy();
        }
        return theInstance;
    }
}
