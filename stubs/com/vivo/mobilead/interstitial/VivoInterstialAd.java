// Stand-in for the ad network SDK's interstitial. A load reports ready; a shown ad is a plain
// dialog, a click on it is a click, and dismissing it is the close.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoInterstialAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mPosId;
    private final IAdListener mListener;
    private boolean mLoaded;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            if (VivoAdManager.getInstance().checkInit(mListener)) {
                mLoaded = true;
                mListener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        TextView view = new TextView(mActivity);
        view.setText("Ad " + mPosId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xB0, 0x3A, 0x2E));
        view.setOnClickListener(v -> mListener.onAdClick());
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> mListener.onAdClosed());
        dialog.show();
        mListener.onAdShow();
    }
}
