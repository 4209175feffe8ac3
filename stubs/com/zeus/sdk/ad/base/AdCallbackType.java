// Stand-in for the host ad SDK's AdCallbackType: the kinds of report a plug-in sends.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    REQUEST_AD, READY_AD, SHOW_AD, CLICK_AD, CLOSE_AD, ERROR_AD
}
