// Stand-in for the host ad SDK's ChannelCallbackHelper: it logs each report a plug-in sends.
package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.tools.LogUtils;

public class ChannelCallbackHelper {

    public static final String TAG = "ChannelCallbackHelper";

    private static final ChannelCallbackHelper sInstance = new ChannelCallbackHelper();

    public static ChannelCallbackHelper getInstance() {
        return sInstance;
    }

    public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg, AdType adType, String eventType, boolean isImmediately) {
        LogUtils.i(TAG, "channel=" + channel + ", callbackType=" + callbackType + ", code=" + code + ", msg=" + msg
                + ", adType=" + adType + ", eventType=" + eventType + ", isImmediately=" + isImmediately);
    }
}
