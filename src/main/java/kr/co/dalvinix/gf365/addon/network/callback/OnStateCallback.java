/*
 * Delivers StateRequest's single result: an nState value, an error code or -999.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnStateCallback {
	public void onState(int state);	
}
