/*
 * Delivers EventIdRequest's result code and parsed gameRegId back to the caller.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnEventIDCallback {
	public void onEventId(int resCode, String gameRegId);	
}
