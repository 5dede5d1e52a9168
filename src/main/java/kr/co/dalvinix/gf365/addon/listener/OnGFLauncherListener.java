package kr.co.dalvinix.gf365.addon.listener;

import kr.co.dalvinix.gf365.addon.GFResult;

/**
 * GF365 App launcher listener interface
 */
public interface OnGFLauncherListener {
    /**
     * notify to client of the thread's work result.
     * @param result if success, ResCode equal 0
     *               if fail, ResCode is not 0.
     */
    void onLauncher(GFResult result);
}
