/*
 * Adapts the vivo ad SDK to the plugin's IAdAdapter interface and serves splash, banner and
 * interstitial ads. Each show call checks several things before building a wrapper: the app ID
 * stored in VivoAdApplication, the placement ID for that ad type read through PluginTools, the
 * activity, the container and the permissions. It stops at the first check that fails. Splash
 * failures go to the caller's listener, while banner and interstitial failures go to
 * ChannelCallbackHelper with a numeric code. The banner and interstitial wrappers are kept in
 * fields and replaced when the configured placement ID changes, and the interstitial is also
 * replaced when a different activity is used. closeAd destroys the held wrappers and clears their
 * fields.
 */
package com.zeus.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.VivoBannerAd;
import com.zeus.sdk.ad.VivoInterstitialAd;
import com.zeus.sdk.ad.VivoSplashAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdAdapter;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * VIVO广告插件实现类
 */
public class VivoAd extends IAdAdapter {

    public static final String TAG = VivoAd.class.getName();

    private static final int AD_SDK_VERSION = 10302;    // sdk版本
    /**
     * Counts the permission requests made by checkAdPermission(String). It is never reset, so
     * after three requests that method stops asking and only reports that a grant is missing.
     */
    private int mCount = 0;                             // 统计申请权限次数
    private VivoSplashAd mSplashAd;                     // 开屏广告
    private VivoBannerAd mBannerAd;                     // 横幅广告
    private VivoInterstitialAd mInterstitialAd;         // 插屏广告
    private String mSplashAdTitle;                      // 开屏广告标题
    private String mSplashAdDesc;                       // 开屏广告描述
    /**
     * Maps each ad type to the hashCode of the activity its wrapper was built with. Only the
     * INTERSTITIAL key is used, to notice when the activity changes.
     */
    private Map<AdType, Integer> mActivityHashValue = new HashMap<>();
    private String mSplashPosId;                        // 开屏广告POSID
    private String mBannerPosId;                        // 横幅广告POSID
    private String mInterstitialPosId;                  // 插屏广告POSID

    /**
     * The activity argument is not stored, because every show call passes its own activity.
     */
    public VivoAd(Activity activity) {

    }

    /**
     * 初始化配置
     */
    @Override
    public void init() {
        // Logs the plugin version and the SDK version that PluginTools reports, then passes
        // AD_SDK_VERSION to PluginTools for its version check.
        LogUtils.i(TAG, "vivo plugin init."
                + "plugin version=v1.8.0"
                + ",sdk version=" + PluginTools.getAdSdkVersion(AdChannel.VIVO_AD));
        PluginTools.checkAdSdkVersion(AD_SDK_VERSION);
    }

    /**
     * 返回插件对应平台类型
     */
    @Override
    public AdChannel getAdChannel() {
        return AdChannel.VIVO_AD;
    }

    /**
     * 显示开屏广告
     *
     * @param activity            普通应用传入activity
     * @param targetActivity      目标activity（未使用）
     * @param splashAdContainer   用于显示开屏广告的父容器
     * @param drawableResId       开屏未显示图片时填充的图片（未使用）
     * @param listener            开屏广告回调监听器
     */
    @Override
    public void showSplashAd(Activity activity, Class<Activity> targetActivity, final ViewGroup splashAdContainer, int drawableResId, ISplashAdListener listener) {
        // The checks stop at the first failure. Each one reports through the listener only when
        // the listener is non-null, so a null listener turns every failure into a silent return.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            if (listener != null) listener.onAdFailed("appId is null.");
            return;
        }

        mSplashPosId = PluginTools.getSplashId(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashPosId)) {
            if (listener != null) listener.onAdFailed("splash posId is null.");
            return;
        }

        // The splash needs both a title and a description from configuration, and either one being
        // empty aborts the call.
        mSplashAdTitle = PluginTools.getSplashTitle(AdChannel.VIVO_AD);
        mSplashAdDesc = PluginTools.getSplashDesc(AdChannel.VIVO_AD);
        if (TextUtils.isEmpty(mSplashAdTitle) || TextUtils.isEmpty(mSplashAdDesc)) {
            if (listener != null) listener.onAdFailed("splash ad title or desc is null.");
            return;
        }

        if (activity == null) {
            if (listener != null) listener.onAdFailed("activity is null.");
            return;
        }

        if (splashAdContainer == null) {
            if (listener != null) listener.onAdFailed("splash container is null.");
            return;
        }

        // The activity overload requests any missing permissions but returns true in every path.
        // So this branch is never taken, and the splash is built whether or not the permissions
        // are granted.
        if (!checkAdPermission(activity)) {
            if (listener != null) listener.onAdFailed("not permission.");
            return;
        }
        // The wrapper is kept in the field so that closeAd(SPLASH) or closeAd(null) can destroy it
        // later.
        mSplashAd = new VivoSplashAd(activity, splashAdContainer, mSplashPosId, mSplashAdTitle, mSplashAdDesc, listener);
    }

    /**
     * 横幅广告展示
     *
     * @param activity      若activity为空，则直接提前返回
     * @param contentView   广告显示的父布局
     * @param eventType     广告事务类型
     * @param isImmediately 是否立即执行无延迟显示广告
     */
    @Override
    public void showBannerAd(Activity activity, ViewGroup contentView, String eventType, boolean isImmediately) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        // Banner error codes are 1303 for a missing app or placement ID, 1304 for no container,
        // 1301 for no activity and 1302 for a missing permission.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "appId is null.", AdType.BANNER, eventType, isImmediately);
            return;
        }

        // A configured placement ID wins when it is non-empty and differs from the stored one: the
        // old banner is destroyed and the new ID is stored. An empty configured ID keeps the last
        // stored ID, so stored "A" with configured "" still leaves "A", and the check below fails
        // only if no ID was ever stored.
        String bannerPosId = PluginTools.getBannerId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(bannerPosId) && !bannerPosId.equals(mBannerPosId)) {
            if (mBannerAd != null) {
                mBannerAd.destroyAd();
                mBannerAd = null;
            }

            mBannerPosId = bannerPosId;
        }

        // 横幅id不存在
        if (TextUtils.isEmpty(mBannerPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1303, "banner posId is null.", AdType.BANNER, eventType, isImmediately);
            return;
        }

        // 没有可填充广告的容器
        if (contentView == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1304, "banner container is null.", AdType.BANNER, eventType, isImmediately);
            return;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1301, "activity is null.", AdType.BANNER, eventType, isImmediately);
            return;
        }

        // Any existing banner is destroyed before the permission check. So every call that reaches
        // this point removes the current banner, even when the new one cannot be created.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }

        // This overload returns false while READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE is missing,
        // unlike the activity overload used for the splash.
        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1302, "not permission.", AdType.BANNER, eventType, isImmediately);
            return;
        }

        // The wrapper sends its request report from its constructor, before setParams runs, so
        // only later callbacks carry this eventType and isImmediately.
        mBannerAd = new VivoBannerAd(activity, mBannerPosId, contentView);
        mBannerAd.setParams(eventType, isImmediately);
    }

    /**
     * 是否有广告
     */
    @Override
    public boolean hasInterstitial() {
        // Returns false whenever a wrapper must be built or replaced. The build and a preload are
        // posted through PluginTools, and loadAd(true) loads without showing, so a later call can
        // answer from the ready wrapper.
        boolean hasAd = false;
        String interstitialPosId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        if (mInterstitialAd == null || (!TextUtils.isEmpty(interstitialPosId) && !interstitialPosId.equals(mInterstitialPosId))) {
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the SDK's current activity with a null event type, so any failure that
                    // createInterstitial reports from here carries no event type.
                    if (createInterstitial(AresAdSdk.getInstance().getActivity(), null, false)) {
                        mInterstitialAd.loadAd(true);
                    }
                }
            });
        } else {
            // Otherwise the wrapper decides. It returns false while an ad is showing or has not
            // finished loading, and in the not-loaded case it starts a preload.
            hasAd = mInterstitialAd.hasInterstitial();
        }
        return hasAd;
    }

    /**
     * 创建插屏广告
     *
     * @param activity
     * @param eventType
     * @param isImmediately
     * @return 创建成功
     */
    private boolean createInterstitial(Activity activity, String eventType, boolean isImmediately) {
        String appId = PluginTools.getAppId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdApplication.sInitAppId)) {
        }
        // Interstitial error codes are 1403 for a missing app or placement ID, 1401 for no
        // activity and 1402 for a missing permission. A false return tells callers not to touch
        // mInterstitialAd.
        if (TextUtils.isEmpty(VivoAdApplication.sInitAppId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "appId is null.", AdType.INTERSTITIAL, eventType, isImmediately);
            return false;
        }

        // Same rule as for the banner: a new non-empty placement ID destroys the held wrapper and
        // is stored, while an empty one keeps the last stored ID.
        String interstitialPosId = PluginTools.getInterstitialId(AdChannel.VIVO_AD);
        if (!TextUtils.isEmpty(interstitialPosId) && !interstitialPosId.equals(mInterstitialPosId)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }

            mInterstitialPosId = interstitialPosId;
        }

        // 插屏id不存在
        if (TextUtils.isEmpty(mInterstitialPosId)) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1403, "interstitial posId is null.", AdType.INTERSTITIAL, eventType, isImmediately);
            return false;
        }

        if (activity == null) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1401, "activity is null.", AdType.INTERSTITIAL, eventType, isImmediately);
            return false;
        }

        if (!checkAdPermission()) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402, "not permission.", AdType.INTERSTITIAL, eventType, isImmediately);
            return false;
        }

        // The wrapper stays tied to the activity it was built with. On the first call, or with the
        // same activity, only the hash is recorded. With a different activity, for example stored
        // 111 and incoming 222, the method stores 222 and destroys the wrapper so that a new one
        // is built below.
        if (mActivityHashValue.get(AdType.INTERSTITIAL) == null || mActivityHashValue.get(AdType.INTERSTITIAL) == activity.hashCode()) {
            mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());
        } else {
            mActivityHashValue.put(AdType.INTERSTITIAL, activity.hashCode());
            if (mInterstitialAd != null) {
                mInterstitialAd.destroyAd();
                mInterstitialAd = null;
            }
        }

        // An existing wrapper is reused, which keeps its loaded ad and its ready flag.
        if (mInterstitialAd == null) {
            mInterstitialAd = new VivoInterstitialAd(activity, mInterstitialPosId);
        }

        return true;
    }

    /**
     * 显示插屏广告
     *
     * @param activity      若activity为空，则直接提前返回
     * @param eventType     广告事务类型
     * @param isImmediately 是否立即执行无延迟显示广告
     */
    @Override
    public void showInterstitialAd(Activity activity, String eventType, boolean isImmediately) {
        // setParams runs before loadAd so that the request, ready and show reports carry this
        // call's event type. loadAd() shows a ready ad at once, or else loads one and shows it
        // when onAdReady fires.
        if (createInterstitial(activity, eventType, isImmediately)) {
            mInterstitialAd.setParams(eventType, isImmediately);
            mInterstitialAd.loadAd();
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void closeAd(AdType type) {
        // A null type closes all three kinds of ad.
        if (type == null) {
            closeBanner();

            closeInterstitial();

            closeSplash();
        } else {
            switch (type) {
                case SPLASH:
                    closeSplash();

                    break;
                case BANNER:
                    closeBanner();
                    break;
                case INTERSTITIAL:
                    closeInterstitial();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭开屏广告
     */
    private void closeSplash() {
        // Clearing the field makes the next show call build a fresh wrapper.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
            mSplashAd = null;
        }
    }


    /**
     * 关闭横幅广告
     */
    private void closeBanner() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }

    /**
     * 关闭插屏广告
     */
    private void closeInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
    }

    /**
     * 广告相关权限：READ_PHONE_STATE|WRITE_EXTERNAL_STORAGE
     * 缺少权限时申请，但总是返回true
     *
     * @param activity
     * @return
     */
    private boolean checkAdPermission(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Slot 0 is filled with READ_PHONE_STATE and slot 1 with WRITE_EXTERNAL_STORAGE
                // only when that permission is missing. A granted permission leaves its slot null,
                // which TextUtils.isEmpty treats as empty.
                String[] noGrantedPermissions = new String[2];
                if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限。
                    noGrantedPermissions[0] = Manifest.permission.READ_PHONE_STATE;
                }
                if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    noGrantedPermissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
                if (!TextUtils.isEmpty(noGrantedPermissions[0]) || !TextUtils.isEmpty(noGrantedPermissions[1])) {
                    // The request is asynchronous and its result is never awaited. Exceptions are
                    // swallowed, so the return value never depends on the request.
                    activity.requestPermissions(noGrantedPermissions, 123456);
                }
            }
        } catch (Exception e) {

        }

        return true;
    }

    /**
     * The && short-circuits: when READ_PHONE_STATE is missing, the storage check is skipped, so
     * one call makes at most one request.
     */
    private boolean checkAdPermission() {
        return checkAdPermission(Manifest.permission.READ_PHONE_STATE)
                && checkAdPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean checkAdPermission(String permission) {
        boolean granted = true;

        try {
            // With no context the method returns false without requesting anything. Below Android
            // M permissions are granted at install time, so it returns true there.
            if (AresSDK.getInstance().getContext() != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    granted = true;
                } else if (AresSDK.getInstance().getContext().checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    // 最多申请3次权限
                    if (mCount < 3) {
                        mCount++;

                        AresSDK.getInstance().getContext().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123456);
                    }

                    granted = false;
                }
            } else {
                granted = false;
            }
        } catch (Exception e) {
        }

        // An exception leaves granted at its last value, which is true if the context lookup
        // itself threw.
        return granted;
    }
}
