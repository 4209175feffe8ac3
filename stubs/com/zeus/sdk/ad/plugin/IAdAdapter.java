// Stand-in for the host ad SDK's IAdAdapter: the calls the host makes on an ad plug-in.
package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * Only abstract methods with no bodies or state, so a plug-in subclass must implement all seven.
 */
public abstract class IAdAdapter {

    public abstract void init();

    public abstract AdChannel getAdChannel();

    public abstract void showSplashAd(Activity activity, Class<Activity> targetActivity, ViewGroup splashAdContainer, int drawableResId, ISplashAdListener listener);

    public abstract void showBannerAd(Activity activity, ViewGroup contentView, String eventType, boolean isImmediately);

    public abstract boolean hasInterstitial();

    public abstract void showInterstitialAd(Activity activity, String eventType, boolean isImmediately);

    public abstract void closeAd(AdType type);
}
