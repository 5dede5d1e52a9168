/*
 * Sends a GET to url and reduces the JSON reply to one state number for OnStateCallback.
 * parseResult returns osversioninfo.nState only when the top-level "code" is 0. send runs the
 * request through NetworkThread and hands the result back through a Handler on the calling thread.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnStateCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class StateRequest {
	private static final String TAG = StateRequest.class.getName();
	
	private int resCode = -1;
	/**
	 * Nothing in this class fills this map, so start always receives an empty map.
	 */
	private Map<String, String> content = new HashMap<String, String>();
		
	private String url;
	private OnStateCallback callback;
	
	public StateRequest(String url, OnStateCallback callback) {
    	this.url = url;
    	this.callback = callback;
    }
	
	protected int parseResult(String bufferString) {
		int resultCode = -999;
		
		if (bufferString != null && bufferString.length() > 0) {
			GFLog.d(TAG, "server response : " + bufferString);
			
			try {
				JSONObject jsonObj = new JSONObject(bufferString);
				// optInt gives 0 for a missing "code", so a reply without "code" still passes this
				// check. Example: {"osversioninfo":{"nState":3}} returns 3, while {"code":1,...}
				// returns -999.
				if (jsonObj.optInt("code") == 0) {
					if (jsonObj.has("osversioninfo")) {
						// getJSONObject throws when osversioninfo is not an object, and the catch
						// turns that into -999.
						JSONObject data = jsonObj.getJSONObject("osversioninfo");
						if (data.has("nState")) {
							resultCode = data.optInt("nState");							
						}						
					}					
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
						callback.onState(resCode);
					}
				});		
			}
		};
		
		NetworkEnvironment env = new NetworkEnvironment(url, NetworkEnvironment.METHOD_GET);
		NetworkThread reqThread = new NetworkThread(env, threadPool, reqHandler);
		reqThread.start(content);
		
		return true;
	}
}
