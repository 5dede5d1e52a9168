package kr.co.dalvinix.gf365.addon.network;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kr.co.dalvinix.gf365.addon.network.callback.OnEventIDCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnEvtTokenCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnStateCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnUdidCallback;
import kr.co.dalvinix.gf365.addon.network.request.EventIdRequest;
import kr.co.dalvinix.gf365.addon.network.request.EvtTokenRequest;
import kr.co.dalvinix.gf365.addon.network.request.StateRequest;
import kr.co.dalvinix.gf365.addon.network.request.UdidRequest;
import kr.co.dalvinix.gf365.addon.util.GFLog;

/**
 * Network connector
 */
public class Network {
    /**
     * Full class name is used as the log tag for every request logged here.
     */
    private final static String TAG = Network.class.getName();

    private ArrayBlockingQueue<Runnable> queue 				= null;
    private ThreadPoolExecutor threadPool 					= null;

    /**
     * Singleton pattern, use client should call by this method.
     * @return Network instance
     */
    public static Network getInstance() {
        return NetworkHolder.instance;
    }

    private static class NetworkHolder {
        static final Network instance = new Network();
    }

    /**
     * Call when Network instance first time get.
     */
    public Network() {
        // At most 16 requests can wait in the queue; extra threads are only created once it is
        // full.
        queue = new ArrayBlockingQueue<Runnable>(16);
        // Two core threads, up to eight when the queue of 16 is full, with idle extra threads
        // ending after 10 seconds; beyond 8 running plus 16 waiting, the executor's default policy
        // rejects the task.
        threadPool = new ThreadPoolExecutor(2, 8, 10, TimeUnit.SECONDS, queue);
    }

    /**
     * UDID registration method
     * @param url request url
     * @param body  body param data
     * @param callback receive response callback
     * @return true if the request was queued, false if callback is null.
     */
    public boolean sendUdid(String url, String body, OnUdidCallback callback) {
        // A null callback means nothing is sent; the caller sees false.
        if(callback == null) {
            return false;
        }

        GFLog.d(TAG, url);

        UdidRequest request = new UdidRequest(url, callback);
        request.setParameters(body);
        request.send(threadPool);

        return true;
    }

    /**
     * Launch state retrieving method
     * @param url  request url
     * @param callback receive response callback
     * @return true if the request was queued, false if callback is null.
     */
    public boolean sendState(String url, OnStateCallback callback) {
        if(callback == null) {
            return false;
        }

        GFLog.d(TAG, url);

        // The state request carries no body, only the url.
        StateRequest request = new StateRequest(url, callback);
        request.send(threadPool);

        return true;
    }

    /**
     * Event id retrieving method
     * @param url   request url
     * @param body   body param data
     * @param callback  receive response callback
     * @return true if the request was queued, false if callback is null.
     */
    public boolean sendRequestEventId(String url, String body, OnEventIDCallback callback) {
        if(callback == null) {
            return false;
        }

        GFLog.d(TAG, url);
        Log.i("Sample",url);
        EventIdRequest request = new EventIdRequest(url, callback);
        request.setParameters(body);
        Log.i("Sample","json = "+body);
        request.send(threadPool);

        return true;
    }

    /**
     * Same contract as the other senders: false for a null callback, otherwise the request is
     * handed to the shared pool.
     */
    public boolean sendEvtToken(String url, String body, OnEvtTokenCallback callback) {
        if(callback == null) {
            return false;
        }

        GFLog.d(TAG, url);

        EvtTokenRequest request = new EvtTokenRequest(url, callback);
        request.setParameters(body);

        request.send(threadPool);

        return true;
    }
}
