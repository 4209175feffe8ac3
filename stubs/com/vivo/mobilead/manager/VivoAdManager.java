// Stand-in for the ad network SDK's initialisation: it keeps the app id, and an ad loads only
// once that is set.
package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoAdManager {

    private static final VivoAdManager sInstance = new VivoAdManager();

    private String mAppId;

    public static VivoAdManager getInstance() {
        return sInstance;
    }

    public void init(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Tells the listener of a load that fails because the SDK was never initialised.
     *
     * @return true when the load may go on
     */
    public boolean checkInit(IAdListener listener) {
        if (TextUtils.isEmpty(mAppId)) {
            listener.onAdFailed(new VivoAdError(1, "sdk not initialised"));
            return false;
        }
        return true;
    }
}
