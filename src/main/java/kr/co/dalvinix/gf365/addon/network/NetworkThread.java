/*
 * Runs one request away from the calling thread and reports its outcome to a NetworkCallback. The
 * constructor builds a connector from the environment's settings. Each start overload wraps header
 * setup and execute in a Runnable, which goes to the given pool or, when the pool is null, to a
 * new thread. The callback gets 0 and the reply, or an error code and null when execute threw.
 */
package kr.co.dalvinix.gf365.addon.network;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class NetworkThread {
	private NetworkConnector connector = null;
	private NetworkCallback callback = null;
	private ThreadPoolExecutor threadPool = null;

	public NetworkThread(NetworkEnvironment env, ThreadPoolExecutor pool, NetworkCallback callback) {
		connector = new NetworkConnector(env.url, env.method, env.encoding, env.soTimeout, env.connectionTimeout);
		
		threadPool = pool;
		this.callback = callback;
	}
	
	public void start(final Map<String, String> params) {
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				int err = 0;
				String retval = null;
				try{
					connector.addHeader("Accept", NetworkEnvironment.HEADER_ACCEPT);
					connector.addHeader("Content-Type", NetworkEnvironment.HEADER_CONTENT_TYPE);
					
					retval = connector.execute(params);
				} catch (Exception e) {
					// client-side failure while executing the request
					err = 4113;
					e.printStackTrace();
				}
								
				// Runs on the worker thread, not the caller's, and lies outside the try, so an
				// exception thrown by the callback is not caught here.
				callback.onReceive(err, retval);
			}
		};

		// Without a pool, each start call creates its own thread, so nothing limits how many
		// requests run at once.
		if (threadPool == null) {
			Thread thread = new Thread(runner);
			thread.start();
		} else {
			threadPool.execute(runner);
		}
	}
	
	public void start(final String params) {
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				int err = 0;
				String retval = null;
				try{
					connector.addHeader("Accept", NetworkEnvironment.HEADER_ACCEPT);
					connector.addHeader("Content-Type", NetworkEnvironment.HEADER_CONTENT_TYPE);
					
					retval = connector.execute(params);
				} catch (Exception e) {
					// client-side failure while executing the request
					err = 4113;
					e.printStackTrace();
				}
								
				callback.onReceive(err, retval);
			}
		};

		if (threadPool == null) {
			Thread thread = new Thread(runner);
			thread.start();
		} else {
			threadPool.execute(runner);
		}
	}
}
