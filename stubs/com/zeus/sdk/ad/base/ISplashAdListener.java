// Stand-in for the host ad SDK's ISplashAdListener: what the host hears of a splash ad.
package com.zeus.sdk.ad.base;

public interface ISplashAdListener {

    void onAdShow();

    void onAdClick();

    void onAdDismiss();

    void onAdFailed(String reason);
}
