package com.zeus.sdk.ad;

import android.app.Activity;

import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

/**
 * Wraps the vivo interstitial. onAdReady sets mReady and onAdShow clears it. mShowing is true
 * from onAdShow until onAdClosed and blocks loading. mCache marks the current load as a preload
 * that must not show.
 */
public class VivoInterstitialAd
{
	private final static String TAG = VivoInterstitialAd.class.getName();
	
	private VivoInterstialAd mInterstitialAd;
	private String mEventType;
	private boolean mIsImmediately;
	private boolean mReady = false;
	/**
	 * Set by each load that is not a preload, so that load shows as soon as it is ready. It is
	 * cleared after that and set again by a load failure.
	 */
	private boolean mNowShow = true;
	private boolean mCache = false;
	private boolean mShowing = false;
	
	public VivoInterstitialAd(Activity activity, String posId) {
		init(activity, posId);
	}
	
	private void init(Activity activity, String posId) {
		this.mInterstitialAd = new VivoInterstialAd(activity, posId, new InterstitialAdListener());
	}
	
	/**
	 * 设置参数
	 * @param eventType
	 * @param isImmediately
	 */
	public void setParams(String eventType,boolean isImmediately){
		this.mEventType = eventType;
		this.mIsImmediately = isImmediately;
	}
	
	public boolean hasInterstitial() {
		boolean hasAd = false;
		
		// While an ad is on screen, reports no ad and starts no preload.
		if (!mShowing) {
			if (this.mInterstitialAd != null && this.mReady) {
				LogUtils.d(TAG, "hasInterstitial:true");

				hasAd = true;
			} else {
				LogUtils.d(TAG, "hasInterstitial:false");

				PluginTools.post(new Runnable(){
					@Override
					public void run(){
						// 预加载
						loadAd(true);
					}
				});
			}
		}
		
		return hasAd;
	}
	
	public void loadAd() {
		loadAd(false);
	}

	public void loadAd(boolean cache) {
		// Recorded even when the call does nothing because an ad is showing.
		this.mCache = cache;

		if (!mShowing && this.mInterstitialAd != null) {
			// If the ad is ready and cache is false, the cached ad is shown. If it is ready and
			// cache is true, it loads again. If it is not ready, it loads and reports a request.
			if (this.mReady && !cache) {
				// 有缓存的话，直接显示缓存
				this.mInterstitialAd.showAd();
			} else {
				// 请求广告数据
				this.mNowShow = !cache;
				this.mInterstitialAd.load();
		
				ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsImmediately);
			}
		}
	}
	
	public void destroyAd() {
		// loadAd and hasInterstitial do nothing without it, so a load in flight no longer shows.
		this.mInterstitialAd = null;
	}
	
	private class InterstitialAdListener implements IAdListener{

		public InterstitialAdListener() {
			
		}
		
		//广告展现时的回调
		@Override
		public void onAdShow() {
			// 已经显示，需要重新load，下次显示缓存中的广告
			mReady = false;
			mShowing = true;
			
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.", AdType.INTERSTITIAL, mEventType, mIsImmediately);
		}
		
		//广告加载失败时的回调
		@Override
		public void onAdFailed(VivoAdError error) {
			mNowShow = true;
			
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402, "interstitial ad error,"+error.toString(), AdType.INTERSTITIAL, mEventType, mIsImmediately);
		}
		
		//广告数据加载成功的回调
		@Override
		public void onAdReady() {
			mReady = true;
			
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsImmediately);
			
			//如果调用过show方法，而当时插屏没有准备好，则当插屏准备好时直接展示
			if (mNowShow && !mCache) {
				// loadAd() passes cache as false and mReady is now true, so this shows the ad.
				loadAd();

				mNowShow = false;
			}
		}
		
		@Override
		public void onAdClick() {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.", AdType.INTERSTITIAL, mEventType, mIsImmediately);
		}
		
		@Override
		public void onAdClosed() {
			mShowing = false;

			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mIsImmediately);
			
			// Preloads 2000 ms after closing so that the next show can use the cached ad.
			PluginTools.post(new Runnable(){
				@Override
				public void run(){
					// 预加载，但不显示缓存
					loadAd(true);
				}
			},2000);
		}
	}

}
