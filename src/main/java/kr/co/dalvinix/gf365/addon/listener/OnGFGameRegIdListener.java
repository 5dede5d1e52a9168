package kr.co.dalvinix.gf365.addon.listener;

import kr.co.dalvinix.gf365.addon.GFResult;

/**
 * GF365 App game regist id listener interface
 */
public interface OnGFGameRegIdListener {
    /**
     * notify to client of the thread's work result.
     * @param result if success, ResCode equal 0
     *               if fail, ResCode is not 0.
     * @param gameRegId received game regist id
     */
    void onGameRegId(GFResult result, String gameRegId);
}
