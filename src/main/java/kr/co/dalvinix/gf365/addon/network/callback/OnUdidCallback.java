/*
 * Delivers UdidRequest's result code, with no other reply data attached.
 */
package kr.co.dalvinix.gf365.addon.network.callback;

public interface OnUdidCallback {
	public void onUdid(int resCode);	
}
