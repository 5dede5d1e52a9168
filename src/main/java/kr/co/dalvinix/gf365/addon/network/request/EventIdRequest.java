/*
 * Posts a caller-set body string to url and reports a result code plus gameRegId back on the
 * thread that called send. send wraps parseResult in a NetworkCallback and runs the request
 * through NetworkThread. It then posts the outcome through a Handler created in send, so send must
 * run on a thread with a Looper. setParameters must come before send, because content is read when
 * send starts the request.
 */
package kr.co.dalvinix.gf365.addon.network.request;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.dalvinix.gf365.addon.network.NetworkCallback;
import kr.co.dalvinix.gf365.addon.network.NetworkEnvironment;
import kr.co.dalvinix.gf365.addon.network.NetworkThread;
import kr.co.dalvinix.gf365.addon.network.callback.OnEventIDCallback;
import kr.co.dalvinix.gf365.addon.util.GFLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventIdRequest {
	private static final String TAG = EventIdRequest.class.getName();
	
	/**
	 * Written on the worker thread and read later in the posted Runnable, and each send overwrites
	 * it.
	 */
	private int resCode = -1;
	private int eventId = 0;
	private String gameRegId = "";
	private String content = "";
		
	private String url;
	private OnEventIDCallback callback;
	
	public EventIdRequest(String url, OnEventIDCallback callback) {
    	this.url = url;
    	this.callback = callback;
    }
	
	public void setParameters(String content) {
		this.content = content;
	}
	
	/**
	 * Returns -999 for null, empty or unparsable replies, when "code" is absent or when "data" is
	 * not an object; gameRegId keeps its earlier value unless "data" is present.
	 */
	protected int parseResult(String bufferString) {
		int resultCode = -999;
		Log.i("Sample", "GGGGGGGGGGGGGG " + bufferString);
		if (bufferString != null && bufferString.length() > 0) {
			GFLog.d(TAG, "server response : " + bufferString);
			
			try {
				JSONObject jsonObj = new JSONObject(bufferString);
				if (jsonObj.has("code")) {
					resultCode = jsonObj.optInt("code");				
				}
				if (jsonObj.has("data")) {
					// getJSONObject throws if "data" is not an object, so the catch turns that
					// into -999.
					JSONObject data = jsonObj.getJSONObject("data");
					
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
	
	public boolean send(ThreadPoolExecutor threadPool) {
		// Returns false without sending when no callback is set; true only means the request was
		// started, not that it succeeded.
		if (callback == null) {
			return false;
		}		
		
		final Handler handler = new Handler();	
		NetworkCallback reqHandler = new NetworkCallback() {
			
			@Override
			public void onReceive(int errCode, String content) {
				// A transport error such as 4113 is passed through unchanged in place of a parsed
				// code.
				if (errCode == 0) {
					resCode = parseResult(content);
				} else {
					resCode = errCode;
				}
				
				handler.post(new Runnable() {					
					@Override
					public void run() {						
						callback.onEventId(resCode, gameRegId);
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
