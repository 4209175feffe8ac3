// Stand-in for the ad network SDK's splash. Its view, which shows the title and desc, exists as
// soon as it is built. It loads at once, reports ready and show, and dismisses itself after
// SHOW_MILLIS; a click on the view is a click.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoSplashAd {

    public static final long SHOW_MILLIS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mView;

    public VivoSplashAd(Activity activity, String posId, String title, String desc, IAdListener listener) {
        mView = new LinearLayout(activity);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        for (String line : new String[]{title, desc}) {
            TextView text = new TextView(activity);
            text.setText(line);
            text.setTextColor(Color.WHITE);
            mView.addView(text);
        }
        mView.setOnClickListener(v -> listener.onAdClick());
        mHandler.post(() -> {
            if (VivoAdManager.getInstance().checkInit(listener)) {
                listener.onAdReady();
                listener.onAdShow();
                mHandler.postDelayed(() -> {
                    mView.setVisibility(View.GONE);
                    listener.onAdClosed();
                }, SHOW_MILLIS);
            }
        });
    }

    public View getAdView() {
        return mView;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
