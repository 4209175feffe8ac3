// Stand-in for the host ad SDK's AresSDK: it holds the activity that the host gives it.
package com.zeus.sdk;

import android.app.Activity;

public class AresSDK {

    private static final AresSDK sInstance = new AresSDK();

    private Activity mActivity;

    public static AresSDK getInstance() {
        return sInstance;
    }

    /**
     * The host's part: the activity that getContext() and AresAdSdk.getActivity() return.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getContext() {
        return mActivity;
    }
}
