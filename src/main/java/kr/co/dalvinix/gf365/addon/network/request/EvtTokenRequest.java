/*
 * Posts content to url and, on the worker thread, lets parseResult pull code, gameid and gameRegId
 * from the JSON reply. The Handler made in send then delivers resCode and gameRegId to the
 * callback on the calling thread.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnEvtTokenCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EvtTokenRequest {
	private static final String TAG = EvtTokenRequest.class.getName();
	
	private int resCode = -1;
	private String evtToken = null;
	private String content = "";
	String gameid;
	/**
	 * Starts null, so the callback gets null unless some reply has supplied a "data" object.
	 */
	String gameRegId;
	
	private String url;
	private OnEvtTokenCallback callback;
	
	public EvtTokenRequest(String url, OnEvtTokenCallback callback) {
    	this.url = url;
    	this.callback = callback;
    }
	
	public void setParameters(String content) {
		this.content = content;
	}
	
	protected int parseResult(String bufferString) {
		int resultCode = -999;
		Log.i("Sample", "TTTTTTTTTTTTTT " + bufferString);
		// A null or empty reply skips parsing and returns -999.
		if (bufferString != null && bufferString.length() > 0) {
			GFLog.d(TAG, "server response : " + bufferString);
			
			try {
				JSONObject jsonObj = new JSONObject(bufferString);
				// Without "code", the result stays -999 even when the rest of the reply parses.
				if (jsonObj.has("code")) {
					resultCode = jsonObj.optInt("code");				
				}
				if (jsonObj.has("gameid")) {
					gameid = jsonObj.optString("gameid");
				}
				// optJSONObject returns null for a missing or non-object "data", so such a reply
				// is skipped here instead of turning into -999.
				JSONObject data = jsonObj.optJSONObject("data");
				
				if (data != null) {
					gameRegId = data.optString("gameRegId");
					Log.i("Sample", gameRegId);
				}
			} catch (JSONException e) {
				resultCode = -999;
				e.printStackTrace();				
			}
		}
		
		return resultCode;
	}
	
	/**
	 * Must be called on a Looper thread because new Handler() binds to it; returns false only when
	 * no callback is set.
	 */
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
						callback.onEvtToken(resCode, gameRegId);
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
