/*
 * Checks VivoAd's interstitial path against the stub, whose load posts ready to the main looper
 * and whose showAd opens a dialog only when loaded. The tests cover preloading through
 * hasInterstitial, showing and the reload after a close, and a show asked for before the load
 * completes. They also cover a second activity, recovery after a failed load and a close during a
 * load.
 */
package com.zeus.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.manager.VivoAdManager;
import com.zeus.sdk.ad.base.AdType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VivoInterstitialAdTest extends AdTestBase {

    @Test
    public void hasInterstitialPreloadsThenAnswersTrue() {
        assertFalse(ad.hasInterstitial());
        idleFor(0);
        assertTrue(ad.hasInterstitial());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showCloseThenPreloadedAdShowsNext() {
        // Nothing is loaded yet, so this call starts a load, and the dialog appears only once
        // idleFor(0) delivers ready.
        ad.showInterstitialAd(activity, "evt", true);
        idleFor(0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        first.dismiss();
        idleFor(0);
        assertEquals(asList("REQUEST_AD 0 INTERSTITIAL evt", "READY_AD 0 INTERSTITIAL evt",
                "SHOW_AD 0 INTERSTITIAL evt", "CLOSE_AD 0 INTERSTITIAL evt"), reports());
        // Within 2000 ms of the close a new load runs, adding REQUEST_AD and READY_AD at indexes 4
        // and 5. The next show therefore finds a loaded ad, opens its dialog at once and reports
        // only SHOW_AD.
        idleFor(2000);
        assertEquals(asList("REQUEST_AD 0 INTERSTITIAL evt", "READY_AD 0 INTERSTITIAL evt"), reports().subList(4, 6));

        ad.showInterstitialAd(activity, "next", false);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList("SHOW_AD 0 INTERSTITIAL next"), reports().subList(6, reports().size()));
    }

    @Test
    public void showBeforePreloadShowsWhenLoaded() {
        ad.showInterstitialAd(activity, "e", false);
        idleFor(0);
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        idleFor(0);

        ad.showInterstitialAd(activity, "again", false);
        idleFor(0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondActivityKeepsItsCachedAd() {
        // Both activities ask for the ad before any load finishes. After the close and the reload,
        // showing on the second activity is expected to use its cached ad at once.
        ad.showInterstitialAd(activity, "e", false);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showInterstitialAd(second, "e", false);
        idleFor(0);
        ShadowDialog.getLatestDialog().dismiss();
        idleFor(2000);

        ad.showInterstitialAd(second, "next", false);
        assertEquals("SHOW_AD 0 INTERSTITIAL next", reports().get(reports().size() - 1));
    }

    @Test
    public void failedLoadLetsNextReadyLoadShow() {
        ad.showInterstitialAd(activity, "e", false);
        idleFor(0);
        Dialog first = ShadowDialog.getLatestDialog();

        // Clearing the app id makes the stub's next load fail in checkInit. The plug-in reports
        // this as ERROR_AD 1402 at index 5, after the close and the new request. Restoring the id
        // lets a fresh show load and open a new dialog.
        VivoAdManager.getInstance().init(null);
        first.dismiss();
        idleFor(2000);
        assertEquals("ERROR_AD 1402 INTERSTITIAL e", reports().get(5));

        VivoAdManager.getInstance().init("app-1");
        ad.showInterstitialAd(activity, "e", false);
        idleFor(0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedWhileLoadingDoesNotShow() {
        ad.showInterstitialAd(activity, "e", false);
        // closeAd runs before the looper delivers the posted load, so when ready arrives no dialog
        // may be shown.
        ad.closeAd(AdType.INTERSTITIAL);
        idleFor(0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
