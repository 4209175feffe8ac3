// Stand-in for the host ad SDK's AresAdSdk: it hands out the activity given to AresSDK.
package com.zeus.sdk.ad;

import android.app.Activity;

import com.zeus.sdk.AresSDK;

public class AresAdSdk {

    private static final AresAdSdk sInstance = new AresAdSdk();

    public static AresAdSdk getInstance() {
        return sInstance;
    }

    public Activity getActivity() {
        return AresSDK.getInstance().getContext();
    }
}
