// Stand-in for the ad network SDK's banner. Its view exists as soon as it is built. It loads at
// once and again at each refresh, then reports ready and show; a click on the view is a click,
// and its close button, once shown, closes it.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoBannerAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IAdListener mListener;
    private final LinearLayout mView;
    private final Button mClose;
    private int mRefreshSeconds;

    private final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            if (VivoAdManager.getInstance().checkInit(mListener)) {
                mListener.onAdReady();
                mListener.onAdShow();
                if (mRefreshSeconds > 0) {
                    mHandler.postDelayed(this, mRefreshSeconds * 1000L);
                }
            }
        }
    };

    public VivoBannerAd(Activity activity, String posId, IAdListener listener) {
        mListener = listener;
        mView = new LinearLayout(activity);
        mView.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        TextView text = new TextView(activity);
        text.setText("Ad " + posId);
        text.setTextColor(Color.WHITE);
        mView.addView(text);
        mView.setOnClickListener(v -> mListener.onAdClick());
        mClose = new Button(activity);
        mClose.setText("Close");
        mClose.setVisibility(View.GONE);
        mClose.setOnClickListener(v -> {
            mHandler.removeCallbacks(mLoad);
            mView.setVisibility(View.GONE);
            mListener.onAdClosed();
        });
        mView.addView(mClose);
        mHandler.post(mLoad);
    }

    public void setShowClose(boolean showClose) {
        mClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    public void setRefresh(int seconds) {
        mRefreshSeconds = seconds;
    }

    public View getAdView() {
        return mView;
    }

    public void destroy() {
        mHandler.removeCallbacks(mLoad);
    }
}
