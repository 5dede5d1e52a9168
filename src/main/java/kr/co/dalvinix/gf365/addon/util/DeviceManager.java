/*
 * Returns the device's ANDROID_ID secure setting, read through the application context's content
 * resolver, as a device key; a null context returns null.
 */
package kr.co.dalvinix.gf365.addon.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceManager{


	// 디바이스 키 정제
	public static String generateDeviceKey(final Context context){
		if(context == null)
			return null;
		final String deviceKey = 
			Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return deviceKey;
	}
}
