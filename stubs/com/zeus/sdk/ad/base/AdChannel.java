// Stand-in for the host ad SDK's AdChannel: the ad networks a plug-in can serve.
package com.zeus.sdk.ad.base;

public enum AdChannel {
    VIVO_AD
}
