// Stand-in for the host ad SDK's AdType: the kinds of ad.
package com.zeus.sdk.ad.base;

public enum AdType {
    SPLASH, BANNER, INTERSTITIAL
}
