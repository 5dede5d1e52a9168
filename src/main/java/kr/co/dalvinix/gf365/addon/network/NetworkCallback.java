package kr.co.dalvinix.gf365.addon.network;

/**
 * Network callback
 */
public interface NetworkCallback {
    /**
     * receive response data and result code callback method.
     * @param resultCode result code
     * @param body response body
     */
	 void onReceive(int resultCode, String body);
}
