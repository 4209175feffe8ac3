/*
 * Adapts the vivo SDK's splash ad to the host's ISplashAdListener. The constructor builds the SDK
 * splash with the inner IAdListener and adds its view to the container straight away. Each SDK
 * callback is then forwarded to the host listener: closed becomes dismiss, and an error becomes a
 * reason string. destroyAd removes the view and destroys the SDK ad, then sets mSplashAd to null,
 * so a second call does nothing.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.sdk.ad.base.ISplashAdListener;

public class VivoSplashAd
{
	/**
	 * Wraps the vivo splash view. VivoAd builds a new instance for every showSplashAd call.
	 */
	private com.vivo.mobilead.splash.VivoSplashAd mSplashAd;
	/**开屏广告容器*/
	private ViewGroup mContainer;
	/**宿主的开屏监听器，可能为空*/
	private ISplashAdListener mListener;

	public VivoSplashAd(Activity activity, ViewGroup container, String posId, String title, String desc, ISplashAdListener listener) {
		this.mContainer = container;
		this.mListener = listener;
		// mSplashAdListener is already set here, because field initializers run before the
		// constructor body.
		this.mSplashAd = new com.vivo.mobilead.splash.VivoSplashAd(activity, posId, title, desc, this.mSplashAdListener);
		//获取视图，添加到布局
		this.mContainer.addView(this.mSplashAd.getAdView());
	}

	public void destroyAd() {
		if (this.mSplashAd != null) {
			this.mContainer.removeView(this.mSplashAd.getAdView());
			this.mSplashAd.destroy();
			this.mSplashAd = null;
		}
	}

	private IAdListener mSplashAdListener = new IAdListener(){

		//广告数据加载成功的回调
		@Override
		public void onAdReady() {
		}

		//广告显示时的回调
		@Override
		public void onAdShow() {
			if (mListener != null) mListener.onAdShow();
		}

		//广告点击时的回调
		@Override
		public void onAdClick() {
			if (mListener != null) mListener.onAdClick();
		}

		//广告关闭时的回调
		@Override
		public void onAdClosed() {
			if (mListener != null) mListener.onAdDismiss();
		}

		//广告加载失败时的回调
		@Override
		public void onAdFailed(VivoAdError error) {
			if (mListener != null) mListener.onAdFailed("splash ad error," + error.toString());
		}
	};

}
