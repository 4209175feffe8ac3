/*
 * Checks the plug-in as a whole. The Robolectric application must be VivoAdApplication and must
 * have passed the configured app id to VivoAdManager. init must log the plug-in and SDK versions,
 * and closeAd(null) must remove a splash, a banner and an interstitial shown together.
 */
package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.ad.base.AdChannel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class VivoAdTest extends AdTestBase {

    @Test
    public void applicationInitialisesSdkAndInitLogsVersions() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VivoAdApplication);
        assertEquals("app-1", VivoAdApplication.sInitAppId);
        assertEquals("app-1", VivoAdManager.getInstance().getAppId());

        ad.init();
        // get(0) is the first line under VivoAd.TAG, so init must log the versions before anything
        // else under that tag.
        String line = ShadowLog.getLogsForTag(VivoAd.TAG).get(0).msg;
        assertTrue(line, line.contains("plugin version=v1.8.0,sdk version=4.6.0.0"));
        assertEquals(AdChannel.VIVO_AD, ad.getAdChannel());
    }

    @Test
    public void closeAllDestroysThreeAds() {
        FrameLayout splashContainer = new FrameLayout(activity);
        ad.showSplashAd(activity, null, splashContainer, 0, null);
        ad.showBannerAd(activity, container, "e", false);
        ad.showInterstitialAd(activity, "e", false);

        ad.closeAd(null);
        // Idling after the close lets loads already posted run; the asserts then show that none of
        // the three ads comes back.
        idleFor(1000);
        assertEquals(0, splashContainer.getChildCount());
        assertEquals(0, container.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
