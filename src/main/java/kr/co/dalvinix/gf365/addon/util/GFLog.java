/*
 * Wraps android.util.Log so that info, warning, verbose and debug messages are written only when
 * GFEnvironment reports the WORKS zone, while error messages are written in every zone.
 */
package kr.co.dalvinix.gf365.addon.util;

import android.util.Log;

import kr.co.dalvinix.gf365.addon.GFZoneType;
import kr.co.dalvinix.gf365.addon.environment.GFEnvironment;

public class GFLog {
	public static final void i(String tag, String log) {
		// The zone is read again on each call, not stored in this class.
		if(GFEnvironment.getZone() == GFZoneType.WORKS)
			Log.i(tag, log);
	}
	
	public static final void e(String tag, String log) {
			Log.e(tag, log);
	}
	
	public static final void w(String tag, String log) {
		if(GFEnvironment.getZone() == GFZoneType.WORKS)
			Log.w(tag, log);
	}
	
	public static final void v(String tag, String log) {
		if(GFEnvironment.getZone() == GFZoneType.WORKS)
			Log.v(tag, log);
	}
	
	public static final void d(String tag, String log) {
		if(GFEnvironment.getZone() == GFZoneType.WORKS)
			Log.d(tag, log);
	}
}
