/*
 * Posts a body string to url and reports only the reply's "code" to OnUdidCallback on the thread
 * that called send. parseResult returns -999 for a null, empty or non-JSON reply, or for one
 * without "code". Transport failures arrive as their error code instead. Call setParameters before
 * send, and call send on a Looper thread, since it creates a Handler.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnUdidCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UdidRequest {
	private static final String TAG = UdidRequest.class.getName();
	
	/**
	 * Set on the worker thread and read in the posted Runnable; each send overwrites it.
	 */
	private int resCode = -1;
	private String content = "";
		
	private String url;
	private OnUdidCallback callback;
	
	public UdidRequest(String url, OnUdidCallback callback) {
    	this.url = url;
    	this.callback = callback;
    }
	
	public void setParameters(String content) {
		this.content = content;
	}
	
	protected int parseResult(String bufferString) {
		int resultCode = -999;
		
		if (bufferString != null && bufferString.length() > 0) {
			GFLog.d(TAG, "server response : " + bufferString);
			
			try {
				JSONObject jsonObj = new JSONObject(bufferString);
				// Example: {"code":200} yields 200, while {"msg":"x"} yields -999.
				if (jsonObj.has("code")) {
					resultCode = jsonObj.optInt("code");				
				}
			} catch (JSONException e) {
				resultCode = -999;
				e.printStackTrace();				
			}
		}
		
		return resultCode;
	}
	
	public boolean send(ThreadPoolExecutor threadPool) {
		if (callback == null) {
			return false;
		}		
		
		final Handler handler = new Handler();	
		NetworkCallback reqHandler = new NetworkCallback() {
			
			@Override
			public void onReceive(int errCode, String content) {
				if (errCode == 0) {
					resCode = parseResult(content);
				} else {
					resCode = errCode;
				}
				
				handler.post(new Runnable() {					
					@Override
					public void run() {						
						callback.onUdid(resCode);
					}
				});		
			}
		};
		
		NetworkEnvironment env = new NetworkEnvironment(url, NetworkEnvironment.METHOD_POST);
		NetworkThread reqThread = new NetworkThread(env, threadPool, reqHandler);
		reqThread.start(content);
		
		return true;
	}
}
