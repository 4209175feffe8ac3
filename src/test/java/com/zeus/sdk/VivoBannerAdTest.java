/*
 * Checks VivoAd's banner path against the stub banner. It covers the report sequence for a normal
 * show and the error codes when a setting, the container or the activity is missing. It also
 * covers the limit on permission requests and the replacing of a banner when its posId changes.
 */
package com.zeus.sdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class VivoBannerAdTest extends AdTestBase {

    @Test
    public void bannerShowsInContainerAndReportsEvents() {
        ad.showBannerAd(activity, container, "evt", true);
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        idleFor(0);
        banner.performClick();
        banner.getChildAt(1).performClick();

        assertEquals(View.GONE, banner.getVisibility());
        // REQUEST_AD carries eventType null, while every later report carries "evt". READY_AD and
        // SHOW_AD appear only because idleFor(0) ran the stub's posted load.
        assertEquals(asList("REQUEST_AD 0 BANNER null", "READY_AD 0 BANNER evt", "SHOW_AD 0 BANNER evt",
                "CLICK_AD 0 BANNER evt", "CLOSE_AD 0 BANNER evt"), reports());
    }

    @Test
    public void missingSettingsGiveBannerErrors() {
        // Each case restores its setting before the next call, so only one input is missing at a
        // time. A missing app id and a missing bannerId both give 1303, a null container gives
        // 1304 and a null activity gives 1301.
        VivoAdApplication.sInitAppId = null;
        ad.showBannerAd(activity, container, "e", false);
        VivoAdApplication.sInitAppId = "app-1";

        PluginTools.setParam(AdChannel.VIVO_AD, "bannerId", null);
        ad.showBannerAd(activity, container, "e", false);
        configure();

        ad.showBannerAd(activity, null, "e", false);
        ad.showBannerAd(null, container, "e", false);

        assertEquals(asList("ERROR_AD 1303 BANNER e", "ERROR_AD 1303 BANNER e",
                "ERROR_AD 1304 BANNER e", "ERROR_AD 1301 BANNER e"), reports());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void missingPermissionIsRequestedAtMostThreeTimes() {
        shadowOf(activity.getApplication()).denyPermissions(READ_PHONE_STATE);
        // An identity set counts distinct PermissionsRequest objects. The three banner calls give
        // three entries, and the interstitial adds none because the last request is still the
        // object from the third banner call.
        Set<ShadowActivity.PermissionsRequest> requests = Collections.newSetFromMap(new IdentityHashMap<>());
        for (int i = 0; i < 3; i++) {
            ad.showBannerAd(activity, container, "e", false);
            requests.add(shadowOf(activity).getLastRequestedPermission());
        }
        ad.showInterstitialAd(activity, "e", false);
        requests.add(shadowOf(activity).getLastRequestedPermission());

        assertEquals(3, requests.size());
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(asList("ERROR_AD 1302 BANNER e", "ERROR_AD 1302 BANNER e", "ERROR_AD 1302 BANNER e",
                "ERROR_AD 1402 INTERSTITIAL e"), reports());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void newPosIdDestroysOldBanner() {
        // A second call with a null container and the same posId is expected to keep the existing
        // banner rather than report 1304. Only after bannerId changes does the call destroy the
        // old banner, which empties the container.
        ad.showBannerAd(activity, container, "e", false);
        ad.showBannerAd(activity, null, "e", false);
        assertEquals(1, container.getChildCount());

        PluginTools.setParam(AdChannel.VIVO_AD, "bannerId", "banner-2");
        ad.showBannerAd(activity, null, "e", false);
        assertEquals(0, container.getChildCount());
    }
}
