package kr.co.dalvinix.gf365.addon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Utils {
    private static final String TAG = Utils.class.getName();
	/**
	 * 3rd Platform 설치 여부 Package명을 이용하여 설치 되었는 지 여부 Check 한다.
	 * @param context Context
	 * @param packageName Check하고자 하는 대상의 PackageName
	 * @return 설치 되었으면 true, 아니면 false
	 */
	public static boolean isInstalledPackage(final Context context, final String packageName) {
		// Starts true and is cleared only when the package lookup throws NameNotFoundException.
		boolean  installFLAG = true ;
		PackageManager packageManager = context.getPackageManager() ;

		try {
			packageManager.getPackageInfo( packageName, PackageManager.GET_ACTIVITIES) ;
		} catch (PackageManager.NameNotFoundException e) {
		    installFLAG = false ;  
		}
		
		return installFLAG ;
	}
	
	/**
	 * Null and the empty string both count as empty; whitespace-only text does not.
	 */
	public static boolean isEmpty(String val)
	{
		boolean bRet = false;
		if(val == null || val.isEmpty()) bRet = true;
		return bRet;
	}
	
    /**
     * Any failure to start the view intent, such as no matching activity, is printed and
     * swallowed, so the caller gets no signal.
     */
    public static void launchApplicaton(Activity context, final Uri uriStr)  {
        // uriStr must not be null; toString here would throw before the try block.
        GFLog.d(TAG, "launchApplication : " + uriStr.toString());
        try {
            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(uriStr);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
