package com.zeus.sdk;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * VIVO广告插件Application：初始化vivo广告SDK
 */
public class VivoAdApplication extends Application {

    /**
     * The app id the vivo SDK was initialised with. VivoAd reads it before every ad.
     */
    public static String sInitAppId;

    @Override
    public void onCreate() {
        super.onCreate();
        sInitAppId = PluginTools.getAppId(AdChannel.VIVO_AD);
        VivoAdManager.getInstance().init(sInitAppId);
    }
}
