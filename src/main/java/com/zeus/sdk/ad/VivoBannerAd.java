/*
 * Wraps a vivo banner view. The constructor builds it with a close button and refresh turned on,
 * puts its view into the given container and reports a request. The listener forwards close,
 * click, show, failure and ready events to ChannelCallbackHelper, tagged with the stored event
 * type and immediacy flag. destroyAd detaches and destroys the view and empties the container.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class VivoBannerAd
{
	/**
	 * The vivo SDK banner, which is null after destroyAd.
	 */
	private com.vivo.mobilead.banner.VivoBannerAd mBannerAd;
	/**横幅位置冗余容器*/
	private ViewGroup mContainer;
	/**
	 * These two fields are filled by setParams after construction, so they are still null and
	 * false when init sends its request report.
	 */
	private String mEventType;
	private boolean mIsImmediately;

	public VivoBannerAd(Activity activity, String posId, ViewGroup container) {
		init(activity, posId, container);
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

	/**
	 * 初始化横幅广告视图
	 * @param activity
	 * @param posId
	 * @param container
	 */
	private void init(Activity activity, String posId, ViewGroup container){
		this.mContainer = container;
		// mBannerAdListener is a field initializer and runs before the constructor body, so it is
		// already non-null when passed here.
		this.mBannerAd = new com.vivo.mobilead.banner.VivoBannerAd(activity, posId, this.mBannerAdListener);
		//设置展示关闭按钮
		this.mBannerAd.setShowClose(true);
		//设置定时刷新
		this.mBannerAd.setRefresh(30);
		//获取视图，添加到布局
		addContainerView();

		// 上报广告请求
		ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mIsImmediately);
	}

	private void addContainerView() {
		if (this.mContainer != null) {
			// The container is emptied first, so afterwards it holds at most the banner view.
			this.mContainer.removeAllViews();
			//获取横幅广告视图
			View view = this.mBannerAd.getAdView();
			/**@note view 可能为空，添加时判断*/
			if(view != null) {
				this.mContainer.addView(view);
			}
		}
	}

	public void destroyAd() {
		if (this.mBannerAd != null) {
			View view = this.mBannerAd.getAdView();
			/**@note 广告未加载的时候view为空*/
			if (view != null && this.mContainer != null) {
				// The view is removed before destroy, and the container is cleared anyway below.
				// This leaves the container empty even when the ad never loaded and getAdView
				// returned null.
				this.mContainer.removeView(view);
			}
			this.mBannerAd.destroy();
			// A second destroyAd call finds the field null and only clears the container again.
			this.mBannerAd = null;
		}

		if (this.mContainer != null) {
			this.mContainer.removeAllViews();
		}
	}

	private IAdListener mBannerAdListener = new IAdListener(){

		//广告关闭时的回调
		@Override
		public void onAdClosed() {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0, "banner ad close.", AdType.BANNER, mEventType, mIsImmediately);
		}
		
		//广告点击时的回调
		@Override
		public void onAdClick() {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0, "banner ad click.", AdType.BANNER, mEventType, mIsImmediately);
		}
		
		//广告显示时的回调
		@Override
		public void onAdShow() {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mIsImmediately);
		}
		
		//广告加载失败时的回调
		@Override
		public void onAdFailed(VivoAdError error) {			
			// Load failures are reported as ERROR_AD with code 1302, the same code VivoAd uses for
			// a missing permission.
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error,"+error.toString(), AdType.BANNER, mEventType, mIsImmediately);
		}
		
		
		//广告数据加载成功的回调
		@Override
		public void onAdReady() {
			ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mIsImmediately);
		}
	};

}
