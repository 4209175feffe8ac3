// Stand-in for the host ad SDK's PluginTools: the channel's parameters, the version check and
// posting to the main looper.
package com.zeus.sdk.ad.tool;

import android.os.Handler;
import android.os.Looper;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class PluginTools {

    private static final String TAG = "PluginTools";

    /**
     * The version of this host ad SDK. A plug-in that needs a newer one is reported.
     */
    private static final int AD_SDK_VERSION = 10302;

    private static final Map<String, String> sParams = new HashMap<>();

    /**
     * The host's part: a channel parameter, one of appId, splashId, bannerId, interstitialId,
     * splashTitle, splashDesc and sdkVersion.
     */
    public static void setParam(AdChannel channel, String key, String value) {
        sParams.put(channel + "." + key, value);
    }

    public static String getAppId(AdChannel channel) {
        return sParams.get(channel + ".appId");
    }

    public static String getSplashId(AdChannel channel) {
        return sParams.get(channel + ".splashId");
    }

    public static String getBannerId(AdChannel channel) {
        return sParams.get(channel + ".bannerId");
    }

    public static String getInterstitialId(AdChannel channel) {
        return sParams.get(channel + ".interstitialId");
    }

    public static String getSplashTitle(AdChannel channel) {
        return sParams.get(channel + ".splashTitle");
    }

    public static String getSplashDesc(AdChannel channel) {
        return sParams.get(channel + ".splashDesc");
    }

    public static String getAdSdkVersion(AdChannel channel) {
        return sParams.get(channel + ".sdkVersion");
    }

    public static void checkAdSdkVersion(int version) {
        if (version > AD_SDK_VERSION) {
            LogUtils.e(TAG, "plugin needs ad sdk " + version + ", host has " + AD_SDK_VERSION);
        }
    }

    public static void post(Runnable runnable) {
        post(runnable, 0);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
