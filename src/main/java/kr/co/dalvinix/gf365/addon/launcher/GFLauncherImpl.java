package kr.co.dalvinix.gf365.addon.launcher;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import kr.co.dalvinix.gf365.addon.GFResult;
import kr.co.dalvinix.gf365.addon.GFStoreType;
import kr.co.dalvinix.gf365.addon.environment.URLEnvironmet;
import kr.co.dalvinix.gf365.addon.listener.OnGFGameRegIdListener;
import kr.co.dalvinix.gf365.addon.listener.OnGFLauncherListener;
import kr.co.dalvinix.gf365.addon.network.Network;
import kr.co.dalvinix.gf365.addon.network.callback.OnEventIDCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnStateCallback;
import kr.co.dalvinix.gf365.addon.network.callback.OnUdidCallback;
import kr.co.dalvinix.gf365.addon.util.DeviceManager;
import kr.co.dalvinix.gf365.addon.util.GFLog;
import kr.co.dalvinix.gf365.addon.util.Utils;

import org.json.JSONObject;

/**
 * GF365 App launcher implementation
 */
public class GFLauncherImpl {
    /**
     * Full class name is used as the log tag for every message from this launcher.
     */
    private static final String TAG = GFLauncherImpl.class.getName();

    /**
     * Set only by getEvtToken, and only when a listener was given; it then holds the last event id
     * returned, including one returned with an error code.
     */
    String gameRegId;

    /**
     * Singleton pattern, use client should call by this method.
     * @return GFLauncherImpl instance
     */
    public static GFLauncherImpl getInstance() {
        // The holder class is loaded on first call, so the single instance is created lazily and
        // once, relying on class initialization for thread safety.
        return GFLauncherImplHolder.instance;
    }

    private static class GFLauncherImplHolder {
        static final GFLauncherImpl instance = new GFLauncherImpl();
    }

    /**
     * This api using launch GF365 App.
     * If allow launch GF365 app condition, invoke GF365 app or open its market page.
     * Otherwise, launch the PM url.
     * @param activity caller activity of GF365 app
     * @param storeType type of current application store
     * @param gameId product of game id
     * @param listener listener that notice launch result
     */
    public void launchGF365App(final Activity activity, final GFStoreType storeType, final int gameId, final OnGFLauncherListener listener) {
        // check value (null check, if param is not null do next step)
        // 아닌경우 callback 으로 error msg 전달
        if(storeType == null || gameId == 0) {
            // A gameId of zero is treated the same as a missing store type; no request is sent.
            GFLog.e(TAG, "parameter invalid");
            if(listener != null) {
                listener.onLauncher(new GFResult(GFResult.GFResponse.PARAMETER_INVALIDATE));
            }
            return ;
        }


        // eventid 요청 호출
        // 응답이 정상적으로 리턴된 경우 랜딩 프로세스
        Network.getInstance().sendRequestEventId(URLEnvironmet.getEventIdUrl(),
                generateRequestEventIdBody(activity, gameId, storeType.getCode()), new OnEventIDCallback() {
            @Override
            public void onEventId(int errCode, final String eventId) {
                GFLog.d(TAG, "game id : " + gameId + " event id : " + eventId);

                // The launch goes ahead only when both the error code is zero and the event id is
                // non-empty; either failure reports the raw errCode to the listener.
                if(errCode == 0 && !"".equals(eventId)) {
                    // state 호출
                    Network.getInstance().sendState(URLEnvironmet.getStateUrl(storeType), new OnStateCallback() {
                        @Override
                        public void onState(int errorCode) {
                            Log.d(TAG, "state api rescode : " + errorCode);

                            GFResult result = new GFResult(GFResult.GFResponse.RESPONSE_OK);

                            try {
                                // State code 1 means the store app can be invoked or its market
                                // page opened; any other code sends the user to the PM url
                                // instead.
                                if(errorCode == 1) {
                                    landingProcess(activity, storeType, eventId);
                                }
                                else {
                                    Utils.launchApplicaton(activity, Uri.parse(URLEnvironmet.getPmUrl()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure while launching becomes EXCEPTION_OCCURED; the
                                // listener is still called exactly once below.
                                result = new GFResult(GFResult.GFResponse.EXCEPTION_OCCURED);
                            }

                            if(listener != null) {listener.onLauncher(result);}
                        } // end of onState
                    });
                }
                else {
                    if(listener != null) {
                        listener.onLauncher(new GFResult(errCode, "EventID Request Error"));
                    }
                }
            } // end of onEventId
        });
    }
    // evtToken 을 함께 전달하는 launch api
    public void launchGF365App(final Activity activity, final GFStoreType storeType, final int gameId, final String evtToken, final OnGFLauncherListener listener) {
        // check value (null check, if param is not null do next step)
        // 아닌경우 callback 으로 error msg 전달
        if(storeType == null || gameId == 0) {
            GFLog.e(TAG, "parameter invalid");
            if(listener != null) {
                listener.onLauncher(new GFResult(GFResult.GFResponse.PARAMETER_INVALIDATE));
            }
            return ;
        }


        // eventid 요청 호출
        Network.getInstance().sendRequestEventId(URLEnvironmet.getEventIdUrl(),
                generateRequestEventIdBody(activity, gameId, storeType.getCode()), new OnEventIDCallback() {
            @Override
            public void onEventId(int errCode, final String eventId) {

                // A failed event id request reports its errCode, as in the other launch, and stops here.
                if(errCode != 0 || "".equals(eventId)) {
                    if(listener != null) {
                        listener.onLauncher(new GFResult(errCode, "EventID Request Error"));
                    }
                    return ;
                }

                // state 호출
                Network.getInstance().sendState(URLEnvironmet.getStateUrl(storeType), new OnStateCallback() {
                    @Override
                    public void onState(int errorCode) {
                        Log.d(TAG, "state api rescode : " + errorCode);

                        GFResult result = new GFResult(GFResult.GFResponse.RESPONSE_OK);

                        try {
                            if(errorCode == 1) {
                                landingProcess(activity, storeType, eventId, evtToken);
                            }
                            else {
                                Utils.launchApplicaton(activity, Uri.parse(URLEnvironmet.getPmUrl()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = new GFResult(GFResult.GFResponse.EXCEPTION_OCCURED);
                        }

                        if(listener != null) {listener.onLauncher(result);}
                    } // end of onState
                });
            } // end of onEventId
        });
    }
    /**
     * Installed app is opened directly; otherwise the device is registered first and the market
     * page opens whether or not registration succeeded.
     */
    private void landingProcess(Activity activity, GFStoreType storeType, String eventId) {
        // check install state
        if(Utils.isInstalledPackage(activity.getApplicationContext(), storeType.getPackageName())) {
            // invoke GF365 app
            invokeGF365App(activity, storeType.getScheme(), eventId, storeType.getCode());
        }
        else {
            // regist UDID
            Network.getInstance().sendUdid(URLEnvironmet.getUdidUrl(), generateDeviceUdidBody(activity, eventId, storeType.getCode()), new OnUdidCallback() {
                @Override
                public void onUdid(int errorCode) {
                    // 네트워크 오류가 발생하거나 서버로 부터 응답이 실패 일때에는 사용자에게는 알리지 않고 일단 로깅만,,,
                    if(errorCode != 0) {
                        GFLog.d(TAG, "regist UDID failed : " + errorCode);
                    }

                    // launch landing page(google play, app store, one store app)
                    Utils.launchApplicaton(activity, Uri.parse(storeType.getMarketLink()));
                } // end of onUdid
            });
        }
    }
    /**
     * Same flow as the three-argument version, except the registration body also carries evtToken
     * and a udid with the event id appended.
     */
    private void landingProcess(Activity activity, GFStoreType storeType, String eventId, String evtToken) {
        // check install state
        if(Utils.isInstalledPackage(activity.getApplicationContext(), storeType.getPackageName())) {
            // invoke GF365 app
            invokeGF365App(activity, storeType.getScheme(), eventId, storeType.getCode());
        }
        else {
            // regist UDID
            Network.getInstance().sendUdid(URLEnvironmet.getUdidUrl(), generateDeviceUdidBody(activity, eventId, evtToken, storeType.getCode()), new OnUdidCallback() {
                @Override
                public void onUdid(int errorCode) {
                    // 네트워크 오류가 발생하거나 서버로 부터 응답이 실패 일때에는 사용자에게는 알리지 않고 일단 로깅만,,,
                    if(errorCode != 0) {
                        GFLog.d(TAG, "regist UDID failed : " + errorCode);
                    }

                    // launch landing page(google play, app store, one store app)
                    Utils.launchApplicaton(activity, Uri.parse(storeType.getMarketLink()));
                } // end of onUdid
            });
        }
    }
    /**
     * The event id from the event id request is returned to the listener as the game registration
     * id.
     */
    public void getEvtToken(final Activity activity, final GFStoreType storeType, final int gameId, final OnGFGameRegIdListener listener) {
        // check value (null check, if param is not null do next step)
        // 아닌경우 callback 으로 error msg 전달
        if(storeType == null || gameId == 0) {
            GFLog.e(TAG, "parameter invalid");
            if(listener != null) {
                listener.onGameRegId(new GFResult(GFResult.GFResponse.PARAMETER_INVALIDATE), "");
            }
            return ;
        }
        Log.i("Sample","__AAAAAAAAAAAAAA__");
        // eventid 요청 호출
        Network.getInstance().sendRequestEventId(URLEnvironmet.getEventIdUrl(),
                generateRequestEventIdBody(activity, gameId, storeType.getCode()), new OnEventIDCallback() {
                    @Override
                    public void onEventId(int errCode, final String eventId) {
                        Log.i("Sample","AAAAAAAAAAAAAA EVENTID ID : " + eventId);
                        GFResult result = new GFResult(GFResult.GFResponse.RESPONSE_OK);
                        // A non-zero errCode still delivers eventId to the listener, but with an
                        // error result.
                        if(errCode !=0) {
                            Log.i("Sample","AAAAAAAAAAAAAA ERRCode != 0 return forced: " + eventId);
                            result = new GFResult(errCode, "gameRegId Request Error");
                        }
                        if(listener != null) {
                            Log.i("Sample","AAAAAAAAAAAAAA ERRCode != 0 Success return : " + eventId);
                            gameRegId = eventId;
                            listener.onGameRegId(result, eventId);
                        }
                        GFLog.d(TAG, "game id : " + gameId + " event id : " + eventId);
                    } // end of onEventId
                });
    }

    /**
     * INTERNAL METHODS
     */
    private void invokeGF365App(Activity activity, String scheme, String eventId, String storeCode) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority("");
        // String.valueOf turns a null eventId into the text "null" instead of failing.
        builder.appendQueryParameter("eventid", String.valueOf(eventId));
        builder.appendQueryParameter("storeType", storeCode);

        GFLog.d(TAG, "invokeGF365App : " + builder.toString());

        Utils.launchApplicaton(activity, builder.build());
    }
    private String generateDeviceUdidBody(Context context, String eventId, String storeCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("udid", DeviceManager.generateDeviceKey(context));
            // storeCode must be numeric; a NumberFormatException is caught below and the body is
            // sent without storetype and the fields after it.
            jsonObject.put("storetype", Integer.parseInt(storeCode));
            jsonObject.put("eventid", eventId);
            jsonObject.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {e.printStackTrace();}

        GFLog.d(TAG, "generateDeviceUdid : " + jsonObject.toString());
        return jsonObject.toString();
    }
    private String generateDeviceUdidBody(Context context, String eventId, String evtToken, String storeCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Here the udid is the device key with the event id appended, unlike the
            // three-argument version, which sends the bare device key.
            jsonObject.put("udid", DeviceManager.generateDeviceKey(context) + eventId);
            jsonObject.put("storetype", Integer.parseInt(storeCode));
            jsonObject.put("eventid", eventId);
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("evtToken", evtToken);
        } catch (Exception e) {e.printStackTrace();}

        GFLog.d(TAG, "generateDeviceUdid : " + jsonObject.toString());
        return jsonObject.toString();
    }
    private String generateRequestEvtTokenBody(Context context, String eventId, String storeCode) {
        JSONObject jsonObject = new JSONObject();
        Log.i("Sample","TTTTTTTTTT : ");
        try {
            // Nothing calls this builder.
            jsonObject.put("udid", DeviceManager.generateDeviceKey(context) + eventId);
            jsonObject.put("storetype", Integer.parseInt(storeCode));
            Log.i("Sample","TTTTTTTTTT : " + Integer.parseInt(storeCode) + " udid : " +DeviceManager.generateDeviceKey(context) + eventId);
        } catch (Exception e) {e.printStackTrace();}

        GFLog.d(TAG, "generateRequestEvtTokenBody : " + jsonObject.toString());
        return jsonObject.toString();
    }
    private String generateRequestEventIdBody(Context context, int gameId, String storeCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The udid is the device key followed by the game id, e.g. key "abc" and gameId 7 give
            // "abc7".
            jsonObject.put("udid", DeviceManager.generateDeviceKey(context) + String.valueOf(gameId));
            jsonObject.put("storetype", Integer.parseInt(storeCode));
        } catch (Exception e) {e.printStackTrace();}

        GFLog.d(TAG, "generateRequestEventIdBody : " + jsonObject.toString());
        return jsonObject.toString();
    }
}
